/*
 * Passes a tariff type and two station titles between Android components as a Parcelable;
 * writeToParcel and CREATOR must agree on field order.
 */
package ru.yandex.rasp.selling.model

import android.os.Parcel
import android.os.Parcelable

import ru.yandex.rasp.data.model.TariffTypeCode

data class TicketPollingData(
        val tariffTypeCode: TariffTypeCode,
        val fromStationTitle: String,
        val toStationTitle: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The enum is written by name so createFromParcel can restore it with valueOf.
            writeString(tariffTypeCode.name)
            writeString(fromStationTitle)
            writeString(toStationTitle)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketPollingData> = object : Parcelable.Creator<TicketPollingData> {
            // Reads the fields in write order; it throws if a string is null or names no
            // TariffTypeCode constant.
            override fun createFromParcel(source: Parcel): TicketPollingData = TicketPollingData(
                    TariffTypeCode.valueOf(source.readString()!!),
                    source.readString()!!,
                    source.readString()!!
            )

            override fun newArray(size: Int): Array<TicketPollingData?> = arrayOfNulls(size)
        }
    }
}
