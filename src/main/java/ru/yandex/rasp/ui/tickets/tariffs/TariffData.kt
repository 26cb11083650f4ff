/*
 * Writes one tariff's booking data, provider, price, stations and validity strings into a Parcel,
 * and rebuilds it by reading those fields back in the same order.
 */
package ru.yandex.rasp.ui.tickets.tariffs

import android.os.Parcel
import android.os.Parcelable
import ru.yandex.rasp.data.model.SellingProvider
import ru.yandex.rasp.data.model.TariffTypeCode

data class TariffData(
    val bookData: String,
    val provider: SellingProvider,
    val partner: String,
    val price: Double,
    val description: String,
    val tariffType: TariffTypeCode,
    val departureStationId: String,
    val filterDepartureStationId: String?,
    val arrivalStationId: String,
    val validFrom: String,
    val validUntil: String,
    val fromSearchDate: String
) : Parcelable {
    companion object CREATOR: Parcelable.Creator<TariffData> {
        /**
         * Reads must follow writeToParcel's order exactly. Enums come back by name through
         * valueOf, which throws on an unknown name. Every string except filterDepartureStationId
         * is non-null asserted, so a null in any other slot throws.
         */
        override fun createFromParcel(parcel: Parcel): TariffData = TariffData(
                parcel.readString()!!,
                SellingProvider.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                TariffTypeCode.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
        )

        /**
         * Returns a null-filled array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int) = arrayOfNulls<TariffData>(size)
    }

    /**
     * 0 means no file descriptors are among the written contents.
     */
    override fun describeContents() = 0

    /**
     * Enum constants are written as their names, to match the valueOf calls in CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bookData)
        parcel.writeString(provider.name)
        parcel.writeString(partner)
        parcel.writeDouble(price)
        parcel.writeString(description)
        parcel.writeString(tariffType.name)
        parcel.writeString(departureStationId)
        // This is the only field that may be written as null.
        parcel.writeString(filterDepartureStationId)
        parcel.writeString(arrivalStationId)
        parcel.writeString(validFrom)
        parcel.writeString(validUntil)
        parcel.writeString(fromSearchDate)
    }
}
