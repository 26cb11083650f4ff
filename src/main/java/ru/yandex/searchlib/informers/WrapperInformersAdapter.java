/*
 * A json adapter that wraps another adapter of the same type and exposes it through
 * getWrappedAdapter.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.json.JsonAdapter;

public interface WrapperInformersAdapter<T> extends JsonAdapter<T> {

    @NonNull
    JsonAdapter<T> getWrappedAdapter();
}
