/*
 * Maps a search-parameter vertical onto the screen's view state: the suburbs and trains vertical
 * objects set the matching state value, and any other vertical returns the given state unchanged.
 */
package ru.yandex.rasp.feature.verticals.entrypoint.searchscreen.extensions

import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.models.Vertical
import ru.yandex.rasp.feature.verticals.entrypoint.searchscreen.TripSearchViewState
import ru.yandex.rasp.feature.verticals.suburbs.searchresult.api.domain.models.VerticalSuburbs
import ru.yandex.rasp.feature.verticals.trains.searchresult.api.domain.models.VerticalTrains

fun Vertical.withVertical(currentState: TripSearchViewState): TripSearchViewState = when (this) {
    is VerticalSuburbs -> TripSearchViewState.Vertical.SUBURBS
    is VerticalTrains -> TripSearchViewState.Vertical.TRAINS
    else -> null
}?.let { currentState.copy(vertical = it) } ?: currentState
