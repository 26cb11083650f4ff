package com.yandex.suggest.helpers;

import android.util.LongSparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Iterator;

public final class CollectionHelper {

    /**
     * Check if any element matches predicate.
     * @param iterable iterable to look through.
     * @param predicate predicate to test.
     * @return true if any element matches predicate.
     */
    public static <T> boolean anyMatch(@NonNull Iterable<? extends T> iterable,
                                       @NonNull Predicate<? super T> predicate) {
        // A matching null element is reported as no match, since findFirst returns null for both
        // cases.
        return findFirst(iterable, predicate) != null;
    }

    /**
     * Find first match for predicate.
     * @param iterable iterable to look through.
     * @param predicate predicate to test.
     * @return object found or null.
     */
    @Nullable
    public static <T> T findFirst(@NonNull Iterable<? extends T> iterable,
                                  @NonNull Predicate<? super T> predicate) {
        // Stops at the first match; later elements are never tested.
        for (T arg : iterable) {
            if (predicate.test(arg)) {
                return arg;
            }
        }

        return null;
    }

    @Nullable
    public static <T> T getFirstOrNull(@Nullable Iterable<? extends T> iterable) {
        // A null iterable and an empty one both give null.
        if (iterable == null) {
            return null;
        }

        final Iterator<? extends T> iterator = iterable.iterator();
        if (iterator.hasNext()) {
            return iterator.next();
        } else {
            return null;
        }
    }

    public static boolean isCollectionEmpty(@Nullable final Collection collection) {
        // Null counts as empty.
        return collection == null || collection.isEmpty();
    }

    public static boolean isLongSparseArrayEmpty(@Nullable final LongSparseArray sparseArray) {
        // Null counts as empty.
        return sparseArray == null || sparseArray.size() == 0;
    }
}
