/*
 * Room row for a trains ticket that keeps the departure date as a String. The caller passes the
 * conversion in both directions, and the nullable status column goes through
 * TrainsTicketStatusConverter.
 */
package ru.yandex.rasp.data.model

import androidx.room.Entity
import androidx.room.TypeConverters
import java.util.Date
import ru.yandex.rasp.data.converter.TrainsTicketStatusConverter
import ru.yandex.rasp.feature.verticals.trains.ticket.api.TrainsTicket

@Entity(tableName = "trains_ticket")
@TypeConverters(TrainsTicketStatusConverter::class)
data class TrainsTicketEntity(
        val id: String,
        val title: String,
        val subtitle: String,
        val backwardInfo: String?,
        val url: String,
        val isUsed: Boolean,
        val departureDate: String,
        val status: TrainsTicket.Status?
) {

    companion object {
        /**
         * Despite its name, dateParser turns a Date into the stored String.
         */
        fun fromTrainsTicket(ticket: TrainsTicket, dateParser: (Date) -> String) = TrainsTicketEntity(
                id = ticket.id,
                title = ticket.title,
                subtitle = ticket.subtitle,
                backwardInfo = ticket.backwardInfo,
                url = ticket.url,
                isUsed = ticket.isUsed,
                status = ticket.status,
                departureDate = dateParser(ticket.departureDate)
        )
    }

    /**
     * dateParser must accept every string produced by the formatter given to fromTrainsTicket, or
     * the round trip fails.
     */
    fun toTrainsTicket(dateParser: (String) -> Date) = TrainsTicket(
            id = id,
            title = title,
            subtitle = subtitle,
            backwardInfo = backwardInfo,
            url = url,
            departureDate = dateParser(departureDate),
            isUsed = isUsed,
            status = status
    )
}
