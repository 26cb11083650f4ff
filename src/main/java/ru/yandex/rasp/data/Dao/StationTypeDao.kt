/*
 * Bulk upserts station types, replacing rows whose keys conflict.
 */
package ru.yandex.rasp.data.Dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

import ru.yandex.rasp.data.model.StationType

@Dao
abstract class StationTypeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(statTypeList: List<StationType>)
}
