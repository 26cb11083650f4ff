/*
 * A region with a numeric id, a non-null title and an optional subtitle.
 */
package ru.yandex.searchlib.region;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Region {
    int getId();

    @NonNull
    String getTitle();

    @Nullable
    String getSubtitle();
}
