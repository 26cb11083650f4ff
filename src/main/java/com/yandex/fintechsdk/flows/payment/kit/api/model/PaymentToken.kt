/*
 * Parcelable wrapper around the merchant's purchase token, written to and read from a parcel as
 * one string.
 */
package com.yandex.fintechsdk.flows.payment.kit.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The purchase to pay, as issued by the merchant's backend.
 */
class PaymentToken(val purchaseToken: String) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Only purchaseToken is written, and createFromParcel reads exactly that one string back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(purchaseToken)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentToken> {
            override fun createFromParcel(parcel: Parcel): PaymentToken {
                // The !! throws if the parcel holds a null string.
                return PaymentToken(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PaymentToken?> {
                return arrayOfNulls(size)
            }
        }
    }
}
