/*
 * Carries payment settings between Android components as a Parcelable. A parcel stores no field
 * names, so writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same
 * order and with the same types.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

class PaymentSettings(
    val total: String, val currency: String,
    val licenseURL: String?, val acquirer: Acquirer?,
    val environment: String, val merchantInfo: MerchantInfo?,
    val payMethodMarkup: PaymethodMarkup?, val creditFormUrl: String?,
    val legalForSbpQr: Boolean, val payload: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(total)
        dest.writeString(currency)
        dest.writeString(licenseURL)
        // acquirer is written as a presence flag of 0 or 1, followed by its name only when it is
        // present. The reader checks that flag before calling Acquirer.valueOf.
        if (acquirer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(acquirer!!.name)
        }
        dest.writeString(environment)
        dest.writeParcelable(merchantInfo, flags)
        dest.writeParcelable(payMethodMarkup, flags)
        dest.writeString(creditFormUrl)
        // The Boolean is written as an int, 1 for true and 0 for false, and any nonzero value
        // reads back as true.
        dest.writeInt(if (legalForSbpQr) 1 else 0)
        dest.writeString(payload)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentSettings> = object : Parcelable.Creator<PaymentSettings> {
            override fun createFromParcel(parcel: Parcel): PaymentSettings {
                // total, currency and environment are read with !!, so a parcel that holds null in
                // those slots throws here.
                return PaymentSettings(
                    parcel.readString()!!, parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Acquirer.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readParcelable(PaymentSettings::class.java.classLoader),
                    parcel.readParcelable(PaymentSettings::class.java.classLoader),
                    parcel.readString(), parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            override fun newArray(i: Int): Array<PaymentSettings?> {
                return arrayOfNulls(i)
            }
        }
    }
}
