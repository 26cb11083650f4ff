/*
 * Anything that can report the region its data belongs to, possibly none.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.Nullable;

import ru.yandex.searchlib.region.Region;

public interface Regional {

    @Nullable
    Region getRegion();
}
