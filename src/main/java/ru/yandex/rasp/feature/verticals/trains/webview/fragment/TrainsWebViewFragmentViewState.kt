/*
 * Immutable screen state for the trains web view. Every field has a default, so the no-argument
 * constructor gives the starting state: EMPTY with null flags.
 */
package ru.yandex.rasp.feature.verticals.trains.webview.fragment

import ru.yandex.rasp.feature.verticals.trains.searchresult.api.domain.models.TrainsWebResource

data class TrainsWebViewFragmentViewState(
    val lastResourceToLoad: TrainsWebResource? = null,
    val currentState: CurrentState = CurrentState.EMPTY,
    val isSafeModeEnabled: Boolean? = null,
    val isInOrderFlow: Boolean? = null,
) {
    enum class CurrentState {
        EMPTY, LOADING, CONTENT, ERROR
    }
}
