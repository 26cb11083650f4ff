/*
 * Defines an exception with an optional message that can also be sent in a Parcel. Only the
 * message is written and read back, so a rebuilt error does not keep the cause or stack trace of
 * the one that was sent.
 */
package com.yandex.payment.sdk.model.data

import android.os.Parcel
import android.os.Parcelable

class PaymentTokenError(
    override val message: String? = null
) : RuntimeException(message), Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(message)
    }

    class Creator: Parcelable.Creator<PaymentTokenError> {
        /**
         * A null message written with writeString comes back as null from readString.
         */
        override fun createFromParcel(parcel: Parcel): PaymentTokenError = PaymentTokenError(parcel.readString())
        override fun newArray(size: Int): Array<PaymentTokenError?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentTokenError> = Creator()
    }
}
