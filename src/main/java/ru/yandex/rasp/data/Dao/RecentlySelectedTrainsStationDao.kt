/*
 * Room access to the recently selected train stations, which are stored and replaced as a whole
 * set.
 */
package ru.yandex.rasp.data.Dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import ru.yandex.rasp.data.model.TrainsStationEntity

@Dao
interface RecentlySelectedTrainsStationDao {
    @Query("SELECT * FROM recently_selected_stations")
    fun getAll(): List<TrainsStationEntity?>?

    @Query("SELECT * FROM recently_selected_stations WHERE pointKey = :pointKey LIMIT 1")
    fun get(pointKey: String?): TrainsStationEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(stations: List<TrainsStationEntity?>?)

    @Query("DELETE FROM recently_selected_stations")
    fun deleteAll()

    /**
     * The delete and the insert run in one transaction, so readers never see the table empty
     * between them, and a failed insert leaves the old list in place.
     */
    @Transaction
    fun replaceAll(stations: List<TrainsStationEntity?>) {
        deleteAll()
        insertAll(stations)
    }
}
