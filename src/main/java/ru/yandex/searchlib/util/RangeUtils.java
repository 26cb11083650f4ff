/*
 * Integer range helpers for clamping a value into a range and linearly mapping a value from one
 * range onto another. Both first reject ranges whose start exceeds their end.
 */
package ru.yandex.searchlib.util;

import androidx.annotation.Nullable;

import java.util.Locale;

public class RangeUtils {

    /**
     * Throws IllegalArgumentException with text such as "Wrong range (5 > 3)"; equal bounds are
     * allowed.
     */
    private static void checkRange(final int start, final int end, @Nullable final String message) {
        if (start > end) {
            throw new IllegalArgumentException(
                    String.format(
                            Locale.US,
                            "%s (%d > %d)",
                            message == null ? "Wrong range" : message,
                            start,
                            end
                    )
            );
        }
    }

    /**
     * Example: clamp(15, 0, 10) returns 10 and clamp(-2, 0, 10) returns 0.
     */
    public static int clamp(final int value, final int min, final int max) {
        checkRange(min, max, "Wrong range");

        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        } else {
            return value;
        }
    }

    public static int scaleToRange(final int value,
                                   final int nonScaledRangeStart, final int nonScaledRangeEnd,
                                   final int scaledRangeStart, final int scaledRangeEnd) {
        checkRange(nonScaledRangeStart, nonScaledRangeEnd, "Wrong non scaled range");
        checkRange(scaledRangeStart, scaledRangeEnd, "Wrong scaled range");

        // A value at the source end, or a zero-width source range, maps straight to the target
        // end. The second case also avoids a division by zero.
        if (nonScaledRangeEnd == value || nonScaledRangeEnd == nonScaledRangeStart) {
            return scaledRangeEnd;
        } else {
            // Computed in double and truncated toward zero: 5 in 0..10 mapped onto 0..100 gives
            // 50. Values outside the source range are not clamped, so 20 gives 200.
            return (int) (scaledRangeStart + (scaledRangeEnd - (double) scaledRangeStart)
                    / (nonScaledRangeEnd - (double) nonScaledRangeStart)
                    * (value - (double) nonScaledRangeStart));
        }
    }

}
