/*
 * Holds the display data for one train ticket: its id, texts, departure date and optional booking
 * status. It exposes the departure date as the generic payload date and gives value equality over
 * all six fields. Nullable fields match when both are null.
 */
package ru.yandex.rasp.feature.verticals.trains.ticket.presentation

import java.util.Date

import ru.yandex.rasp.feature.verticals.common.ticket.presentation.TicketPayload
import ru.yandex.rasp.feature.verticals.trains.ticket.api.TrainsTicket

class TrainsTicketPayload(
    val id: String,
    val title: String,
    val subtitle: String,
    val backwardInfo: String?,
    val departureDate: Date,
    val status: TrainsTicket.Status?
) : TicketPayload {
    /**
     * The date and departureDate properties hold the same Date reference.
     */
    override val date = departureDate

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrainsTicketPayload) return false

        // Fields are checked in constructor order. The first mismatch returns false.
        if (id != other.id) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (backwardInfo != other.backwardInfo) return false
        if (departureDate != other.departureDate) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in the same order as equals, multiplying the running result by 31
        // before each addition.
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        // A null backwardInfo or status adds 0, so two payloads with null in the same field still
        // hash alike.
        result = 31 * result + (backwardInfo?.hashCode() ?: 0)
        result = 31 * result + departureDate.hashCode()
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TrainsTicketPayload(id=$id, title=$title, subtitle=$subtitle, backwardInfo=$backwardInfo, departureDate=$departureDate, status=$status)"
    }
}
