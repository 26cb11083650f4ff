/*
 * Exception carrying a token-endpoint error together with the captcha URL and key a caller needs
 * before retrying; error and description pass unchanged to TokenResponseException.
 */
package com.yandex.passport.internal.network.exception;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Subclass of {@link TokenResponseException} with 2 additional fields: 'captchaUrl' and 'captchaKey'.
 */
public class CaptchaRequiredException extends TokenResponseException {

    @NonNull
    private final String captchaUrl;
    @NonNull
    private final String captchaKey;

    /**
     * The parameter captchaURL is stored as captchaUrl; non-null is only declared by the
     * annotations and never checked, so each getter returns exactly what was passed here.
     */
    public CaptchaRequiredException(@Nullable String error, @Nullable String errorDescription,
                                    @NonNull String captchaURL, @NonNull String captchaKey) {
        super(error, errorDescription);
        this.captchaUrl = captchaURL;
        this.captchaKey = captchaKey;
    }

    @NonNull
    public String getCaptchaKey() {
        return captchaKey;
    }

    @NonNull
    public String getCaptchaUrl() {
        return captchaUrl;
    }
}
