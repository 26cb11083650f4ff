/*
 * Carries an order's uid, payment URL, selling provider, payment token and email between Android
 * components as a Parcelable. Equality, hashing and toString cover all five fields. The class
 * writes the fields to a Parcel and reads them back in a fixed order.
 */
package ru.yandex.rasp.api.selling

import android.os.Parcel
import android.os.Parcelable

import ru.yandex.rasp.data.model.SellingProvider

class OrderDetailInfoWithPaymentUrl(
    val uid: String,

    private val paymentUrl: String?,

    val sellingProvider: SellingProvider,

    val paymentToken: String?,

    val email: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Two instances are equal only when all five fields are equal, with nullable fields compared
     * by value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderDetailInfoWithPaymentUrl) return false

        if (uid != other.uid) return false
        if (paymentUrl != other.paymentUrl) return false
        if (sellingProvider != other.sellingProvider) return false
        if (paymentToken != other.paymentToken) return false
        if (email != other.email) return false

        return true
    }

    /**
     * Uses a 31-multiplier chain in field order, where a null paymentUrl or paymentToken adds 0.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + (paymentUrl?.hashCode() ?: 0)
        result = 31 * result + sellingProvider.hashCode()
        result = 31 * result + (paymentToken?.hashCode() ?: 0)
        result = 31 * result + email.hashCode()
        return result
    }

    override fun toString(): String {
        return "OrderDetailInfoWithPaymentUrl(uid=$uid, paymentUrl=$paymentUrl, sellingProvider=$sellingProvider, paymentToken=$paymentToken, email=$email)"
    }

    /**
     * Writes the fields in the order createFromParcel reads them. The provider is stored by its
     * enum name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        dest.writeString(paymentUrl)
        dest.writeString(sellingProvider.name)
        dest.writeString(paymentToken)
        dest.writeString(email)
    }

    class Creator : Parcelable.Creator<OrderDetailInfoWithPaymentUrl> {
        /**
         * Reads back the same sequence. uid, provider and email must be non-null, or the read
         * throws, and valueOf throws on an unknown provider name.
         */
        override fun createFromParcel(parcel: Parcel): OrderDetailInfoWithPaymentUrl {
            return OrderDetailInfoWithPaymentUrl(
                parcel.readString()!!,
                parcel.readString(),
                SellingProvider.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<OrderDetailInfoWithPaymentUrl?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Android finds the Parcelable creator through this static CREATOR field.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderDetailInfoWithPaymentUrl> = Creator()
    }
}
