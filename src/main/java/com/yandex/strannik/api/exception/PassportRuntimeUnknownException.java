/*
 * Checked exception for an unspecified failure, built from an alert message or a wrapped
 * throwable; the payment-auth exception extends it.
 */
package com.yandex.strannik.api.exception;

import androidx.annotation.NonNull;

public class PassportRuntimeUnknownException extends PassportException {

    public PassportRuntimeUnknownException(@NonNull String alert) {
        super(alert);
    }

    public PassportRuntimeUnknownException(@NonNull Throwable e) {
        super(e);
    }
}
