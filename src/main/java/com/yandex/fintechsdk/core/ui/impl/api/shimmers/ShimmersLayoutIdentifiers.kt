/*
 * Holds the view ids for a back button, the content and an optional bottom bar, and carries them
 * through a Parcel. writeToParcel and createFromParcel have to keep the same field order.
 */
package com.yandex.fintechsdk.core.ui.impl.api.shimmers

import android.os.Parcel
import android.os.Parcelable

class ShimmersLayoutIdentifiers(
    val backbuttonId: Int,
    val contentId: Int,
    val bottomBarId: Int?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(backbuttonId)
        dest.writeInt(contentId)
        // A present value is written as a 1 flag followed by the value; an absent one as a single 0
        dest.writeInt(bottomBarId?.also { dest.writeInt(1) } ?: 0)
    }

    companion object CREATOR : Parcelable.Creator<ShimmersLayoutIdentifiers> {
        /**
         * Reads the fields in the order they were written. If the third int is 0, bottomBarId is
         * null; if it is 1 followed by 42, bottomBarId is 42.
         */
        override fun createFromParcel(parcel: Parcel): ShimmersLayoutIdentifiers = ShimmersLayoutIdentifiers(
            parcel.readInt(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<ShimmersLayoutIdentifiers?> {
            return arrayOfNulls(size)
        }
    }
}
