/*
 * Checked exception with a fixed message saying the supplied cookie is invalid; the second
 * constructor instead wraps a cause.
 */
package com.yandex.strannik.api.exception;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public class PassportCookieInvalidException extends PassportException {

    public PassportCookieInvalidException() {
        super("The specified cookie is invalid.");
    }

    @VisibleForTesting
    public PassportCookieInvalidException(@NonNull Throwable e) {
        super(e);
    }
}
