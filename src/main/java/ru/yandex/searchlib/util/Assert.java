package ru.yandex.searchlib.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Assert {

    /**
     * Does nothing with its arguments, so calls have no effect at runtime.
     */
    public static void check(@Nullable String msg, @Nullable Object statement) {
        // no-op
    }

    /**
     * Throws IllegalStateException with the message when the value is null.
     */
    public static void notNull(@NonNull String message, @Nullable Object value) {
        if (value == null) {
            throw new IllegalStateException(message);
        }
    }
}
