/*
 * Checked exception that execute passes through unchanged, carrying a message, a cause, or both.
 */
package com.yandex.searchlib.network2;

import androidx.annotation.NonNull;

public final class IncorrectResponseException extends Exception {
    public IncorrectResponseException(@NonNull final String message) {
        super(message);
    }

    public IncorrectResponseException(@NonNull final String message, final Throwable cause) {
        super(message, cause);
    }

    public IncorrectResponseException(final Throwable cause) {
        super(cause);
    }
}
