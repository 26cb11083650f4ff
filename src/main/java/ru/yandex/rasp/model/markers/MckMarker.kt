/*
 * Describes an MCK map marker that carries a station name and an esrCode. Its title comes from a
 * string resource formatted with the station name, and both strings pass through a Parcel in
 * declaration order.
 */
package ru.yandex.rasp.model.markers

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import ru.yandex.rasp.R

data class MckMarker(
    private val stationName: String,
    val esrCode: String
) : MarkerType {

    @DrawableRes
    override fun getIcon(): Int = R.drawable.ic_marker_mck

    override fun getTypeName(): String = "mck"

    override fun getTitle(context: Context): String =
        String.format(context.getString(R.string.marker_title_mck), stationName)

    /**
     * Writes the station name before the esrCode, which is the order createFromParcel expects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stationName)
        parcel.writeString(esrCode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MckMarker> {
        override fun createFromParcel(parcel: Parcel): MckMarker =
            MckMarker(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<MckMarker?> = arrayOfNulls(size)
    }
}
