/*
 * Checked exception for a failed service bind, carrying a message and optionally the underlying
 * cause.
 */
package ru.yandex.searchlib;

import androidx.annotation.NonNull;

public class BindServiceFailedException extends Exception {

    public BindServiceFailedException(@NonNull String message) {
        super(message);
    }

    public BindServiceFailedException(@NonNull String message, @NonNull Throwable cause) {
        super(message, cause);
    }
}
