/*
 * Intents sent to the view model; Selector ones choose the trains or suburbs vertical.
 */
package ru.yandex.rasp.feature.verticals.entrypoint.searchscreen

sealed interface TripSearchIntent {

    sealed interface Selector : TripSearchIntent {
        object SelectTrains : Selector
        object SelectSuburbs : Selector
    }
}
