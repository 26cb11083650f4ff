package ru.yandex.rasp.ui.tickets.purchasedtickets

import ru.yandex.rasp.feature.verticals.common.ticket.presentation.TicketPayload

/**
 * Compact ticket row of the ticket list dialog; view type 3 maps to ShortTicketViewHolder.
 */
data class ShortTicketItem(override val payload: TicketPayload) : ITicketItem {

    override val type: Int
        get() = 3
}
