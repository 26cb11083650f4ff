/*
 * Compares regions by id alone: two nulls count as the same, and one null counts as different.
 */
package ru.yandex.searchlib.region;

import androidx.annotation.Nullable;

public class RegionHelper {

    public static boolean isSameRegion(@Nullable Region r1, @Nullable Region r2) {
        if (r1 == null || r2 == null) {
            return r1 == r2;
        }
        return r1.getId() == r2.getId();
    }
}
