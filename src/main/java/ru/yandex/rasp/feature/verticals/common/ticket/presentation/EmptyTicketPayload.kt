/*
 * A single shared TicketPayload whose date is always null.
 */
package ru.yandex.rasp.feature.verticals.common.ticket.presentation

import java.util.Date

object EmptyTicketPayload : TicketPayload {
    override val date: Date? = null
}
