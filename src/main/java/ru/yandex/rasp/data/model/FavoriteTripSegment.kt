/*
 * A read-only projection of a favorite trip segment's columns, mapped by Room from query results,
 * with helpers that classify the segment as cancelled or express.
 */
package ru.yandex.rasp.data.model

import android.text.TextUtils
import androidx.room.ColumnInfo
import java.io.Serializable

class FavoriteTripSegment(
    @ColumnInfo(name = "departure")
    val departure: String,
    @ColumnInfo(name = "departure_utc")
    val departureUtc: String?,
    @ColumnInfo(typeAffinity = ColumnInfo.BLOB, name = "subtype")
    val subtype: Subtype?,
    @ColumnInfo(name = "type")
    val expressType: String?,
    @ColumnInfo(name = "cancelled")
    val cancelled: Int?
) : Serializable {

    /**
     * Any non-null value, zero included, counts as cancelled.
     */
    fun isCancelled(): Boolean = cancelled != null

    /**
     * Express when the type string is neither null nor empty, or when any subtype is present.
     */
    fun isExpress() = !TextUtils.isEmpty(expressType) || subtype != null

}
