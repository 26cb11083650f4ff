/*
 * Stores each TrainsTicket status as a fixed lowercase string and reads it back, with null passing
 * through in both directions.
 */
package ru.yandex.rasp.data.converter

import androidx.room.TypeConverter
import ru.yandex.rasp.feature.verticals.trains.ticket.api.TrainsTicket

internal class TrainsTicketStatusConverter {

    companion object {
        private const val IN_PROGRESS = "in_progress"
        private const val FULFILLED = "fulfilled"
        private const val PRE_BOOKED = "pre_booked"
        private const val REFUNDED = "refunded"
        private const val CANCELLED = "cancelled"
    }

    @TypeConverter
    fun parseStatus(value: String?): TrainsTicket.Status? =
        when (value) {
            IN_PROGRESS -> TrainsTicket.Status.IN_PROGRESS
            FULFILLED -> TrainsTicket.Status.FULFILLED
            PRE_BOOKED -> TrainsTicket.Status.PRE_BOOKED
            REFUNDED -> TrainsTicket.Status.REFUNDED
            CANCELLED -> TrainsTicket.Status.CANCELLED
            else -> null
        }

    @TypeConverter
    fun toStatusString(value: TrainsTicket.Status?): String? =
        when (value) {
            TrainsTicket.Status.IN_PROGRESS -> IN_PROGRESS
            TrainsTicket.Status.FULFILLED -> FULFILLED
            TrainsTicket.Status.PRE_BOOKED -> PRE_BOOKED
            TrainsTicket.Status.REFUNDED -> REFUNDED
            TrainsTicket.Status.CANCELLED -> CANCELLED
            null -> null
        }
}
