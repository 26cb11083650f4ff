/*
 * Selectable verticals, each with a fixed position: suburbs 0, trains 1.
 */
package ru.yandex.rasp.feature.verticals.entrypoint.searchscreen.selector

enum class SelectedVertical(
    val position: Int,
) {
    SUBURBS(0),
    TRAINS(1)
}
