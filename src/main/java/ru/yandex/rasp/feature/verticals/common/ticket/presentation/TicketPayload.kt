/*
 * A payload contract with one member, a nullable date.
 */
package ru.yandex.rasp.feature.verticals.common.ticket.presentation

import java.util.Date

interface TicketPayload {
    val date: Date?
}
