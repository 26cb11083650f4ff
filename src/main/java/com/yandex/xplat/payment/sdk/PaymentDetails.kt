/*
 * Bundles the available payment methods with the payment settings so the pair can pass through an
 * Android Parcel. writeToParcel writes methods and then settings, Creator reads them back in that
 * same order, and CREATOR is the static field the platform looks up to rebuild the object.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

class PaymentDetails(
    val methods: AvailableMethods,
    val settings: PaymentSettings
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(methods, flags)
        dest.writeParcelable(settings, flags)
    }

    class Creator : Parcelable.Creator<PaymentDetails> {

        override fun createFromParcel(parcel: Parcel): PaymentDetails {
            // Reads must follow the write order; a null slot fails the !! assertion with a
            // NullPointerException.
            return PaymentDetails(
                parcel.readParcelable(PaymentDetails::class.java.classLoader)!!,
                parcel.readParcelable(PaymentDetails::class.java.classLoader)!!,
            )
        }

        override fun newArray(size: Int): Array<PaymentDetails?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaymentDetails> = Creator()
    }
}
