/*
 * Room access to cancelled-segment records: a bulk insert that replaces rows with conflicting
 * keys, and a lookup of all records for one trip segment, which returns an empty list when none
 * match.
 */
package ru.yandex.rasp.data.Dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.yandex.rasp.data.model.CancelledSegmentInfo

@Dao
interface CancelledSegmentInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(cancelledSegmentInfo: List<CancelledSegmentInfo>)

    @Query("SELECT * FROM CancelledSegmentInfo WHERE tripSegmentId = :tripSegmentId")
    fun getByTripSegmentId(tripSegmentId: Long): List<CancelledSegmentInfo>
}
