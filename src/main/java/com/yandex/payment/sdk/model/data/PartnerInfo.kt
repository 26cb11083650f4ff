/*
 * Parcelable value holding a single partner flag, with equality, hashing and parcel form all based
 * on that flag.
 */
package com.yandex.payment.sdk.model.data

import android.os.Parcel
import android.os.Parcelable

class PartnerInfo(
    private val yabankCardOwner: Boolean
) : Parcelable {

    val isYabankCardOwner: Boolean get() = yabankCardOwner

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartnerInfo) return false

        if (isYabankCardOwner != other.isYabankCardOwner) return false

        return true
    }

    override fun hashCode(): Int {
        // Consistent with equals: equal objects share the flag and so the hash, 1 or 0.
        return if (isYabankCardOwner) 1 else 0
    }

    override fun toString(): String {
        return "PartnerInfo(isYabankCardOwner=$isYabankCardOwner)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written as one int, which createFromParcel reads back with any nonzero value meaning
        // true.
        parcel.writeInt(if (isYabankCardOwner) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PartnerInfo> {
        override fun createFromParcel(parcel: Parcel): PartnerInfo {
            // PaymentOption also calls this inline, right after its own presence marker.
            return PartnerInfo(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PartnerInfo?> {
            return arrayOfNulls(size)
        }
    }
}
