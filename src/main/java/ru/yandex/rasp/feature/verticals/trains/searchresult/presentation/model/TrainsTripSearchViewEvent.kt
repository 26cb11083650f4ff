/*
 * Lists one-off signals sent to the view as a sealed type, separate from the lasting view state.
 */
package ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model

import ru.yandex.rasp.feature.verticals.trains.searchresult.api.domain.models.TrainsWebResource

sealed interface TrainsTripSearchViewEvent {
    /**
     * Carries the new results resource plus whether the web view's history should be cleared.
     */
    data class SerpUrlUpdated(
        val serpTrainsWebResource: TrainsWebResource,
        val clearHistory: Boolean
    ) : TrainsTripSearchViewEvent

    data object ReloadWebView : TrainsTripSearchViewEvent

    /**
     * Each flag marks whether that station field should be indicated as empty.
     */
    data class IndicateEmptyDirections(
        val indicateFromField: Boolean,
        val indicateToField: Boolean,
    ) : TrainsTripSearchViewEvent

    data object CollapseSearchForm : TrainsTripSearchViewEvent
}
