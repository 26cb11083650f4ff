package ru.yandex.rasp.data.Dao

import android.annotation.SuppressLint
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import ru.yandex.rasp.data.model.TripThread
import v3.TripThreadDaoImpls

@Dao
interface TripThreadDao {
    @SuppressLint("WrongConstant")
    @Query("SELECT * FROM trip_threads where uid = :uid limit 1")
    fun findByUid(uid: String): TripThread?

    @SuppressLint("WrongConstant")
    @Query("SELECT * FROM trip_threads where uid = :uid AND start_date = :start_date LIMIT 1")
    fun findByUidAndTime(uid: String, start_date: String): TripThread?

    @SuppressLint("WrongConstant")
    @RewriteQueriesToDropUnusedColumns
    fun findWithDetails(
        uid: String, startDate: String?, rtStationDao: RtStationDao, tariffInfoDao: TariffInfoDao
    ): TripThread {
        // Throws NullPointerException if startDate is null, no row matches, or either endpoint or
        // its st_code is null.
        val thread: TripThread? = findByUidAndTime(uid, startDate!!)
        // Each endpoint is looked up twice by the same code, with code type "c" and "rtst",
        // filling station and station_rtst.
        thread!!.from!!.station = rtStationDao.getByYaCodeAndCodeTypeChoice(thread.from!!.st_code!!, "c")
        thread.from!!.station_rtst = rtStationDao.getByYaCodeAndCodeTypeChoice(thread.from!!.st_code!!, "rtst")

        thread.to!!.station = rtStationDao.getByYaCodeAndCodeTypeChoice(thread.to!!.st_code!!, "c")
        thread.to!!.station_rtst = rtStationDao.getByYaCodeAndCodeTypeChoice(thread.to!!.st_code!!, "rtst")
        return thread
    }

    @Insert
    fun insert(thread: TripThread?) : Long

    fun saveTripThread(tripThread: TripThread) {
        TripThreadDaoImpls.saveTripThread(this, tripThread)
    }
}
