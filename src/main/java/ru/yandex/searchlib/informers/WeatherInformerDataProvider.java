/*
 * Supplies weather data for rendering; callers must handle a null result.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.Nullable;

interface WeatherInformerDataProvider {
    @Nullable
    WeatherInformerData getData();
}
