/*
 * Checked exception that carries caller-supplied text describing a failed response; the other
 * constructor wraps a cause instead.
 */
package com.yandex.strannik.api.exception;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public class PassportFailedResponseException extends PassportException {

    public PassportFailedResponseException(@NonNull String message) {
        super(message);
    }

    @VisibleForTesting
    public PassportFailedResponseException(@NonNull Throwable e) {
        super(e);
    }
}
