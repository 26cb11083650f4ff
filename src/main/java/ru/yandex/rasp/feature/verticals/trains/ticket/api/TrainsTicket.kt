/*
 * Immutable train ticket record holding display texts, a link, a used flag, the departure date and
 * an optional booking status.
 */
package ru.yandex.rasp.feature.verticals.trains.ticket.api

import java.util.Date

data class TrainsTicket(
    val id: String,
    val title: String,
    val subtitle: String,
    val backwardInfo: String?,
    val url: String,
    val isUsed: Boolean,
    val departureDate: Date,
    val status: Status?,
) {
    enum class Status {
        FULFILLED,
        PRE_BOOKED,
        IN_PROGRESS,
        REFUNDED,
        CANCELLED,
    }
}
