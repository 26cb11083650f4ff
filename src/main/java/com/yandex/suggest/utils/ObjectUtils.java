/*
 * Compares two possibly null objects; when a is non-null the result is a.equals(b), so argument
 * order can matter.
 */
package com.yandex.suggest.utils;

import androidx.annotation.Nullable;

public final class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean equals(@Nullable final Object a, @Nullable final Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
