/*
 * A payment option with no data of its own; the visitor dispatch goes to visitApplePay, and it can
 * cross process boundaries as a Parcelable.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

open class ApplePaymentOption : PaymentOption {
    override fun <T> accept(visitor: PaymentOptionVisitor<T>): T {
        return visitor.visitApplePay(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes one int so the parcel isn't empty. createFromParcel reads it back and discards
        // it, so reads and writes stay in step.
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<ApplePaymentOption> {
        override fun createFromParcel(parcel: Parcel): ApplePaymentOption {
            parcel.readInt()
            return ApplePaymentOption()
        }

        override fun newArray(size: Int): Array<ApplePaymentOption?> {
            return arrayOfNulls(size)
        }
    }
}
