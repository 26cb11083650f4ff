/*
 * Supplies BuyTicketViewModel through the plain ViewModelProvider.Factory interface, without saved
 * state. The purchase inputs are fixed when the factory is made and reused for every view model it
 * creates. That view model starts the payment in its init block, so each creation begins a new
 * purchase attempt.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.yandex.rasp.model.BuyTicketCredentials
import ru.yandex.rasp.model.StationFromStationToRaspCodes
import ru.yandex.rasp.selling.PaymentFlowProvider
import ru.yandex.rasp.selling.PurchaseTicketInteractor
import ru.yandex.rasp.selling.TicketPollingManager
import ru.yandex.rasp.ui.tickets.tariffs.TariffData

class BuyTicketViewModelFactory(
    private val purchaseTicketInteractor: PurchaseTicketInteractor,
    private val ticketPollingManager: TicketPollingManager,
    private val paymentFlowProvider: PaymentFlowProvider,
    private val isFintechSdkEnabled: Boolean,
    private val tariffData: TariffData,
    private val credentials: BuyTicketCredentials,
    private val raspCodes: StationFromStationToRaspCodes
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast to T only fits requests for BuyTicketViewModel or one of its supertypes.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) = BuyTicketViewModel(
        purchaseTicketInteractor,
        ticketPollingManager,
        paymentFlowProvider,
        isFintechSdkEnabled,
        tariffData,
        credentials,
        raspCodes
    ) as T
}
