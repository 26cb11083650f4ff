/*
 * No-op decorator that leaves the URI unchanged; SuggestDecoratorBuilder returns it when no
 * decorators were added.
 */
package com.yandex.suggest.decorator;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import java.util.Map;

public class DumbSuggestDecorator extends BaseSuggestDecorator {

    @NonNull
    @Override
    @UiThread
    public Uri decorateUri(@NonNull final Uri uri, @NonNull final Map<String, String> params) {
        return uri;
    }
}
