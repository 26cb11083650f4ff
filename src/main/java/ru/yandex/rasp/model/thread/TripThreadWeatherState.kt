/*
 * Two-valued state that tells whether station weather is shown or hidden.
 */
package ru.yandex.rasp.model.thread

enum class TripThreadWeatherState {
    SHOW,
    HIDE
}
