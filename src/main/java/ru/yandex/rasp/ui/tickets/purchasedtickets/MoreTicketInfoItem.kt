/*
 * Row item that holds a count of further tickets and has no payload; it renders that count as a
 * localized counter string from a resource.
 */
package ru.yandex.rasp.ui.tickets.purchasedtickets

import android.content.Context
import ru.yandex.rasp.R
import ru.yandex.rasp.feature.verticals.common.ticket.presentation.EmptyTicketPayload
import ru.yandex.rasp.feature.verticals.common.ticket.presentation.TicketPayload

data class MoreTicketInfoItem(private val moreCount: Int) : ITicketItem {

    override val payload: TicketPayload
        get() = EmptyTicketPayload

    /**
     * Type 4 makes the adapter create a MoreTicketViewHolder.
     */
    override val type: Int
        get() = 4

    fun getCounterText(context: Context): String {
        return context.getString(R.string.ticket_list_dialog_more_tickets_counter, moreCount)
    }
}
