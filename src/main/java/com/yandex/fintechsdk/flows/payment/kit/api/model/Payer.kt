/*
 * Describes the paying user as six nullable strings that are parcelled in constructor order.
 * PaymentFactory.createPaymentKit rejects a payer whose oauthToken is set without a uid.
 */
package com.yandex.fintechsdk.flows.payment.kit.api.model

import android.os.Parcel
import android.os.Parcelable

class Payer(
    val email: String?,
    private var firstName: String?,
    private var lastName: String?,
    val oauthToken: String?,
    private var phone: String?,
    val uid: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(oauthToken)
        dest.writeString(phone)
        dest.writeString(uid)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Payer> {
            override fun createFromParcel(parcel: Parcel): Payer {
                // The arguments are positional, so these six reads must stay in the same order as
                // the writes in writeToParcel; any field may come back null.
                return Payer(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<Payer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
