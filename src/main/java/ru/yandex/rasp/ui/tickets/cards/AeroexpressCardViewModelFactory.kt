/*
 * Creates the ticket card view model from injected dependencies plus a ticket id that must be set
 * first through setTicketId. Each created view model gets its own QR loader from the Provider.
 */
package ru.yandex.rasp.ui.tickets.cards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor
import ru.yandex.rasp.selling.SellingLocalRepository
import ru.yandex.rasp.ticket.AeroexpressQrCodeLoader

class AeroexpressCardViewModelFactory(
    private val suburbsTicketInfoInteractor: SuburbsTicketInfoInteractor,
    private val aeroexpressQrCodeLoaderProvider: Provider<AeroexpressQrCodeLoader>,
    private val sellingLocalRepository: SellingLocalRepository
) : ViewModelProvider.Factory {

    private var ticketId: Int? = null

    fun setTicketId(ticketId: Int?) {
        this.ticketId = ticketId
    }

    /**
     * A null or unset ticketId throws here; the cast is unchecked and returns this view model
     * whatever class is requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AeroexpressCardViewModel(
            suburbsTicketInfoInteractor,
            aeroexpressQrCodeLoaderProvider.get(),
            ticketId!!,
            sellingLocalRepository
        ) as T
    }
}
