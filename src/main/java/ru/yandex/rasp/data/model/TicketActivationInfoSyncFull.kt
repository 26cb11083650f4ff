/*
 * Query result that Room fills with a sync row, plus the Ticket whose id equals that row's
 * ticket_id.
 */
package ru.yandex.rasp.data.model

import androidx.room.Embedded
import androidx.room.Relation

data class TicketActivationInfoSyncFull(@Embedded val ticketActivationInfoSync: TicketActivationInfoSync,
                                        @Relation(parentColumn = "ticket_id", entityColumn = "id", entity = Ticket::class)
                                        val ticket: Ticket)
