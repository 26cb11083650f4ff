/*
 * Checked exception with a fixed message saying the supplied code is invalid; the second
 * constructor instead wraps a cause.
 */
package com.yandex.strannik.api.exception;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public class PassportCodeInvalidException extends PassportException {

    public PassportCodeInvalidException() {
        super("The specified code is invalid.");
    }

    @VisibleForTesting
    public PassportCodeInvalidException(@NonNull Throwable e) {
        super(e);
    }
}
