package ru.yandex.rasp.ui.tickets.cards

import androidx.lifecycle.LiveData

/**
 * Barcode card screen state, one-shot events and navigation actions.
 */
interface IBarcodeCardViewModel {
    val errorEvent: LiveData<Boolean>
    val activationInfo: LiveData<String?>
    val routeEvent: LiveData<RouteAction>

    fun openActivation(activationInfo: String)
    fun onRetry()

    fun onBackPressed()

    enum class RouteAction {
        OPEN_TICKET_ACTIVATION
    }
}
