/*
 * Parcelable pair of mode and index strings that joins them into one string key; its parcel form
 * writes the two strings in the order the creator reads them back.
 */
package com.yandex.passport.internal.ui.bouncer

import android.os.Parcel
import android.os.Parcelable

internal data class RendererKeyData(
    val stringMode: String,
    val index: String,
) : Parcelable {

    fun buildKey(): String {
        // For example, stringMode "list" with index "2" gives the key "list|2".
        return "$stringMode|$index"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(stringMode)
            writeString(index)
        }
    }

    companion object CREATOR : Parcelable.Creator<RendererKeyData> {
        /**
         * The !! throws if a parcel holds a null string; writeToParcel only writes the two
         * non-null fields.
         */
        override fun createFromParcel(parcel: Parcel): RendererKeyData {
            return RendererKeyData(
                stringMode = parcel.readString()!!,
                index = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RendererKeyData?> {
            return arrayOfNulls(size)
        }
    }
}
