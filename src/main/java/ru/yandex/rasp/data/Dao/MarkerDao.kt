/*
 * Room access to the markers table by esrCode: upsert one marker, fetch by one code or by a list
 * of codes, and clear the table.
 */
package ru.yandex.rasp.data.Dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.yandex.rasp.data.model.marker.Marker

@Dao
abstract class MarkerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(marker: Marker?)

    /**
     * Returns null when no marker has this code.
     */
    @Query("SELECT * FROM markers WHERE esrCode = :esrCode")
    abstract fun getByEsrCode(esrCode: String): Marker?

    @Query("SELECT * FROM markers WHERE esrCode IN (:esrCode)")
    abstract fun getByEsrCodes(esrCode: List<String>): List<Marker?>?

    @Query("DELETE FROM markers")
    abstract fun deleteAll()
}
