/*
 * Immutable traffic informer data: a numeric value, a level, and an optional description, url and
 * region. All fields are returned as given, except the level, which is normalized in the
 * constructor.
 */
package ru.yandex.searchlib.informers.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.informers.Regional;
import ru.yandex.searchlib.region.Region;

public abstract class BaseTrafficInformerData implements Regional, TrafficInformerData {
    private final int value;
    @NonNull
    private final String level;
    @Nullable
    private final String description;
    @Nullable
    private final String url;
    @Nullable
    private final Region region;

    public BaseTrafficInformerData(int value, @Nullable String level,
                                   @Nullable String description, @Nullable String url,
                                   @Nullable Region region) {
        this.value = value;
        // The level is upper-cased so later checks match exactly. A null level becomes "UNKNOWN",
        // which isValidTrafficLevel rejects, so such data is unavailable in the bar whenever data
        // is required.
        this.level = level != null ? level.toUpperCase() : "UNKNOWN";
        this.description = description;
        this.url = url;
        this.region = region;
    }

    @Nullable
    @Override
    public Region getRegion() {
        return region;
    }

    @Nullable
    @Override
    public String getDescription() {
        return description;
    }

    @Nullable
    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getValue() {
        return value;
    }

    @NonNull
    @Override
    public String getLevel() {
        return level;
    }
}
