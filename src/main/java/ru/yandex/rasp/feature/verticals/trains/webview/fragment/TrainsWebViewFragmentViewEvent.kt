/*
 * One-shot events sent from the fragment's logic back to its view, which tell it to load a
 * resource, show a snack, launch a login Intent, take new dates, react to a bottom sheet, navigate
 * to tickets or close.
 */
package ru.yandex.rasp.feature.verticals.trains.webview.fragment

import android.content.Intent
import ru.yandex.rasp.feature.verticals.trains.searchresult.api.domain.models.TrainsWebResource

sealed interface TrainsWebViewFragmentViewEvent {

    data object SaveLastLoadedUrl : TrainsWebViewFragmentViewEvent

    data class ShowErrorSnack(val message: Int) : TrainsWebViewFragmentViewEvent

    data class OnUpdateDate(val dates: Pair<*, *>) : TrainsWebViewFragmentViewEvent

    /**
     * The intent is nullable, so the view must cope with a missing login Intent.
     */
    data class Login(val intent: Intent?) : TrainsWebViewFragmentViewEvent

    data class LoadResource(
        val resource: TrainsWebResource,
        val clearHistory: Boolean,
    ) : TrainsWebViewFragmentViewEvent

    data object NavigateToTickets : TrainsWebViewFragmentViewEvent

    data class OnBottomSheetToggled(val isOpened: Boolean) : TrainsWebViewFragmentViewEvent

    data object CloseWebView : TrainsWebViewFragmentViewEvent
}
