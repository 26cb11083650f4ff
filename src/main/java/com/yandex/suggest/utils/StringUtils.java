/*
 * Stateless static string helpers for capitalizing, counting, building acronyms, inserting
 * characters and handling null.
 */
package com.yandex.suggest.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StringUtils {

    @Nullable
    public static String capitalize(@Nullable final String string) {
        if (isNullOrEmpty(string)) {
            return string;
        } else {
            return Character.toUpperCase(string.charAt(0)) + string.substring(1);
        }
    }

    public static int countOccurrences(@NonNull final String string,
                                       @NonNull final String substring) {
        return string.length() - string.replace(substring, "").length();
    }

    @NonNull
    public static String acronym(@NonNull final String source, final int size) {
        final StringBuilder builder = new StringBuilder();
        boolean hasSpace = true;

        for (int i = 0; builder.length() < size && i < source.length(); i++) {
            final char character = source.charAt(i);
            if (Character.isLetterOrDigit(character)) {
                if (hasSpace) {
                    builder.append(Character.toUpperCase(character));
                }
                hasSpace = false;
            } else {
                hasSpace = true;
            }
        }

        return builder.toString();
    }

    @NonNull
    public static String ensureCharAt(@NonNull final String source,
                                      final char ch,
                                      final int index) {
        if (source.length() > index) {
            if (source.charAt(index) == ch) {
                return source;
            }
        }
        return new StringBuilder(source).insert(index, ch).toString();
    }

    public static boolean isNullOrEmpty(@Nullable final String string) {
        return string == null || string.isEmpty();
    }

    @NonNull
    public static String nullToEmpty(@Nullable final String string) {
        if (string == null) {
            return "";
        } else {
            return string;
        }
    }
}
