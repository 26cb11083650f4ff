package ru.yandex.rasp.data.Dao

import android.annotation.SuppressLint
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import ru.yandex.rasp.data.model.TariffInfo
import v3.TariffInfoDaoImpls

@Dao
interface TariffInfoDao {

    /**
     * Default method that passes this DAO to TariffInfoDaoImpls, so the insert logic lives outside
     * Room's generated code.
     */
    fun insertAll(tariffInfoList: List<TariffInfo?>?) {
        TariffInfoDaoImpls.insertAll(this, tariffInfoList)
    }

    @SuppressLint("WrongConstant")
    @Query("SELECT * FROM tariff_info WHERE tariff_info_id IN (:tariffInfoIds)")
    fun findByIds(tariffInfoIds: List<String>): List<TariffInfo>

    @Update
    fun updateAll(tariffInfoList: List<TariffInfo?>?)

}
