/*
 * Marks the new-card choice among payment options; accept routes it to the visitor's visitNewCard,
 * and parceling carries no data beyond one int.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

open class NewCardPaymentOption : PaymentOption {
    override fun <T> accept(visitor: PaymentOptionVisitor<T>): T {
        return visitor.visitNewCard(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the int 1, which createFromParcel reads and discards, so the write and read sides
     * must both handle exactly one int.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    /**
     * The companion is named CREATOR so Android's Parcelable lookup finds it as the static CREATOR
     * field.
     */
    companion object CREATOR : Parcelable.Creator<NewCardPaymentOption> {
        override fun createFromParcel(parcel: Parcel): NewCardPaymentOption {
            parcel.readInt()
            return NewCardPaymentOption()
        }

        override fun newArray(size: Int): Array<NewCardPaymentOption?> {
            return arrayOfNulls(size)
        }
    }
}
