/*
 * Turns a vertical selector intent into a search input action that updates the vertical. The when
 * has no else branch, so a new selector subtype needs a new branch here.
 */
package ru.yandex.rasp.feature.verticals.entrypoint.searchscreen.extensions

import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.models.SearchInputAction
import ru.yandex.rasp.feature.verticals.entrypoint.searchscreen.TripSearchIntent
import ru.yandex.rasp.feature.verticals.suburbs.searchresult.api.domain.models.VerticalSuburbs
import ru.yandex.rasp.feature.verticals.trains.searchresult.api.domain.models.VerticalTrains

fun TripSearchIntent.Selector.toUpdateVerticalAction() = when (this) {
    is TripSearchIntent.Selector.SelectSuburbs -> SearchInputAction.UpdateVertical(VerticalSuburbs)
    is TripSearchIntent.Selector.SelectTrains -> SearchInputAction.UpdateVertical(VerticalTrains)
}
