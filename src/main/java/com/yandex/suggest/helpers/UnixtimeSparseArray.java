/*
 * A LongSparseArray keyed by Unix time in seconds, with helpers to slice off entries from an index
 * or time onward, copy, remove ranges and print keys as dates. It relies on LongSparseArray
 * keeping keys in ascending order, so index order is time order. findKeyIndex and copyTail
 * together serve sliceFromTime. Lookups that miss return -1 rather than the parent's negative
 * insertion point.
 */
package com.yandex.suggest.helpers;

import android.util.LongSparseArray;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Date;

public class UnixtimeSparseArray<T> extends LongSparseArray<T> {

    public UnixtimeSparseArray() {
        super();
    }

    public UnixtimeSparseArray(int initialCapacity) {
        super(initialCapacity);
    }

    public UnixtimeSparseArray(@NonNull UnixtimeSparseArray<T> other) {
        super(other.size());
        putAllFrom(other);
    }

    // Returns the index of the key, or of the first greater key, or -1 if there is none
    private int findKeyIndex(long key) {
        int lo = 0;
        int hi = size() - 1;

        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            long midVal = keyAt(mid);

            if (midVal < key) {
                lo = mid + 1;
            } else if (midVal > key) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        // After the search, lo is the insertion point, the first index whose key is greater. It
        // equals size() when every key is smaller, which yields -1.
        int result = -1;
        if (lo < size()) {
            result = lo;
        }
        return result;
    }

    @NonNull
    private UnixtimeSparseArray<T> copyTail(int index) {
        final int size = size();
        final UnixtimeSparseArray<T> resultArray;
        // An index of -1 or past the end gives an empty array, so a start time after the last key
        // produces an empty slice.
        if (index > -1 && index < size) {
            resultArray = new UnixtimeSparseArray<>(size - index);
            for (int i = index; i < size; i++) {
                resultArray.put(keyAt(i), valueAt(i));
            }
        } else {
            resultArray = new UnixtimeSparseArray<>();
        }
        return resultArray;
    }

    public boolean hasKey(long key) {
        return this.indexOfKey(key) >= 0;
    }

    @NonNull
    public UnixtimeSparseArray<T> sliceFrom(int index, boolean inclusive) {
        final UnixtimeSparseArray<T> resultArray;
        index += inclusive ? 0 : 1;
        // For an index of zero or less the same instance is returned, not a copy, so changes to
        // the result change this array. Positive indexes get a fresh copy.
        if (index > (size() - 1)) {
            resultArray = new UnixtimeSparseArray<>();
        } else if (index > 0) {
            resultArray = copyTail(index);
        } else {
            resultArray = this;
        }
        return resultArray;
    }

    @NonNull
    public UnixtimeSparseArray<T> sliceFromTime(long fromTime, boolean inclusive) {
        // Keys are whole seconds, so an exclusive start means the next second. For example, with
        // keys 10, 20 and 30 and fromTime 20 exclusive, the search is for 21, lands on index 2 and
        // returns only key 30.
        return copyTail(
                findKeyIndex(inclusive ? fromTime : fromTime + 1));
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    /**
     * @return key of the last element if exists or <code>-1</code> otherwise
     */
    public long getLastKey() {
        final int size = size();
        // An empty array gives -1, which cannot be told apart from a real key of -1.
        return size == 0 ? -1L : keyAt(size - 1);
    }

    public void putAllFrom(@NonNull UnixtimeSparseArray<T> other) {
        final int size = other.size();
        for (int i = 0; i < size; i++) {
            this.put(other.keyAt(i), other.valueAt(i));
        }
    }

    @Override
    public int indexOfKey(long key) {
        final int parentIndex = super.indexOfKey(key);
        // LongSparseArray returns a negative encoded insertion point for a missing key; it is
        // flattened to -1 so that hasKey can test for >= 0.
        return (parentIndex > -1 ? parentIndex : -1);
    }

    @Override
    public int indexOfValue(@Nullable T value) {
        final int size = size();
        final int noIndex = -1;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // Values are compared with equals, and null matches only a null value.
                if (value == null ? valueAt(i) == null : value.equals(valueAt(i))) {
                    return i;
                }
            }
        }
        return noIndex;
    }

    public void putPairs(@NonNull Collection<Pair<Long, T>> pairs) {
        for (Pair<Long, T> pair : pairs) {
            put(pair.first, pair.second);
        }
    }

    public void removeRange(int startIndexIncl, int endIndexIncl) {
        final int arraySize = size();
        // Both ends are inclusive and are clamped to the array bounds.
        final int min = Math.max(0, startIndexIncl);
        final int max = Math.min(endIndexIncl, arraySize - 1);
        for (int idxToRemove = min; idxToRemove <= max; idxToRemove++) {
            removeAt(idxToRemove);
        }
    }

    /**
     * @param value item to search for
     * @return valid key or {@code -1} if not found
     */
    public long getKeyForValue(@NonNull T value) {
        final int index = indexOfValue(value);
        return index >= 0 ? keyAt(index) : -1;
    }

    @NonNull
    @Override
    public String toString() {
        int size = size();
        if (size <= 0) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) buffer.append(", ");
            final long key = keyAt(i);
            buffer.append(Long.toHexString(key));
            buffer.append(" - ");
            // Keys are seconds, so they are converted to milliseconds for Date.
            buffer.append(new Date(TimeHelper.secondsToMillis(key)));
            buffer.append(" = ");
            final Object value = valueAt(i);
            // An array holding itself prints a marker instead of recursing into its own toString.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
   }
}
