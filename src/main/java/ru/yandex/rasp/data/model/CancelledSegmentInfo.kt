/*
 * A Room table row holding the genitive-case departure and arrival titles used when a trip segment
 * is cancelled. Each row points to a TripSegment row through trip_segment_id, and deleting that
 * segment deletes its rows through the cascade rule.
 */
package ru.yandex.rasp.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = CancelledSegmentInfo.TABLE_NAME,
    foreignKeys = [ForeignKey(
        entity = TripSegment::class,
        parentColumns = ["id"],
        childColumns = ["trip_segment_id"],
        onDelete = ForeignKey.CASCADE
    )]
)
/**
 * id stays null until insert, when Room generates it. tripSegmentId is a var defaulting to 0, so
 * it can be set after construction. It is indexed because it is the foreign key column.
 */
data class CancelledSegmentInfo(
    @PrimaryKey(autoGenerate = true)
    val id: Long? = null,
    /** Название станции отправления в родительном падеже для отмены сегмента */
    @ColumnInfo(name = "cancelled_from_title_genitive_segment")
    val cancelledFromTitleGenitiveSegment: String,
    /** Название станции назначения в родительном падеже для отмены сегмента */
    @ColumnInfo(name = "cancelled_to_title_genitive_segment")
    val cancelledToTitleGenitiveSegment: String,
    @ColumnInfo("trip_segment_id", index = true)
    var tripSegmentId: Long = 0
) {
    companion object {
        const val TABLE_NAME = "cancelled_segment_info"
    }
}
