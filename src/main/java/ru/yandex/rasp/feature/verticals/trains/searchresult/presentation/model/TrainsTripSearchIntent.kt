/*
 * Lists the actions fed into the trip search screen as one sealed type, so a when over it can
 * cover every case exhaustively.
 */
package ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model

import java.util.Date
import ru.yandex.rasp.feature.verticals.trains.webview.fragment.TrainsWebViewFragmentViewState

sealed interface TrainsTripSearchIntent {
    data class Reload(val reason: ErrorReason) : TrainsTripSearchIntent
    /**
     * Every deeplink field is nullable, so a link may supply any subset of the two stations and
     * two dates.
     */
    data class OnSearchDeeplink(
        val stationFrom: DeeplinkTrainsStation?,
        val stationTo: DeeplinkTrainsStation?,
        val forwardDate: Date?,
        val backwardDate: Date?,
    ) : TrainsTripSearchIntent
    data object Search : TrainsTripSearchIntent
    data object SwapDirections : TrainsTripSearchIntent
    /**
     * Either date in the pair may be null.
     */
    data class ChangeDates(val dates: Pair<Date?, Date?>) : TrainsTripSearchIntent
    /**
     * isInOrderFlow may be null alongside the web view's current state.
     */
    data class OnTrainsWebViewFragmentViewStateUpdate(
        val state: TrainsWebViewFragmentViewState.CurrentState,
        val isInOrderFlow : Boolean?
    ) : TrainsTripSearchIntent
    data class OnBottomSheetToggled(val isOpened: Boolean) : TrainsTripSearchIntent
}
