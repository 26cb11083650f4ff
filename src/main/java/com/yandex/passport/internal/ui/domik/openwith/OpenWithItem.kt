/*
 * Holds one app entry (package name, label and icon bitmap) and writes it to and reads it from a
 * Parcel by hand.
 */
package com.yandex.passport.internal.ui.domik.openwith

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

internal data class OpenWithItem(val packageName: String, val name: String, val icon: Bitmap) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeString(name)
        // createFromParcel reads the fields in this same order: two strings, then the bitmap.
        parcel.writeParcelable(icon, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OpenWithItem> {
        /**
         * Each !! throws if a field reads back as null, so a parcel from writeToParcel with
         * non-null fields is expected.
         */
        override fun createFromParcel(parcel: Parcel): OpenWithItem {
            return OpenWithItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable(OpenWithItem::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<OpenWithItem?> {
            return arrayOfNulls(size)
        }
    }
}
