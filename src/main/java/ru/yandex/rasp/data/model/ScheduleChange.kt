package ru.yandex.rasp.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Remembers the hash of the schedule changes last shown for a pair of points.
 */
@Entity(
    tableName = "schedule_change",
    indices = [Index(value = ["changes_hashcode"], name = "schedule_change_hashcode_index", unique = true)]
)
data class ScheduleChange(
    @ColumnInfo(name = "from_rasp_code") val fromRaspCode: String,
    @ColumnInfo(name = "to_rasp_code") val toRaspCode: String,
    @ColumnInfo(name = "changes_hashcode") val changesHashcode: Int
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0
}
