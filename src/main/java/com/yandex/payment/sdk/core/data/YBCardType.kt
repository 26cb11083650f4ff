/*
 * Bank card types that are parcelled by their constant name.
 */
package com.yandex.payment.sdk.core.data

import android.os.Parcel
import android.os.Parcelable

enum class YBCardType : Parcelable {
    ProCard,
    SplitCard,
    PlusCard;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<YBCardType> {
        override fun createFromParcel(parcel: Parcel): YBCardType {
            // valueOf throws IllegalArgumentException for a name no constant has, so renaming a
            // constant breaks reading parcels written under the old name.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<YBCardType?> {
            return arrayOfNulls(size)
        }
    }
}
