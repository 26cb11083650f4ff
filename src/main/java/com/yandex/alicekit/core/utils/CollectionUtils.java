/*
 * Null-tolerant emptiness checks: a null collection or array counts as empty, so isArrayNotEmpty
 * is true only for a non-null array with at least one element.
 */
package com.yandex.alicekit.core.utils;

import androidx.annotation.Nullable;

import java.util.Collection;

public final class CollectionUtils {

    public static boolean isEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <E> boolean isArrayEmpty(@Nullable E[] array) {
        return array == null || array.length == 0;
    }

    public static <E> boolean isArrayNotEmpty(@Nullable E[] array) {
        return !isArrayEmpty(array);
    }


}
