/*
 * A payment option with no data of its own; the visitor dispatch goes to visitCash, and it can
 * cross process boundaries as a Parcelable.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

open class CashPaymentOption : PaymentOption {
    override fun <T> accept(visitor: PaymentOptionVisitor<T>): T {
        return visitor.visitCash(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes one int so the parcel isn't empty. createFromParcel reads it back and discards
        // it, so reads and writes stay in step.
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<CashPaymentOption> {
        override fun createFromParcel(parcel: Parcel): CashPaymentOption {
            parcel.readInt()
            return CashPaymentOption()
        }

        override fun newArray(size: Int): Array<CashPaymentOption?> {
            return arrayOfNulls(size)
        }
    }
}
