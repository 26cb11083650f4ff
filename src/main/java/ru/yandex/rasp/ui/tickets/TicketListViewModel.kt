/*
 * Loads ticket details for a list of order UIDs and exposes them through LiveData as a title
 * resource plus a short item list. On construction it requests the initial UIDs and subscribes to
 * polling updates. Each update appends the new UIDs to the same mutable list and requests the
 * whole list again. Subscriptions are handed to the base class through addDisposable.
 */
package ru.yandex.rasp.ui.tickets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.yandex.rasp.R
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor
import ru.yandex.rasp.selling.TicketPollingManager
import ru.yandex.rasp.ui.tickets.purchasedtickets.ITicketItem
import ru.yandex.rasp.ui.tickets.purchasedtickets.MoreTicketInfoItem
import ru.yandex.rasp.ui.tickets.purchasedtickets.ShortTicketItem
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

class TicketListViewModel(
    private val suburbsTicketInfoInteractor: SuburbsTicketInfoInteractor,
    orderDetailUidList: MutableList<String>,
    ticketPollingManager: TicketPollingManager
) : BaseViewModel() {

    private val ticketData = MutableLiveData<TicketListData>()

    /**
     * Each request captures the incremented value when it starts and compares it again when it
     * completes.
     */
    private val latestRequestId = AtomicInteger(0)

    init {
        updateTickets(orderDetailUidList)

        addDisposable(
            ticketPollingManager.getUpdatedOrderIds()
                .subscribe(
                    { newOrderDetailUidList -> mergeTickets(orderDetailUidList, this, newOrderDetailUidList) },
                    { t -> Timber.e(t) }
                )
        )
    }

    private fun updateTickets(orderDetailUidList: List<String>) {
        // Each call adds a new subscription without disposing earlier ones; only the result of the
        // most recent request sets ticketData.
        val requestId = latestRequestId.incrementAndGet()
        addDisposable(
            suburbsTicketInfoInteractor.getTicketInfosByUids(orderDetailUidList)
                .subscribe(
                    { tickets -> if (requestId == latestRequestId.get()) buildTicketList(this, tickets) },
                    { t -> Timber.e(t) }
                ))
    }

    fun getTicketData(): LiveData<TicketListData> = ticketData

    companion object {

        private fun mergeTickets(
            orderDetailUidList: MutableList<String>,
            vm: TicketListViewModel,
            newOrderDetailUidList: List<String>
        ) {
            // The list is changed in place, so it grows with every update and duplicate UIDs are
            // kept; the caller who passed it in sees the same changes.
            orderDetailUidList.addAll(newOrderDetailUidList)
            vm.updateTickets(orderDetailUidList)
        }

        private fun buildTicketList(
            vm: TicketListViewModel,
            tickets: List<TicketInfo>
        ) {
            val titleRes: Int
            var ticketItems: List<ITicketItem> = tickets.map { ShortTicketItem(it) }
            // Only the first two tickets are listed, the rest are summarised in one item
            if (tickets.size > 2) {
                ticketItems = ticketItems.subList(0, 2) + listOf(MoreTicketInfoItem(tickets.size - 2))
            }

            // An empty result also takes the plural title and yields an empty item list.
            titleRes = if (tickets.size == 1) {
                R.string.ticket_list_dialog_title_one_ticket
            } else {
                R.string.ticket_list_dialog_title_more_tickets
            }
            // postValue can be called from any thread, and the subscribe callback's thread is not
            // fixed here.
            vm.ticketData.postValue(TicketListData(titleRes, ticketItems))
        }
    }

    data class TicketListData(val titleRes: Int, val ticketList: List<ITicketItem>)
}
