package com.yandex.strannik.api.exception;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * {@link IOException} that wraps a cause.
 */
public class PassportIOException extends IOException {

    /**
     * Carries any Throwable where only IOException may be thrown.
     */
    public PassportIOException(@NonNull Throwable cause) {
        super(cause);
    }
}
