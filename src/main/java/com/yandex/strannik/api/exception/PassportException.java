/*
 * Abstract checked base for the exceptions in this package that extend it; each constructor passes
 * its arguments straight to the matching Exception constructor.
 */
package com.yandex.strannik.api.exception;

import androidx.annotation.NonNull;

public abstract class PassportException extends Exception {

    /**
     * Leaves both message and cause null, as the linkage exception does.
     */
    public PassportException() {
    }

    public PassportException(@NonNull String message) {
        super(message);
    }

    public PassportException(@NonNull String message, @NonNull Throwable cause) {
        super(message, cause);
    }

    public PassportException(@NonNull Throwable throwable) {
        super(throwable);
    }
}
