/*
 * Combines the rates, traffic and weather data accessors with a refresh hook, lookup of any
 * informer's data by id, and the latest trend response.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface InformerDataProvider extends ru.yandex.searchlib.informers.RatesInformerDataProvider,
        ru.yandex.searchlib.informers.TrafficInformerDataProvider, ru.yandex.searchlib.informers.WeatherInformerDataProvider {

    void refresh();

    /**
     * Nullable, so callers must handle an id for which no data is available.
     */
    @Nullable
    InformerData getInformerData(@NonNull String informerId);

    @Nullable
    TrendResponse getTrendResponse();
}
