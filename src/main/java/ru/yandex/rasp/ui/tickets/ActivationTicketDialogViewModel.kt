/*
 * Drives the ticket activation dialog and reports its outcome through routeEvent. A QR-code click
 * reads the ticket's stored order detail once. If that detail converts to analytics data, it is
 * reported and an OPEN_TAKE_QR_CODE route is posted. Saving activation info posts an
 * OPEN_TICKET_CARD route carrying a validator card config. Each subscription is handed to
 * addDisposable.
 */
package ru.yandex.rasp.ui.tickets

import androidx.lifecycle.LiveData
import ru.yandex.rasp.toAnalyticTicketData
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.data.model.SellingFlow
import ru.yandex.rasp.data.model.TicketWithOrderDetail
import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor
import ru.yandex.rasp.selling.SellingLocalRepository
import ru.yandex.rasp.ui.tickets.cards.TicketCardConfig
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.arch.SingleLiveEvent
import timber.log.Timber

class ActivationTicketDialogViewModel(
        private val suburbsTicketInfoInteractor: SuburbsTicketInfoInteractor,
        private val ticketId: Int,
        private val sellingLocalRepository: SellingLocalRepository
) : BaseViewModel() {
    /**
     * Pairs a route with its payload: analytics data for OPEN_TAKE_QR_CODE, or a TicketCardConfig
     * for OPEN_TICKET_CARD.
     */
    private val _routeEvent = SingleLiveEvent<Pair<RouteAction, Any>>()
    val routeEvent: LiveData<Pair<RouteAction, Any>> = _routeEvent

    fun clickTakeQrCode() {
        // take(1) uses only the first emitted detail, so later changes to the order do not post
        // the QR route again.
        sellingLocalRepository.observeOrderDetailById(ticketId).take(1)
                .subscribe({ handleTicketDetail(it) }, { Timber.e(it) })
                .let { addDisposable(it) }
    }

    fun updateActivationInfo(activationInfo: String) {
        suburbsTicketInfoInteractor.saveActivationInfo(ticketId, activationInfo)
                .subscribe({ postOpenTicketCard() }, { Timber.e(it) })
                .let { addDisposable(it) }
    }

    private fun handleTicketDetail(detail: TicketWithOrderDetail) {
        // A null conversion ends here with neither an analytics report nor a route event.
        val data = detail.toAnalyticTicketData() ?: return

        AnalyticsUtil.SellingTicketEvents.reportTakePictureClick(data)
        _routeEvent.postValue(RouteAction.OPEN_TAKE_QR_CODE to data)
    }

    private fun postOpenTicketCard() {
        _routeEvent.postValue(RouteAction.OPEN_TICKET_CARD to TicketCardConfig(SellingFlow.VALIDATOR, ticketId))
    }

    enum class RouteAction {
        OPEN_TICKET_CARD,
        OPEN_TAKE_QR_CODE
    }
}
