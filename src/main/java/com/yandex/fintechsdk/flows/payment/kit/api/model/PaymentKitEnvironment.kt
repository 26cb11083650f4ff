package com.yandex.fintechsdk.flows.payment.kit.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Backend the SDK talks to. Travels in the payment intent, so it is Parcelable by name.
 */
enum class PaymentKitEnvironment : Parcelable {
    PRODUCTION,
    TESTING;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentKitEnvironment> {
            override fun createFromParcel(parcel: Parcel): PaymentKitEnvironment {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PaymentKitEnvironment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
