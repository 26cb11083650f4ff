/*
 * Weather informer model that adds a temperature, a list of URLs, an optional icon URL and an
 * optional description to the base Informer name. hasName tightens the base check so that an
 * informer without temperature text or a first URL does not count as named.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class WeatherInformer extends Informer {

    @NonNull
    private final Temperature temperature;
    @NonNull
    private final List<String> urls;
    @Nullable
    private final String iconUrl;
    @Nullable
    private final String description;

    public WeatherInformer(final @Nullable String name,
                           final @NonNull Temperature temperature,
                           final @NonNull List<String> urls,
                           final @Nullable String iconUrl,
                           final @Nullable String description) {
        super(name);
        this.temperature = temperature;
        this.urls = urls;
        this.iconUrl = iconUrl;
        this.description = description;
    }

    @Override
    public boolean hasName() {
        // Requires the base name check, non-empty temperature text and a non-null first URL. For
        // example, a Temperature built with null text yields "" and fails here.
        return super.hasName()
                && !"".equals(temperature.getText()) && urls.size() > 0 && urls.get(0) != null;
    }

    @NonNull
    public Temperature getTemperature() {
        return temperature;
    }

    @Nullable
    public String getIconUrl() {
        return iconUrl;
    }

    @NonNull
    public List<String> getUrls() {
        return urls;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    /**
     * Pairs the numeric temperature with its display text. getText never returns null, because
     * missing text is mapped to an empty string.
     */
    public static class Temperature {

        private final int value;
        @Nullable
        private final String text;

        public Temperature(int value, @Nullable String text) {
            this.value = value;
            this.text = text;
        }

        public int getValue() {
            return value;
        }

        @NonNull
        public String getText() {
            return text != null ? text : "";
        }
    }

}
