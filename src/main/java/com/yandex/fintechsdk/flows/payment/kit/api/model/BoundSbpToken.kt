/*
 * Wraps an SBP token id so it can be passed between Android components as a Parcelable. Two
 * instances are equal exactly when their ids match, and hashCode follows the id so it stays
 * consistent with equals.
 */
package com.yandex.fintechsdk.flows.payment.kit.api.model

import android.os.Parcel
import android.os.Parcelable

class BoundSbpToken(private val tokenId: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoundSbpToken) return false

        if (tokenId != other.tokenId) return false

        return true
    }

    override fun hashCode(): Int {
        return tokenId.hashCode()
    }

    override fun toString(): String {
        return "BoundSbpToken(tokenId=$tokenId)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tokenId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BoundSbpToken> {
            override fun createFromParcel(parcel: Parcel): BoundSbpToken {
                // The parcel holds only the id string; a null there makes !! throw
                // NullPointerException.
                return BoundSbpToken(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<BoundSbpToken?> {
                return arrayOfNulls(size)
            }
        }
    }
}
