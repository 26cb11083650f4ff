/*
 * Pairs a ticket payload with a used flag to make a purchased-tickets list item. The view type and
 * value equality both depend on that flag, so the same payload gives two distinct items.
 */
package ru.yandex.rasp.feature.verticals.trains.ticket.presentation

import ru.yandex.rasp.feature.verticals.common.ticket.presentation.TicketPayload
import ru.yandex.rasp.ui.tickets.purchasedtickets.ITicketItem

class TrainsTicketItem(
    override val payload: TicketPayload,
    private val isUsed: Boolean
): ITicketItem {
    // Used tickets get their own view type
    override val type: Int = if (isUsed) 6 else 5

    /**
     * Two items are equal only when their payloads are equal and their used flags match. The type
     * is not compared because it follows from isUsed.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrainsTicketItem) return false

        if (payload != other.payload) return false
        if (isUsed != other.isUsed) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same two fields that equals checks, so equal items always hash alike.
        return 31 * payload.hashCode() + isUsed.hashCode()
    }

    override fun toString(): String {
        return "TrainsTicketItem(payload=$payload, isUsed=$isUsed)"
    }
}
