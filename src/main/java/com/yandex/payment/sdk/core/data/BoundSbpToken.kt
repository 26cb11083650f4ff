/*
 * Holds a bound SBP token id and an optional member id, and moves them through a Parcel.
 * createFromParcel reads the fields in the same order writeToParcel writes them. Two tokens are
 * equal only when both ids match, and a null memberId counts as equal only to another null.
 */
package com.yandex.payment.sdk.core.data

import android.os.Parcel
import android.os.Parcelable

class BoundSbpToken(
    val tokenId: String,
    val memberId: String?,
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tokenId)
        parcel.writeString(memberId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoundSbpToken) return false

        if (tokenId != other.tokenId) return false
        if (memberId != other.memberId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tokenId.hashCode()
        result = 31 * result + (memberId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BoundSbpToken(tokenId=$tokenId, memberId=$memberId)"
    }

    companion object CREATOR : Parcelable.Creator<BoundSbpToken> {
        override fun createFromParcel(parcel: Parcel): BoundSbpToken {
            // The !! on tokenId throws if the first string in the parcel is null; memberId keeps
            // whatever readString returns, null included.
            return BoundSbpToken(
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BoundSbpToken?> {
            return arrayOfNulls(size)
        }
    }
}
