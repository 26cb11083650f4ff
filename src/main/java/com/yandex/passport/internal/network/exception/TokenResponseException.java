/*
 * Wraps the error code and error description from a token response in a NetworkException and
 * exposes both through getters; subclasses add fields on top of these two.
 */
package com.yandex.passport.internal.network.exception;

import androidx.annotation.Nullable;

import com.yandex.passport.common.exception.NetworkException;

public class TokenResponseException extends NetworkException {

    @Nullable
    private final String error;
    @Nullable
    private final String errorDescription;

    public TokenResponseException(@Nullable String error, @Nullable String errorDescription) {
        // The error string also goes to the NetworkException constructor, with null as the second
        // argument; errorDescription is held only in this class.
        super(error, null);
        this.error = error;
        this.errorDescription = errorDescription;
    }

    @Nullable
    public String getError() {
        return error;
    }

    @Nullable
    public String getErrorDescription() {
        return errorDescription;
    }
}
