/*
 * Parcels family card data by hand, writing the seven fields in a fixed order that
 * createFromParcel reads back in the same order.
 */
package com.yandex.payment.sdk.core.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A card shared by a family: the admin's uid, the family, what is spent of the limit in this frame.
 */
data class FamilyInfo(
    val familyAdminUid: String,
    val familyId: String,
    val expenses: Int,
    val limit: Int,
    val currency: String,
    val frame: String,
    val isUnlimited: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(familyAdminUid)
        parcel.writeString(familyId)
        parcel.writeInt(expenses)
        parcel.writeInt(limit)
        parcel.writeString(currency)
        parcel.writeString(frame)
        // The flag travels as an int: true is written as 1, and on reading any nonzero value, not
        // only 1, becomes true.
        parcel.writeInt(if (isUnlimited) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FamilyInfo> {
        override fun createFromParcel(parcel: Parcel): FamilyInfo {
            // Reads follow the write order; each readString()!! throws NullPointerException if a
            // null string comes back.
            return FamilyInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FamilyInfo?> {
            return arrayOfNulls(size)
        }
    }
}
