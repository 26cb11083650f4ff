/*
 * One departure of a tariff trip, with its uid, departure times, destination station and whether
 * it was cancelled.
 */
package ru.yandex.rasp.ui.tickets.tariffs

import ru.yandex.rasp.data.model.Station

data class TicketTariffTripSegment(
        val tripSegmentUid: String,
        val departure: String,
        val departureUtc: String?,
        val toStation: Station,
        val isCancelled: Boolean
)
