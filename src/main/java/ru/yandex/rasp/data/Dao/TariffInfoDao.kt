/*
 * Room data access for tariff_info rows: a guarded batch save that writes through a replacing
 * insert, plus a lookup by tariff ids.
 */
package ru.yandex.rasp.data.Dao

import android.annotation.SuppressLint
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.yandex.rasp.data.model.tariff.TariffInfo

@Dao
interface TariffInfoDao {
    /**
     * Saves the list in one transaction; a missing or empty list writes nothing.
     */
    fun saveAll(tariffInfos: List<TariffInfo>?) {
        // The smart cast after this check lets insertAll receive a non-null list.
        if (!tariffInfos.isNullOrEmpty()) {
            insertAll(tariffInfos)
        }
    }

    /**
     * Rows come back sorted by the order column, not by the order of ids; ids with no stored row
     * are absent.
     */
    @SuppressLint("WrongConstant")
    @Query("SELECT * FROM tariff_info WHERE tariff_id IN (:ids) ORDER BY `order` ASC")
    fun getByIds(ids: List<Long>): List<TariffInfo>

    /**
     * A row whose conflict key already exists overwrites the stored one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(tariffInfos: List<TariffInfo>)
}
