/*
 * Room entity for station_types, keyed by id, with a required name and the optional nameGen,
 * nameAcc and nameDat.
 */
package ru.yandex.rasp.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "station_types")
data class StationType(
    @PrimaryKey
    val id: Int,
    val name: String,
    val nameGen: String?,
    val nameAcc: String?,
    val nameDat: String?
) {
    companion object
}
