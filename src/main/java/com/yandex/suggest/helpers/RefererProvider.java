package com.yandex.suggest.helpers;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Provider for referer parameter that transmits with user selected suggest.
 */
public interface RefererProvider {

    /**
     * Append referer if needed
     * @param source Uri to append to. May already contain referer.
     * @return new Uri with referer if needed, same Uri otherwise.
     */
    @NonNull
    Uri appendReferrer(@NonNull final Uri source, @NonNull Map<String, String> extraHeaders, @NonNull final String suggestSessionId);

    /**
     * Null when the uri carries no referrer.
     */
    @Nullable
    String getReferrer(@NonNull final Uri source);

    @NonNull
    String getBaseUrl();
}
