/*
 * Holds the screen's selected vertical, which starts as SUBURBS.
 */
package ru.yandex.rasp.feature.verticals.entrypoint.searchscreen

data class TripSearchViewState(
    val vertical: Vertical = Vertical.SUBURBS
) {

    enum class Vertical {
        SUBURBS,
        TRAINS
    }
}
