/*
 * Holds a bound card id and an optional rrn, and moves them through a Parcel in that order. equals
 * and hashCode cover both fields, and a null rrn adds 0 to the hash.
 */
package com.yandex.payment.sdk.core.data

import android.os.Parcel
import android.os.Parcelable

class BoundCard(
    val cardId: String,
    val rrn: String?
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardId)
        parcel.writeString(rrn)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoundCard) return false

        if (cardId != other.cardId) return false
        if (rrn != other.rrn) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cardId.hashCode()
        result = 31 * result + (rrn?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BoundCard(cardId=$cardId, rrn=$rrn)"
    }

    companion object CREATOR : Parcelable.Creator<BoundCard> {
        override fun createFromParcel(parcel: Parcel): BoundCard {
            // The !! on cardId throws if the parcel holds null in the first slot; writeToParcel
            // always writes the non-null id there, while rrn may come back as null.
            return BoundCard(
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BoundCard?> {
            return arrayOfNulls(size)
        }
    }
}
