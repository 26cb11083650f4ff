/*
 * Read-only weather values that a renderer reads, plus TTL support from TtlProvider. Every getter
 * may return null.
 */
package ru.yandex.searchlib.informers.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.TtlProvider;

public interface WeatherInformerData extends InformerData, TtlProvider {
    @Nullable
    Integer getTemperature();

    @Nullable
    String getDescription();

    @Nullable
    String getIcon();

    @Nullable
    String getUrl();

    @Nullable
    Integer getTemperatureFeelsLike();

    /**
     * WeatherInformerViewRenderer passes its getTheme value here when it picks the icon to draw.
     */
    @Nullable
    String getIconForTheme(@NonNull String theme);
}
