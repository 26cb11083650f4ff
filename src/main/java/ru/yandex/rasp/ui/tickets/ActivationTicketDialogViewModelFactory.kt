/*
 * Builds ActivationTicketDialogViewModel from injected dependencies plus a ticket id that must be
 * set before create is called.
 */
package ru.yandex.rasp.ui.tickets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor
import ru.yandex.rasp.selling.SellingLocalRepository

class ActivationTicketDialogViewModelFactory(
        private val suburbsTicketInfoInteractor: SuburbsTicketInfoInteractor,
        private val sellingLocalRepository: SellingLocalRepository
) : ViewModelProvider.Factory {

    private var ticketId: Int? = null

    fun setTicketId(ticketId: Int?) {
        this.ticketId = ticketId
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored and the cast is unchecked; ticketId!! throws NullPointerException
        // if setTicketId was never called or was given null.
        return ActivationTicketDialogViewModel(
                suburbsTicketInfoInteractor,
                ticketId!!,
                sellingLocalRepository
        ) as T
    }
}
