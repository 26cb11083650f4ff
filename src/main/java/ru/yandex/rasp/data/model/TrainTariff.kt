/*
 * A train fare read from JSON with Gson, which can also travel as Serializable or Parcelable.
 * Every constructor parameter has a default, so an absent seats or value field stays -1. As a
 * TicketTariff it always reports itself valid. Its parcel holds the six constructor fields in
 * order.
 */
package ru.yandex.rasp.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TrainTariff(@field:SerializedName("seats") val seats: Int = -1,
                       @field:SerializedName("class_name") val className: String? = null,
                       @field:SerializedName("currency") val currency: String? = null,
                       @field:SerializedName("order_url") val orderUrl: String? = null,
                       @field:SerializedName("class") val ticketClass: String? = null,
                       @field:SerializedName("value") val value: Double = -1.toDouble()
) : Serializable, TicketTariff, Parcelable {

    /**
     * Returns the raw value, which is -1.0 when the JSON had no price.
     */
    fun getPriceTariff() = value

    val descriptionTariff: String?
        get() = null

    /**
     * Declared in the body rather than the constructor, so it is never parcelled and takes no part
     * in equals or copy.
     */
    val typeTariff = TariffType.USUAL

    override val isValid: Boolean
        get() = true

    override fun describeContents() = 0

    /**
     * The write order here must match the read order in createFromParcel exactly. Adding a field
     * means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(seats)
        parcel.writeString(className)
        parcel.writeString(currency)
        parcel.writeString(orderUrl)
        parcel.writeString(ticketClass)
        parcel.writeDouble(value)
    }

    companion object CREATOR : Parcelable.Creator<TrainTariff> {
        override fun createFromParcel(parcel: Parcel): TrainTariff {
            return TrainTariff(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<TrainTariff?> {
            return arrayOfNulls(size)
        }
    }
}
