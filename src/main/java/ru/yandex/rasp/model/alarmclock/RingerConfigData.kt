/*
 * Ringer settings for an alarm clock, written to a Parcel as two int flags and a float, then read
 * back in that same order.
 */
package ru.yandex.rasp.model.alarmclock

import android.os.Parcel
import android.os.Parcelable

data class RingerConfigData(
        val vibrateEnabled: Boolean,
        val isSoundInIncreasing: Boolean,
        val volume: Float
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are stored as 1 or 0; reading treats any nonzero int as true.
        dest.writeInt(if (vibrateEnabled) 1 else 0)
        dest.writeInt(if (isSoundInIncreasing) 1 else 0)
        dest.writeFloat(volume)
    }

    companion object CREATOR : Parcelable.Creator<RingerConfigData> {
        override fun createFromParcel(parcel: Parcel) =
                RingerConfigData(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readFloat())

        override fun newArray(size: Int) = arrayOfNulls<RingerConfigData?>(size)
    }
}
