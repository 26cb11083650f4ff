/*
 * Clears the stored location-based station and the selected station in TrainsLocalStorage by
 * writing null to both.
 */
package ru.yandex.rasp.util

import ru.yandex.rasp.feature.verticals.trains.station.impl.TrainsLocalStorage

class SavedStateFlusher(private val trainsLocalStorage: TrainsLocalStorage) {

    private fun clearSavedState() {
        trainsLocalStorage.saveLocationStation(null)
        trainsLocalStorage.setSelectedStation(null)
    }

    fun flush() = clearSavedState()
}
