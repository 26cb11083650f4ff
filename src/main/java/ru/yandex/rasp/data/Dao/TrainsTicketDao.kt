/*
 * Room access to stored train tickets, which are rewritten as a whole set.
 */
package ru.yandex.rasp.data.Dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import io.reactivex.Flowable

import ru.yandex.rasp.data.model.TrainsTicketEntity

@Dao
interface TrainsTicketDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(stations: List<TrainsTicketEntity>)

    @Query("DELETE FROM trains_tickets")
    fun deleteAll()

    /**
     * Rows with a selectOrder come first, highest value first; rows with a null selectOrder sort
     * last.
     */
    @Query("SELECT * FROM trains_tickets ORDER BY selectOrder IS NULL, selectOrder DESC")
    fun observeAll(): Flowable<List<TrainsTicketEntity>?>?

    @Transaction
    fun replaceAll(stations: List<TrainsTicketEntity>) {
        // The delete and the insert share the transaction, so observers see a single change.
        deleteAll()
        insertAll(stations)
    }
}
