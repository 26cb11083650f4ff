/*
 * Wraps a Google Pay binding id so it can be passed between Android components as a Parcelable.
 * Two instances are equal exactly when their ids match, and hashCode follows the id so it stays
 * consistent with equals.
 */
package com.yandex.fintechsdk.flows.payment.kit.api.model

import android.os.Parcel
import android.os.Parcelable

class GooglePay(private val bindingId: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GooglePay) return false

        if (bindingId != other.bindingId) return false

        return true
    }

    override fun hashCode(): Int {
        return bindingId.hashCode()
    }

    override fun toString(): String {
        return "GooglePay(bindingId=$bindingId)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bindingId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GooglePay> {
            override fun createFromParcel(parcel: Parcel): GooglePay {
                // The parcel holds only the id string; a null there makes !! throw
                // NullPointerException.
                return GooglePay(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<GooglePay?> {
                return arrayOfNulls(size)
            }
        }
    }
}
