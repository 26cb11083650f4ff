/*
 * Links trip segments to selling tariffs: inserts one link, replacing a conflicting one, and
 * deletes all links of a trip in one transaction.
 */
package ru.yandex.rasp.data.Dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import ru.yandex.rasp.data.model.TripSegmentSellingTariffCrossRef

@Dao
interface TripSegmentSellingTariffCrossRefDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sellingTariffCrossRef: TripSegmentSellingTariffCrossRef?)

    @Transaction
    @Query("DELETE FROM TripSegmentSellingTariffCrossRef WHERE tripId = :tripId")
    fun deleteByTripId(tripId: Long)
}
