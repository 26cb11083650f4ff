/*
 * Contract for a barcode card's view model: it exposes ticket data, an optional barcode bitmap and
 * route events with an optional argument, and it accepts the screen's user actions and activation
 * text.
 */
package ru.yandex.rasp.ui.tickets.cards

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import ru.yandex.rasp.ui.tickets.TicketInfo

interface IBarcodeCardViewModel {

    fun getTicketInfo(): LiveData<TicketInfo>

    fun getBarcode(): LiveData<Bitmap?>

    fun getRouteEvent(): LiveData<out Pair<RouteAction, Any?>>

    fun onCloseInformer()

    fun onActionClick()

    fun updateActivationInfo(activationInfo: String)

    enum class RouteAction {
        OPEN_TICKET_ACTIVATION
    }
}
