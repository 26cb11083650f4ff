/*
 * Creates a TicketListViewModel for whatever class is requested, taking fresh dependencies from
 * the providers. It passes ticketList by reference, so ticketList must be set before create runs.
 */
package ru.yandex.rasp.ui.tickets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor
import ru.yandex.rasp.selling.TicketPollingManager

class TicketListViewModelFactory (private val suburbsTicketInfoInteractorProvider: Provider<SuburbsTicketInfoInteractor>
                                  , private val ticketPollingManagerProvider: Provider<TicketPollingManager>) : ViewModelProvider.Factory {

    /**
     * The view model later appends polled UIDs to this same list.
     */
    var ticketList: MutableList<String> = mutableListOf()

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TicketListViewModel(suburbsTicketInfoInteractorProvider.get(), ticketList, ticketPollingManagerProvider.get()) as T
    }

}
