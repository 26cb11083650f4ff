/*
 * Checked exception for JSON processing failures, built from a message, a cause, or both, each
 * passed straight to Exception.
 */
package com.yandex.searchlib.json;

import androidx.annotation.NonNull;

public class JsonException extends Exception {

    public JsonException(@NonNull final String message) {
        super(message);
    }

    public JsonException(@NonNull final String message, @NonNull final Throwable throwable) {
        super(message, throwable);
    }

    public JsonException(@NonNull final Throwable throwable) {
        super(throwable);
    }
}
