/*
 * Wraps a saved payment method as a payment option that dispatches to visitStoredCard and can be
 * passed through Android Parcels. Only the method is written, as a nested Parcelable. CREATOR
 * reads it back with this class's class loader to rebuild the option.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

open class StoredCardPaymentOption(val method: PaymentMethod) : PaymentOption {
    override fun <T> accept(visitor: PaymentOptionVisitor<T>): T {
        return visitor.visitStoredCard(this)
    }

    /**
     * Returning 0 declares that the contents hold no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(method, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoredCardPaymentOption> = object : Parcelable.Creator<StoredCardPaymentOption> {
            override fun createFromParcel(parcel: Parcel): StoredCardPaymentOption {
                // Because of the !!, a parcel holding a null method throws here instead of
                // producing an option with no method.
                return StoredCardPaymentOption(parcel.readParcelable<PaymentMethod>(StoredCardPaymentOption::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<StoredCardPaymentOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
