/*
 * Checked exception that signals an authorization is still pending; its no-argument form always
 * uses the fixed MESSAGE text.
 */
package com.yandex.strannik.api.exception;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public class PassportAuthorizationPendingException extends PassportException {

    /**
     * Public so a caller can match getMessage() against this exact text.
     */
    public static final String MESSAGE = "authorization_pending";

    public PassportAuthorizationPendingException() {
        super(MESSAGE);
    }

    @VisibleForTesting
    public PassportAuthorizationPendingException(@NonNull Throwable e) {
        super(e);
    }
}
