/*
 * Carries the merchant's service token as a Parcelable whose parcel is that one string.
 */
package com.yandex.fintechsdk.flows.payment.kit.api.model

import android.os.Parcel
import android.os.Parcelable

class Merchant(val serviceToken: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(serviceToken)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Merchant> {
            override fun createFromParcel(parcel: Parcel): Merchant {
                // A null string in the parcel makes !! throw NullPointerException.
                return Merchant(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Merchant?> {
                return arrayOfNulls(size)
            }
        }
    }
}
