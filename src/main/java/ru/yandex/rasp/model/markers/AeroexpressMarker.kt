/*
 * Describes an aeroexpress map marker with a fixed icon and type name and a title made by
 * formatting a string resource with the station name. Parcel support writes the station name and
 * then the url.
 */
package ru.yandex.rasp.model.markers

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import ru.yandex.rasp.R

data class AeroexpressMarker(
    private val stationName: String,
    val url: String
) : MarkerType {

    @DrawableRes
    override fun getIcon(): Int = R.drawable.ic_marker_aeroexpress

    override fun getTypeName(): String = "aeroexpress"

    override fun getTitle(context: Context): String =
        String.format(context.getString(R.string.marker_title_aeroexpress), stationName)

    /**
     * The write order must match the read order in createFromParcel, or the station name and url
     * would be swapped on restore.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stationName)
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AeroexpressMarker> {
        override fun createFromParcel(parcel: Parcel): AeroexpressMarker =
            AeroexpressMarker(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<AeroexpressMarker?> = arrayOfNulls(size)
    }
}
