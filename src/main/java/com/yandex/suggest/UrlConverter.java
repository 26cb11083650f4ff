package com.yandex.suggest;

import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * May return null for any input, including null.
 */
public interface UrlConverter {
    /**
     * Converts a raw url string to a Uri.
     *
     * @param uri raw url string
     * @return converted uri, or null
     */
    @Nullable
    Uri convert(@Nullable final String uri);
}
