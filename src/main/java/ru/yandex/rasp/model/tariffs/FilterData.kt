/*
 * Holds an optional ESR filter string and express and non-express flags. It is written to Parcel
 * as one string and two ints, which the Parcel constructor reads back in the same order.
 */
package ru.yandex.rasp.model.tariffs

import android.os.Parcel
import android.os.Parcelable

data class FilterData(val filterEsr: String?, val isShowExpress: Boolean, val isShowNotExpress: Boolean) :
    Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filterEsr)
        // Booleans go out as 1 or 0. The reader treats any nonzero value as true.
        parcel.writeInt(if (isShowExpress) 1 else 0)
        parcel.writeInt(if (isShowNotExpress) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterData> {
            override fun createFromParcel(parcel: Parcel): FilterData = FilterData(parcel)

            override fun newArray(size: Int): Array<FilterData?> = arrayOfNulls(size)
        }
    }
}
