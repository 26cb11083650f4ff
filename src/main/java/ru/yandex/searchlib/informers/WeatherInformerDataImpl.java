/*
 * Copies values out of a WeatherInformer once, at construction, so later reads do not go back to
 * the informer.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class WeatherInformerDataImpl implements WeatherInformerData {

    @Nullable
    private final String iconUrl;
    private final int temperature;
    @Nullable
    private final String firstIconUrl;
    @Nullable
    private final String title;

    WeatherInformerDataImpl(@NonNull final WeatherInformer weatherInformer) {
        iconUrl = weatherInformer.getIconUrl();
        temperature = weatherInformer.getTemperature().getValue();
        // Takes the first URL only from a non-empty list; an empty list leaves this field null.
        firstIconUrl = !weatherInformer.getUrls().isEmpty() ? weatherInformer.getUrls().get(0) : null;
        title = weatherInformer.getDescription();
    }

    @Override
    public int getTemperature() {
        return temperature;
    }

    @Override
    @Nullable
    public String getIconUrl() {
        return firstIconUrl;
    }

    @Override
    @Nullable
    public String getDescription() {
        return iconUrl;
    }

    @Nullable
    @Override
    public String getTitle() {
        return title;
    }
}
