/*
 * Decorator that only normalizes the URI, ensuring it has a scheme through UrlHelper.ensureScheme;
 * it ignores the params.
 */
package com.yandex.suggest.decorator;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.yandex.suggest.helpers.UrlHelper;

import java.util.Map;

public class NormalizeSuggestDecorator extends BaseSuggestDecorator {

    @UiThread
    @NonNull
    @Override
    protected Uri decorateUri(@NonNull final Uri uri, @NonNull final Map<String, String> params) {
        return UrlHelper.ensureScheme(uri);
    }
}
