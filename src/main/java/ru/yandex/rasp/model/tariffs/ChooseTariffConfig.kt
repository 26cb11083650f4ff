/*
 * Bundles the search date, station pair, optional trip and segment, optional filter and origin
 * screen for tariff choice, and carries them through Parcel. The nullable tripId and filterData
 * are each prefixed with a 1/0 flag. The nullable currentTripSegmentUid relies on Parcel's own
 * null string handling.
 */
package ru.yandex.rasp.model.tariffs

import android.os.Parcel
import android.os.Parcelable

data class ChooseTariffConfig(
    val fromSearchDate: String,
    val fromStationId: String,
    val toStationId: String,
    val tripId: Long?,
    val currentTripSegmentUid: String?,
    val filterData: FilterData?,
    val screenOpenedFrom: String
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let {
            // A 0 flag means no long follows. Skipping the read keeps currentTripSegmentUid
            // aligned.
            if (it == 0) null else parcel.readLong()
        },
        parcel.readString(),
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                // FilterData's fields are read inline from this same parcel, between
                // currentTripSegmentUid and screenOpenedFrom.
                FilterData.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fromSearchDate)
        parcel.writeString(fromStationId)
        parcel.writeString(toStationId)
        // For tripId 42 this writes 1 then 42; for null it writes only 0. The ?: fires only on a
        // null tripId, because let returns Unit otherwise.
        tripId?.let { tripId ->
            parcel.writeInt(1)
            parcel.writeLong(tripId)
        } ?: parcel.writeInt(0)
        parcel.writeString(currentTripSegmentUid)
        filterData?.let { filterData ->
            parcel.writeInt(1)
            // Writes FilterData's fields directly, with no class name, matching the CREATOR read
            // above.
            filterData.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeString(screenOpenedFrom)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChooseTariffConfig> {
            override fun createFromParcel(parcel: Parcel): ChooseTariffConfig =
                ChooseTariffConfig(parcel)

            override fun newArray(size: Int): Array<ChooseTariffConfig?> = arrayOfNulls(size)
        }
    }
}
