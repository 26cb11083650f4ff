/*
 * A payment option with no fields: accept hands it to the visitor's method for this option type,
 * and parceling writes one int marker that CREATOR reads back and discards before building a fresh
 * instance.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

open class TinkoffCreditOption : PaymentOption {
    override fun <T> accept(visitor: PaymentOptionVisitor<T>): T {
        return visitor.visitTinkoffCredit(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The value is never checked on read, but it must stay one int so the single readInt in
        // createFromParcel consumes exactly what was written.
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<TinkoffCreditOption> {
        override fun createFromParcel(parcel: Parcel): TinkoffCreditOption {
            // consumes the marker written by writeToParcel
            parcel.readInt()
            return TinkoffCreditOption()
        }

        override fun newArray(size: Int): Array<TinkoffCreditOption?> {
            return arrayOfNulls(size)
        }
    }
}
