/*
 * Carries a scanned card's number and expiry month and year across Parcel boundaries, using a
 * hand-written Parcelable. writeToParcel and createFromParcel must keep the same field order: pan,
 * then month, then year.
 */
package com.yandex.payment.sdk.ui.cardscanner

import android.os.Parcel
import android.os.Parcelable

data class CardScanData(
    private val pan: String,
    private val expMonth: Int,
    private val expYear: Int,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(pan)
        writeInt(expMonth)
        writeInt(expYear)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardScanData> {
            override fun createFromParcel(source: Parcel): CardScanData = with(source) {
                // Reads the fields in the exact order they were written. If the parcel holds null
                // where pan is expected, readString()!! throws.
                CardScanData(
                    pan = readString()!!,
                    expMonth = readInt(),
                    expYear = readInt(),
                )
            }

            // Returns an array filled with nulls, which the Parcel framework fills in afterwards.
            override fun newArray(size: Int): Array<CardScanData?> = arrayOfNulls(size)
        }
    }
}
