/*
 * Null-safe string equality, and joining of arbitrary values with a separator.
 */
package ru.yandex.searchlib.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StringUtils {

    public static boolean areStringsEqual(@Nullable final String lhs, @Nullable final String rhs) {
        // Two nulls are equal and a null never equals a non-null; otherwise equals decides.
        return (lhs == rhs) || (lhs == null && rhs == null || lhs != null && rhs != null && lhs.equals(rhs));
    }

    @NonNull
    public static String joinWithSeparator(@NonNull final String separator,
                                           @NonNull Object... args) {
        return TextUtils.join(separator, args);
    }

}
