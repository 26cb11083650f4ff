/*
 * One row per ticket activation result, linked to a Ticket row through ticket_id. The result is a
 * success flag plus optional activation text, and wasSync starts as false.
 */
package ru.yandex.rasp.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * When foreign keys are enforced, ticket_id must match an existing Ticket id or the insert fails.
 */
@Entity(
    tableName = "ticket_activation_info_sync",
    foreignKeys = [
        ForeignKey(
            entity = Ticket::class,
            parentColumns = ["id"],
            childColumns = ["ticket_id"]
        )
    ]
)
data class TicketActivationInfoSync(
                               /* 1.*/ @PrimaryKey(autoGenerate = true) val id: Int? = null,
                               /* 2.*/ @ColumnInfo(name = "ticket_id") val ticketId: Int,
                               /* 3.*/ @ColumnInfo(name = "activation_info") val activationInfo: String? = null,
                               /* 4.*/ @ColumnInfo(name = "is_success") val isSuccess: Boolean,
                               /* 5.*/ @ColumnInfo(name = "was_sync") val wasSync: Boolean = false) {
    /**
     * An empty companion lets extension functions be declared on TicketActivationInfoSync itself.
     */
    companion object
}
