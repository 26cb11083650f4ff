/*
 * Closed set of intents for the trains web view controller; being sealed, a `when` over them can
 * be exhaustive without an else branch.
 */
package ru.yandex.rasp.feature.verticals.trains.webview.controller

sealed interface TrainsWebViewControllerIntent {

    data object CloseWebView: TrainsWebViewControllerIntent
    data class Login(val redirectUrl: String): TrainsWebViewControllerIntent
    data object ShowTickets: TrainsWebViewControllerIntent
    /**
     * The nested Reason enum says which failure to report, so one intent covers all three error
     * cases.
     */
    data class ShowError(val reason: Reason): TrainsWebViewControllerIntent {
        enum class Reason {
            EXTERNAL_URL,
            AUTHORIZATION,
            DOWNLOAD_TICKET
        }
    }

    data object HappyPageOpened: TrainsWebViewControllerIntent
    data class DownloadTicket(
        val url: String,
        val userAgent: String,
        val mimetype: String
    ): TrainsWebViewControllerIntent
    /**
     * Both pair elements are star-projected, so a consumer must cast them before use.
     */
    data class UpdateDate(val dates: Pair<*, *>): TrainsWebViewControllerIntent
    data class OnBottomSheetToggled(val isOpened: Boolean): TrainsWebViewControllerIntent
}
