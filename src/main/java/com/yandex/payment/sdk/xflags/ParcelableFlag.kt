/*
 * Carries one flag across a Parcel as a name and value string pair. Both strings are written and
 * read back in the same order, so that order must stay matched.
 */
package com.yandex.payment.sdk.xflags

import android.os.Parcel
import android.os.Parcelable

internal class ParcelableFlag(val name: String, val value: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableFlag> = Creator()
    }

    class Creator : Parcelable.Creator<ParcelableFlag> {
        override fun createFromParcel(source: Parcel): ParcelableFlag {
            // Reads name before value, matching writeToParcel; a missing string throws on the
            // non-null assertion.
            return ParcelableFlag(source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<ParcelableFlag?> {
            return Array(size) { null }
        }
    }
}
