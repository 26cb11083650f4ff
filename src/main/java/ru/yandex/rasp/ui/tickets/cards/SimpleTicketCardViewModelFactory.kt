/*
 * Builds `SimpleTicketCardViewModel` with injected window manager, interactor and resources. The
 * ticket id is not injected; the fragment must set it with `setTicketId` before
 * `ViewModelProvider` asks for a new model.
 */
package ru.yandex.rasp.ui.tickets.cards

import android.content.res.Resources
import android.view.WindowManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor

class SimpleTicketCardViewModelFactory(
        private val windowManager: WindowManager?,
        private val suburbsTicketInfoInteractor: SuburbsTicketInfoInteractor,
        private val resources: Resources
): ViewModelProvider.Factory {

    /**
     * Stays null until set. `create` applies `!!`, so creating a model without an id throws a
     * NullPointerException.
     */
    private var ticketId: Int? = null

    fun setTicketId(id: Int?) {
        ticketId = id
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return SimpleTicketCardViewModel(
                windowManager = windowManager,
                suburbsTicketInfoInteractor = suburbsTicketInfoInteractor,
                ticketId = ticketId!!,
                resources = resources
        ) as T
    }
}
