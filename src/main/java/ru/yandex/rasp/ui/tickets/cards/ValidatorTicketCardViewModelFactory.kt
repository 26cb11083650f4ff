/*
 * Builds ValidatorTicketCardViewModel for a ViewModelProvider from the stored dependencies and a
 * ticket id. setTicketId must be called with a non-null id before create runs, because create
 * dereferences the id with !!.
 */
package ru.yandex.rasp.ui.tickets.cards

import android.content.res.Resources
import android.view.WindowManager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor
import ru.yandex.rasp.selling.SellingLocalRepository

class ValidatorTicketCardViewModelFactory(
    private val suburbsTicketInfoInteractor: SuburbsTicketInfoInteractor,
    private val sellingLocalRepository: SellingLocalRepository,
    private val resources: Resources,
    private val windowManager: WindowManager?
) : ViewModelProvider.Factory {

    /**
     * Read only inside create, so the id in effect is the last one set before that call.
     */
    private var ticketId: Int? = null

    fun setTicketId(id: Int?) {
        ticketId = id
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ValidatorTicketCardViewModel(
            windowManager,
            resources,
            suburbsTicketInfoInteractor,
            sellingLocalRepository,
            ticketId!!
        ) as T
    }
}
