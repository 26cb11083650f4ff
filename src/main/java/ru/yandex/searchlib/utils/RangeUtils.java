/*
 * Clamps integers and maps them linearly between ranges; both public methods check that each
 * range's min is not above its max and throw IllegalArgumentException otherwise.
 */
package ru.yandex.searchlib.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

public class RangeUtils {

    public static int clamp(final int value, final int min, final int max) {
        checkRange(min, max, "Wrong range");
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    public static int mapToScaledRange(int value, int minNonScaled, int maxNonScaled, int minScaled, int maxScaled) {
        checkRange(minNonScaled, maxNonScaled, "Wrong non scaled range");
        checkRange(minScaled, maxScaled, "Wrong scaled range");
        // A value at the top of the source range, or a source range of zero width, returns
        // maxScaled directly, which also avoids dividing by zero. Example: 5 in [0,10] mapped to
        // [0,100] gives 0 + (100/10)*5 = 50; the int cast truncates toward zero.
        if (maxNonScaled == value || maxNonScaled == minNonScaled) return maxScaled;
        return (int) (minScaled + (((maxScaled - (double) minScaled) / (maxNonScaled - (double) minNonScaled))
                * (value - (double) minNonScaled)));
    }

    @NonNull
    private static String formatRangeError(@Nullable String message, int min, int max) {
        return String.format(Locale.US, "%s (%d > %d)", message != null ? message : "Wrong range", min, max);
    }

    private static void checkRange(int min, int max, @Nullable String message) {
        if (min > max) throw new IllegalArgumentException(formatRangeError(message, min, max));
    }

}
