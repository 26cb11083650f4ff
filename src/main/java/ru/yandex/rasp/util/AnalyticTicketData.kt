/*
 * Carries a ticket's analytics fields between screens as a Parcelable and writes them into an
 * event attribute map. fillAttributes adds only the values present, with station values under
 * prefixed keys. The parcel order is order id, tariff name, valid-from date, arrival station,
 * departure station and provider name. CREATOR reads the fields back in exactly that order, and
 * the enums travel by their constant names and are restored with valueOf.
 */
package ru.yandex.rasp.util

import android.os.Parcel
import android.os.Parcelable
import ru.yandex.rasp.data.model.SellingProvider
import ru.yandex.rasp.model.tariffs.TariffTypeInfo

data class AnalyticTicketData(
    val orderId: String?,
    val tariffTypeInfo: TariffTypeInfo?,
    val validFromDate: String,
    val arrivalStation: Station?,
    val departureStation: Station?,
    val sellingProvider: SellingProvider?
) : Parcelable {

    /**
     * Missing values are left out of the map rather than written as nulls.
     */
    fun fillAttributes(attributes: MutableMap<String, Any>) {
        orderId?.let { attributes["order_id"] = it }
        tariffTypeInfo?.let { attributes["tariff_type"] = it.name }
        // valid_from is always written, as an empty string when the parcel carried null.
        attributes["valid_from"] = validFromDate
        departureStation?.fillAttributes(attributes, "departure_station")
        arrivalStation?.fillAttributes(attributes, "arrival_station")
        // Analytics gets the provider's rawValue, whereas the parcel stores its enum name.
        sellingProvider?.let { attributes["selling_provider"] = it.rawValue }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        // The reader maps this name back with valueOf, so it must match a TariffTypeInfo constant
        // or reading throws.
        parcel.writeString(tariffTypeInfo?.name)
        parcel.writeString(validFromDate)
        parcel.writeParcelable(arrivalStation, flags)
        parcel.writeParcelable(departureStation, flags)
        parcel.writeString(sellingProvider?.name)
    }

    override fun describeContents(): Int = 0

    data class Station(
        val title: String?,
        val fullRaspCode: String?
    ) : Parcelable {

        /**
         * With prefix "departure_station" the title goes under "departure_station" and the code
         * under "departure_station_code"; a null field adds no key.
         */
        fun fillAttributes(attributes: MutableMap<String, Any>, prefix: String) {
            title?.let { attributes[prefix] = it }
            fullRaspCode?.let { attributes["${prefix}_code"] = it }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(fullRaspCode)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Station> {
            override fun createFromParcel(parcel: Parcel): Station =
                Station(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<Station?> = arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<AnalyticTicketData> {
        override fun createFromParcel(parcel: Parcel): AnalyticTicketData {
            // The stations are Parcelables of the nested Station class, so its class loader is
            // passed to locate Station.CREATOR.
            val classLoader = Station::class.java.classLoader
            // Reads must follow writeToParcel's order. A null valid-from date becomes an empty
            // string because the property is non-null.
            return AnalyticTicketData(
                orderId = parcel.readString(),
                tariffTypeInfo = parcel.readString()?.let { TariffTypeInfo.valueOf(it) },
                validFromDate = parcel.readString() ?: "",
                arrivalStation = parcel.readParcelable(classLoader),
                departureStation = parcel.readParcelable(classLoader),
                sellingProvider = parcel.readString()?.let { SellingProvider.valueOf(it) }
            )
        }

        override fun newArray(size: Int): Array<AnalyticTicketData?> = arrayOfNulls(size)
    }
}
