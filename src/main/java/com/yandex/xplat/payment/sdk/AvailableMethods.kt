/*
 * Parcelable snapshot of available payment options: the list of payment methods plus five
 * availability flags. writeToParcel and createFromParcel share one fixed layout, so a field added
 * to one must be added to the other at the same position. toBuilder turns the snapshot back into a
 * mutable AvailableMethodsBuilder.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

class AvailableMethods(
    val paymentMethods: List<@JvmSuppressWildcards PaymentMethod>,
    val isApplePayAvailable: Boolean,
    val isGooglePayAvailable: Boolean,
    val isSpbQrAvailable: Boolean,
    val isNewSbpTokenAvailable: Boolean,
    val isCashAvailable: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is the count, then each method, then the five flags as 1 or 0. For example, two
     * methods with only Apple Pay available give 2, method, method, 1, 0, 0, 0, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(paymentMethods.size)
        paymentMethods.forEach { method ->
            dest.writeParcelable(method, flags)
        }
        dest.writeInt(if (isApplePayAvailable) 1 else 0)
        dest.writeInt(if (isGooglePayAvailable) 1 else 0)
        dest.writeInt(if (isSpbQrAvailable) 1 else 0)
        dest.writeInt(if (isNewSbpTokenAvailable) 1 else 0)
        dest.writeInt(if (isCashAvailable) 1 else 0)
    }

    companion object {
        /**
         * No payment methods, and every flag is false.
         */
        @JvmStatic
        val EMPTY = AvailableMethods(ArrayList(), false, false, false, false, false)
        @JvmField final
        val CREATOR: Parcelable.Creator<AvailableMethods> = object: Parcelable.Creator<AvailableMethods> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AvailableMethods {
                // Reads values back in the order they were written. Any non-zero int counts as
                // true, and each method is read with this class's class loader and must not be
                // null.
                return AvailableMethods(
                    paymentMethods = 0.until(parcel.readInt())
                        .map { parcel.readParcelable<PaymentMethod>(AvailableMethods::class.java.classLoader)!! },
                    isApplePayAvailable = parcel.readInt() != 0,
                    isGooglePayAvailable = parcel.readInt() != 0,
                    isSpbQrAvailable = parcel.readInt() != 0,
                    isNewSbpTokenAvailable = parcel.readInt() != 0,
                    isCashAvailable = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AvailableMethods?> {
                return arrayOfNulls(size)
            }

        }
    }

    fun toBuilder() = AvailableMethodsBuilder()
        .setPaymentMethods(paymentMethods)
        .setApplePayAvailable(isApplePayAvailable)
        .setGooglePayAvailable(isGooglePayAvailable)
        .setSpbQrAvailable(isSpbQrAvailable)
        .setNewSbpTokenAvailable(isNewSbpTokenAvailable)
        .setCashAvailable(isCashAvailable)
}
