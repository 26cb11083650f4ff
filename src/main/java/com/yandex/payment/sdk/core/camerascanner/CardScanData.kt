/*
 * Holds a scanned card number with its expiry month and year, and moves them through a Parcel.
 * writeToParcel writes pan, expMonth, expYear in that order, and CREATOR reads them back in the
 * same order, so the two must change together. equals and hashCode both cover all three fields.
 */
package com.yandex.payment.sdk.core.camerascanner

import android.os.Parcel
import android.os.Parcelable

internal class CardScanData(
    val pan: String,
    val expMonth: Int,
    val expYear: Int
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pan)
        parcel.writeInt(expMonth)
        parcel.writeInt(expYear)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardScanData) return false

        if (pan != other.pan) return false
        if (expMonth != other.expMonth) return false
        if (expYear != other.expYear) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pan.hashCode()
        // Fields are folded with the multiplier 31 in declaration order, so swapping month and
        // year values (for example 12 and 25) gives a different hash.
        result = 31 * result + expMonth
        result = 31 * result + expYear
        return result
    }

    override fun toString(): String {
        return "CardScanData(pan=$pan, expMonth=$expMonth, expYear=$expYear)"
    }

    companion object CREATOR : Parcelable.Creator<CardScanData> {
        override fun createFromParcel(parcel: Parcel): CardScanData {
            // The !! on the pan throws if the parcel held null there; writeToParcel always writes
            // the non-null pan, so a matching writer never triggers it.
            return CardScanData(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CardScanData?> = arrayOfNulls(size)
    }
}
