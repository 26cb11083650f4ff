/*
 * Exception carrying a token-endpoint error together with a track identifier; the identifier is
 * fixed at construction and returned unchanged by getTrackId.
 */
package com.yandex.passport.internal.network.exception;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OtpRequiredException extends TokenResponseException {

    @NonNull
    private final String trackId;

    public OtpRequiredException(@Nullable String error, @Nullable String errorDescription, @NonNull String trackId) {
        super(error, errorDescription);
        this.trackId = trackId;
    }

    @NonNull
    public String getTrackId() {
        return trackId;
    }
}
