/*
 * Orders Longs from largest to smallest and puts nulls before every non-null value. For example,
 * (5, 9) gives a positive result, so 9 sorts first, and two nulls compare equal.
 */
package com.yandex.suggest.helpers;

import androidx.annotation.Nullable;

import java.util.Comparator;

public class DescComparator implements Comparator<Long> {
    @Override
    public int compare(@Nullable final Long lhs, @Nullable final Long rhs) {
        if (lhs != null && rhs != null) {
            return rhs.compareTo(lhs);
        } else if (lhs == rhs) {
            return 0;
        }
        return lhs != null ? 1 : -1;
    }
}
