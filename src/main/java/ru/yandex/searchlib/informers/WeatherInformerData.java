/*
 * Weather values read by WeatherInformerViewRenderer: temperature, icon URL, description and
 * title.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.Nullable;

public interface WeatherInformerData {
    int getTemperature();

    @Nullable
    String getIconUrl();

    @Nullable
    String getDescription();

    @Nullable
    String getTitle();
}
