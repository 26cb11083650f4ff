/*
 * Links a trip segment to a selling tariff and also records the trip id.
 */
package ru.yandex.rasp.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key lets each segment–tariff pair appear only once.
 */
@Entity(
    tableName = "trip_segment_selling_tariff_cross_ref",
    primaryKeys = ["trip_segment_id", "selling_tariff_id"]
)
data class TripSegmentSellingTariffCrossRef(
    @ColumnInfo(name = "trip_segment_id") val tripSegmentId: Long,
    @ColumnInfo(name = "selling_tariff_id") val sellingTariffId: Long,
    @ColumnInfo(name = "trip_id") val tripId: Long
)
