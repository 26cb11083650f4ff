/*
 * Null-tolerant emptiness checks for collections and maps, plus flattening of a list of lists into
 * one new ArrayList.
 */
package ru.yandex.searchlib.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

    @NonNull
    public static <T> ArrayList<T> flatten(@NonNull List<List<T>> params) {
        // Elements keep their order, one inner list after another: [[1,2],[3]] gives [1,2,3]. A
        // null inner list throws in addAll.
        ArrayList<T> result = new ArrayList<>();
        for (Collection<T> param : params) {
            result.addAll(param);
        }
        return result;
    }

    public static boolean isNullOrEmpty(@Nullable Collection<?> items) {
        return items == null || items.isEmpty();
    }

    public static boolean isMapNullOrEmpty(@Nullable Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
