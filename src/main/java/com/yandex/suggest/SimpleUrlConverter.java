/*
 * Turns input into a web Uri by trimming it and passing it to UrlHelper.toWebUri; null input
 * returns null without calling the helper.
 */
package com.yandex.suggest;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.yandex.suggest.helpers.UrlHelper;

public class SimpleUrlConverter implements UrlConverter {

    @Nullable
    @Override
    public Uri convert(@Nullable String inputText) {
        return inputText != null ? UrlHelper.toWebUri(inputText.trim()) : null;
    }
}
