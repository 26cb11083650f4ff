package ru.yandex.searchlib.util;

import androidx.annotation.Nullable;

public class Assert {

    /**
     * Does nothing with its arguments, so calls have no effect at runtime.
     */
    public static void check(@Nullable String msg, @Nullable Object statement) {
        // no-op
    }

}
