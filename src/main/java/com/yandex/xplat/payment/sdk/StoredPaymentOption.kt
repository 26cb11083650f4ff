/*
 * Wraps a stored PaymentMethod as a Parcelable payment option; the parcel holds only that method.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

class StoredPaymentOption(private val method: PaymentMethod) : PaymentOption {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StoredPaymentOption> = object : Parcelable.Creator<StoredPaymentOption> {
            override fun createFromParcel(parcel: Parcel): StoredPaymentOption {
                // Reads the method back with this class's loader; a null parcelable throws here.
                return StoredPaymentOption(parcel.readParcelable(StoredPaymentOption::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<StoredPaymentOption?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes only the method, matching what CREATOR reads.
        dest.writeParcelable(method, flags)
    }
}
