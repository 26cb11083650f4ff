/*
 * Marks the Google Pay choice among payment options; accept routes it to the visitor's
 * visitGooglePay, and the Parcelable members carry no data beyond one int.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

open class GooglePaymentOption : PaymentOption {
    override fun <T> accept(visitor: PaymentOptionVisitor<T>): T {
        return visitor.visitGooglePay(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the single int 1; createFromParcel reads it back and ignores the value, so both sides
     * must keep handling exactly one int.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<GooglePaymentOption> {
        override fun createFromParcel(parcel: Parcel): GooglePaymentOption {
            parcel.readInt()
            return GooglePaymentOption()
        }

        override fun newArray(size: Int): Array<GooglePaymentOption?> {
            return arrayOfNulls(size)
        }
    }
}
