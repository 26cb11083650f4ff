/*
 * Immutable Region that stores the id, title and subtitle passed to its constructor and returns
 * them unchanged.
 */
package ru.yandex.searchlib.region;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RegionImpl implements Region {

    private final int regionId;
    @NonNull
    private final String title;
    @Nullable
    private final String subtitle;

    /**
     * Shorthand that leaves the subtitle null.
     */
    public RegionImpl(final int regionId, @NonNull final String title) {
        this(regionId, title, null);
    }

    public RegionImpl(final int regionId, @NonNull final String title,
                      @Nullable final String subtitle) {
        this.regionId = regionId;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public int getId() {
        return regionId;
    }

    @NonNull
    @Override
    public String getTitle() {
        return title;
    }

    @Nullable
    @Override
    public String getSubtitle() {
        return subtitle;
    }
}
