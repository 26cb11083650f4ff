/*
 * Immutable weather informer data holding an optional temperature, a map from theme name to icon,
 * and an optional description, url and region. Icon lookups go through the map, and getIcon always
 * asks for the "light" entry.
 */
package ru.yandex.searchlib.informers.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Map;

import ru.yandex.searchlib.informers.Regional;
import ru.yandex.searchlib.region.Region;

public abstract class BaseWeatherInformerData implements Regional, WeatherInformerData {
    @Nullable
    private final Integer temperature;
    @NonNull
    private final Map<String, String> details;
    @Nullable
    private final String description;
    @Nullable
    private final String url;
    @Nullable
    private final Region region;

    public BaseWeatherInformerData(@Nullable Integer temperature,
                                   @Nullable Map<String, String> details,
                                   @Nullable String description, @Nullable String url,
                                   @Nullable Region region) {
        this.temperature = temperature;
        // A null map becomes an empty map, so getIconForTheme returns null instead of failing.
        this.details = details == null ? Collections.emptyMap() : details;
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
    public String getIconForTheme(@NonNull String theme) {
        // The theme string is the map key: a map holding only a "dark" entry gives null for
        // "light".
        return details.get(theme);
    }

    @Override
    @Nullable
    public Integer getTemperature() {
        return temperature;
    }

    @Nullable
    @Override
    public String getDescription() {
        return description;
    }

    @Nullable
    @Override
    public String getIcon() {
        // Reads only the "light" entry, so the bar weather availability check, which calls
        // hasIcon(getIcon()), depends on that entry alone.
        return getIconForTheme("light");
    }

    @Nullable
    @Override
    public String getUrl() {
        return url;
    }
}
