/*
 * Describes a railway direction marker that holds only a direction name. That name fills the title
 * resource and is the single string written to and read from the Parcel.
 */
package ru.yandex.rasp.model.markers

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import ru.yandex.rasp.R

data class RailwayMarker(
    val directionName: String
) : MarkerType {

    @DrawableRes
    override fun getIcon(): Int = R.drawable.ic_marker_railway

    /**
     * Returns "branch" rather than "railway", so any code that compares type names must use this
     * string.
     */
    override fun getTypeName(): String = "branch"

    override fun getTitle(context: Context): String =
        String.format(context.getString(R.string.marker_title_railway), directionName)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(directionName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RailwayMarker> {
        override fun createFromParcel(parcel: Parcel): RailwayMarker =
            RailwayMarker(parcel.readString()!!)

        override fun newArray(size: Int): Array<RailwayMarker?> = arrayOfNulls(size)
    }
}
