/*
 * Small int-array helpers: null and empty checks, unboxing, concatenation, and an order-keeping
 * set difference that reuses toIntArray.
 */
package ru.yandex.searchlib.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class ArrayUtils {

    /**
     * A null array stays null. Each element is unboxed, so a null element throws
     * NullPointerException.
     */
    @Nullable
    public static int[] toIntArray(@Nullable Integer[] integers) {
        if (integers == null) {
            return null;
        } else if (integers.length == 0) {
            return new int[0];
        }

        int[] result = new int[integers.length];
        for (int i = 0, length = integers.length; i < length; i++) {
            result[i] = integers[i];
        }
        return result;
    }

    public static boolean isEmptyInts(@Nullable int[] arr) {
        return arr == null || arr.length == 0;
    }

    public static <T> boolean isEmptyArray(@Nullable T[] list) {
        return list == null || list.length == 0;
    }

    @NonNull
    public static int[] concat(@NonNull int[] first, @NonNull int[] second) {
        // The non-empty input itself is returned, not a copy, so later writes to the result change
        // that array.
        if (first.length == 0) {
            return second;
        } else if (second.length == 0) {
            return first;
        } else {
            int[] result = Arrays.copyOf(first, first.length + second.length);
            System.arraycopy(second, 0, result, first.length, second.length);
            return result;
        }
    }

    @Nullable
    public static int[] subtract(@Nullable int[] first, @Nullable int[] second) {
        // If either side is null or empty, first comes back unchanged, duplicates included.
        if (isEmptyInts(first) || isEmptyInts(second)) {
            return first;
        }

        // LinkedHashSet keeps first-seen order and drops duplicates: first {3,1,3,2} minus {1}
        // gives {3,2}.
        Set<Integer> result = new LinkedHashSet<>(first.length);
        for (int val : first) {
            result.add(val);
        }

        for (int val : second) {
            result.remove(val);
        }

        return toIntArray(result.toArray(new Integer[result.size()]));
    }
}
