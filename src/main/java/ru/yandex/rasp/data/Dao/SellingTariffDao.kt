/*
 * Room access to selling tariffs grouped by trip_id: a bulk upsert that returns rowids in list
 * order, deletion of a trip's tariffs, and loading them with their trip segments.
 */
package ru.yandex.rasp.data.Dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.yandex.rasp.data.model.SellingTariff
import ru.yandex.rasp.data.model.SellingTariffWithTripSegments

@Dao
interface SellingTariffDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(sellingTariff: List<SellingTariff>): List<Long>

    @Query("DELETE FROM SellingTariff WHERE trip_id = :tripId")
    fun deleteByTripId(tripId: Long)

    @Query("SELECT * FROM SellingTariff WHERE trip_id = :tripId")
    fun getByTripId(tripId: Long): List<SellingTariffWithTripSegments>
}
