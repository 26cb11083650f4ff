/*
 * Returns a new SuggestResponseAdapter on every call. The adapter keeps only a static factory and
 * no per-instance state, so any of the returned adapters decodes responses the same way.
 */
package com.yandex.suggest.json;

import androidx.annotation.NonNull;

import com.yandex.searchlib.json.JsonAdapter;
import com.yandex.searchlib.json.JsonAdapterFactory;
import com.yandex.suggest.SuggestResponse;

public class SuggestResponseAdapterFactory implements JsonAdapterFactory<SuggestResponse> {
    @NonNull
    @Override
    public JsonAdapter<SuggestResponse> get() {
        return new SuggestResponseAdapter();
    }
}
