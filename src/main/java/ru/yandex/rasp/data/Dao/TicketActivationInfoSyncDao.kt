/*
 * Holds ticket activation records: insert adds rows, getAll reads them oldest first by createdAt,
 * and rows are deleted one at a time by id.
 */
package ru.yandex.rasp.data.Dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import io.reactivex.Single

import ru.yandex.rasp.data.model.TicketActivationInfoSync
import ru.yandex.rasp.data.model.TicketActivationInfoSyncFull

@Dao
abstract class TicketActivationInfoSyncDao {
    /**
     * No conflict strategy is set, so a conflicting insert throws instead of replacing the row.
     */
    @Insert
    abstract fun insert(ticketActivationInfoSync: TicketActivationInfoSync)

    @Query("SELECT * FROM TicketActivationInfoSync ORDER BY createdAt ASC")
    abstract fun getAll(): Single<List<TicketActivationInfoSyncFull>>

    @Query("DELETE FROM TicketActivationInfoSync WHERE id = :id")
    abstract fun deleteById(id: Int)

    @Query("SELECT COUNT(*) FROM TicketActivationInfoSync")
    abstract fun count(): Int
}
