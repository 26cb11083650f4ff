/*
 * Describes a metro map marker that, unlike the other markers, takes its icon from the constructor
 * and carries line details, an optional deep link and a metro type. The Parcel layout is the icon
 * int, five strings, and then the metro type ordinal, and createFromParcel reads them back in that
 * exact order.
 */
package ru.yandex.rasp.model.markers

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import ru.yandex.rasp.R
import ru.yandex.rasp.data.model.marker.MarkerMetroType

data class SubwayMarker(
    @DrawableRes
    private val icon: Int,
    private val stationName: String,
    val threadNumber: String,
    val threadColor: String,
    val lineName: String,
    val deepLink: String?,
    private val metroType: MarkerMetroType
) : MarkerType {

    @DrawableRes
    override fun getIcon(): Int = icon

    override fun getTypeName(): String = "subway"

    override fun getTitle(context: Context): String =
        String.format(context.getString(R.string.marker_title_subway), stationName)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(getIcon())
        parcel.writeString(stationName)
        parcel.writeString(threadNumber)
        parcel.writeString(threadColor)
        parcel.writeString(lineName)
        // deepLink may be null, so it is written as is and read back without the !! assertion used
        // for the other strings.
        parcel.writeString(deepLink)
        // the metro type is stored by its ordinal
        parcel.writeInt(metroType.ordinal)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SubwayMarker> {
        /**
         * Reordering the MarkerMetroType constants would restore a different type from a stored
         * ordinal.
         */
        override fun createFromParcel(parcel: Parcel): SubwayMarker =
            SubwayMarker(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                MarkerMetroType.values()[parcel.readInt()]
            )

        override fun newArray(size: Int): Array<SubwayMarker?> = arrayOfNulls(size)
    }
}
