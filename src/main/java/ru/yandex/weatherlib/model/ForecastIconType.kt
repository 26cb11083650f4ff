/*
 * Lists four icon style variants as plain constants without data.
 */
package ru.yandex.weatherlib.model

enum class ForecastIconType {
    LIGHT,
    DARK,
    FLAT,
    LINE
}
