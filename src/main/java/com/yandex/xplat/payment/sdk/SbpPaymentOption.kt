/*
 * An SBP payment choice with no state of its own: visitors are sent to visitSbp, and parcelling
 * writes one int and nothing else.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

open class SbpPaymentOption : PaymentOption {
    override fun <T> accept(visitor: PaymentOptionVisitor<T>): T {
        return visitor.visitSbp(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<SbpPaymentOption> {
        override fun createFromParcel(parcel: Parcel): SbpPaymentOption {
            // Reads back the one int that writeToParcel wrote, so the parcel position stays in
            // step, then ignores it and returns a fresh option.
            parcel.readInt()
            return SbpPaymentOption()
        }

        override fun newArray(size: Int): Array<SbpPaymentOption?> {
            return arrayOfNulls(size)
        }
    }
}
