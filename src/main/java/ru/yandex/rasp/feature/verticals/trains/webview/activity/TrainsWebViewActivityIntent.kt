/*
 * Lists the inputs the activity sends to its view model: a change in the fragment's current state,
 * and a reload request.
 */
package ru.yandex.rasp.feature.verticals.trains.webview.activity

import ru.yandex.rasp.feature.verticals.trains.webview.fragment.TrainsWebViewFragmentViewState

sealed interface TrainsWebViewActivityIntent {

    data class OnTrainsWebViewFragmentViewStateUpdate(
        val state: TrainsWebViewFragmentViewState.CurrentState
    ) : TrainsWebViewActivityIntent

    data object Reload : TrainsWebViewActivityIntent
}
