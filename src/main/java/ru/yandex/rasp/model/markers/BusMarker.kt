/*
 * Describes a bus map marker with a fixed icon and type name and a title formatted from a string
 * resource with the station name. It round-trips the station name and url through a Parcel.
 */
package ru.yandex.rasp.model.markers

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import ru.yandex.rasp.R

data class BusMarker(
    private val stationName: String,
    val url: String
) : MarkerType {

    @DrawableRes
    override fun getIcon(): Int = R.drawable.ic_marker_bus

    override fun getTypeName(): String = "bus"

    override fun getTitle(context: Context): String =
        String.format(context.getString(R.string.marker_title_bus), stationName)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stationName)
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BusMarker> {
        /**
         * Reads the strings in the order writeToParcel wrote them; a null string fails the !!
         * check with a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): BusMarker =
            BusMarker(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<BusMarker?> = arrayOfNulls(size)
    }
}
