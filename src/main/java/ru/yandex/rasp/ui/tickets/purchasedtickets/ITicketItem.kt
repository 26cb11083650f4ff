/*
 * Contract for purchased-ticket list rows: a view type number and a payload.
 */
package ru.yandex.rasp.ui.tickets.purchasedtickets

import ru.yandex.rasp.feature.verticals.common.ticket.presentation.TicketPayload

interface ITicketItem {
    val type: Int
    val payload: TicketPayload
}
