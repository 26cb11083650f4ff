/*
 * Checked exception whose message is the caller's error text about an invalid URL; the other
 * constructor wraps a throwable instead.
 */
package com.yandex.strannik.api.exception;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public class PassportInvalidUrlException extends PassportException {

    public PassportInvalidUrlException(@NonNull String error) {
        super(error);
    }

    @VisibleForTesting
    public PassportInvalidUrlException(@NonNull Throwable e) {
        super(e);
    }
}
