/*
 * Builds HandleOrderViewModel from a purchase interactor and a polling manager, and passes the
 * same two instances to every view model this factory creates.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.yandex.rasp.selling.PurchaseTicketInteractor
import ru.yandex.rasp.selling.TicketPollingManager

class HandleOrderViewModelFactory(
    private val purchaseTicketInteractor: PurchaseTicketInteractor,
    private val ticketPollingManager: TicketPollingManager
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>) = HandleOrderViewModel(
        purchaseTicketInteractor,
        ticketPollingManager
    ) as T

}
