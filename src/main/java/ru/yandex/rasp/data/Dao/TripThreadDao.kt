package ru.yandex.rasp.data.Dao

import android.annotation.SuppressLint
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.yandex.rasp.data.model.TripThread

@Dao
interface TripThreadDao {
    @SuppressLint("WrongConstant")
    @Query("SELECT * FROM trip_thread WHERE uid = :uid AND startTime = :startTime")
    fun findByUidAndStartTime(uid: String, startTime: String): TripThread?

    @SuppressLint("WrongConstant")
    @Query("SELECT * FROM trip_thread WHERE uid = :uid AND startTime IS NULL")
    fun findByUidWithoutStartTime(uid: String): TripThread?

    /**
     * The thread with its stations and tariffs filled in, or null when none is stored. A null
     * startTime looks for the thread stored without one.
     */
    fun findWithStations(
        uid: String, startTime: String?, rtStationDao: RtStationDao, tariffInfoDao: TariffInfoDao
    ): TripThread? {
        val thread = if (startTime == null) {
            findByUidWithoutStartTime(uid)
        } else {
            findByUidAndStartTime(uid, startTime)
        } ?: return null
        thread.stations = rtStationDao.getStations(thread.id)
        thread.tariffIds?.let { thread.tariffInfoList = tariffInfoDao.getByIds(it) }
        return thread
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGetId(threadInfo: TripThread): Long

    /**
     * Stores the thread, replacing a stored one with the same id.
     */
    fun insert(threadInfo: TripThread) {
        insertGetId(threadInfo)
    }
}
