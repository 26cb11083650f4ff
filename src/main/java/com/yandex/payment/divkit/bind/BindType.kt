/*
 * Models the three card-binding flows as Parcelable variants of one sealed type, so a flow and its
 * flags can travel through Android bundles. Each variant writes its fields to a Parcel in
 * constructor order, and its CREATOR reads them back in that same order. Booleans are stored as
 * ints, 1 or 0. Only OnlyBind carries a card id and a scanner provider, which it uses to build a
 * scanner for a fragment.
 */
package com.yandex.payment.divkit.bind

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.yandex.payment.sdk.core.camerascanner.CameraCardScanner
import com.yandex.payment.sdk.core.camerascanner.CameraCardScannerProvider

internal sealed interface BindType : Parcelable {

    /**
     * Every variant overrides this flag and the two below it and writes all three into its parcel.
     */
    val isPaymentContext: Boolean

    val isNfcEnabled: Boolean

    val isCardScannerEnabled: Boolean

    /**
     * isPaymentContext defaults to false, but the default applies only when code calls this
     * constructor directly, because CREATOR passes the parcelled value.
     */
    class OnlyBind(
        val verifyCardId: String?,
        private val scannerProvider: CameraCardScannerProvider?,
        override val isNfcEnabled: Boolean,
        override val isPaymentContext: Boolean = false,
        override val isCardScannerEnabled: Boolean
    ) : BindType {

        /**
         * Returns null when no provider was supplied; otherwise the provider builds a scanner
         * bound to the given fragment.
         */
        fun scanCard(fragment: Fragment) : CameraCardScanner? {
            return scannerProvider?.provide(fragment)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes a nullable string, then the provider, then three flags. createFromParcel reads
         * them in this exact sequence, so both sides must change together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(verifyCardId)
            dest.writeParcelable(scannerProvider, flags)
            dest.writeInt(if (isNfcEnabled) 1 else 0)
            dest.writeInt(if (isPaymentContext) 1 else 0)
            dest.writeInt(if (isCardScannerEnabled) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<OnlyBind> {
            /**
             * readParcelable is given this class's loader to resolve the provider's concrete
             * class, and any non-zero int reads as true.
             */
            override fun createFromParcel(parcel: Parcel): OnlyBind {
                return OnlyBind(
                    parcel.readString(),
                    parcel.readParcelable(OnlyBind::class.java.classLoader),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<OnlyBind?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * isPaymentContext defaults to true here, unlike OnlyBind.
     */
    class BindAndPay(
        override val isNfcEnabled: Boolean,
        override val isPaymentContext: Boolean = true,
        val isBackButtonEnabled: Boolean = false,
        val shouldShowSaveCard: Boolean = false,
        override val isCardScannerEnabled: Boolean
    ) : BindType {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * All five slots are same-typed ints, so a reordering on either side would not fail: it
         * would silently swap flags, for example turning the save-card flag into the back-button
         * flag.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isNfcEnabled) 1 else 0)
            dest.writeInt(if (isPaymentContext) 1 else 0)
            dest.writeInt(if (isBackButtonEnabled) 1 else 0)
            dest.writeInt(if (shouldShowSaveCard) 1 else 0)
            dest.writeInt(if (isCardScannerEnabled) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<BindAndPay> {
            override fun createFromParcel(parcel: Parcel): BindAndPay {
                return BindAndPay(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<BindAndPay?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * No defaults, so every flag must be given. startPaymentAfterSelect occupies the parcel slot
     * that BindAndPay uses for shouldShowSaveCard.
     */
    class PreselectBindAndPay(
        override val isNfcEnabled: Boolean,
        override val isPaymentContext: Boolean,
        val isBackButtonEnabled: Boolean,
        val startPaymentAfterSelect: Boolean,
        override val isCardScannerEnabled: Boolean
    ) : BindType {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isNfcEnabled) 1 else 0)
            dest.writeInt(if (isPaymentContext) 1 else 0)
            dest.writeInt(if (isBackButtonEnabled) 1 else 0)
            dest.writeInt(if (startPaymentAfterSelect) 1 else 0)
            dest.writeInt(if (isCardScannerEnabled) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<PreselectBindAndPay> {
            override fun createFromParcel(parcel: Parcel): PreselectBindAndPay {
                return PreselectBindAndPay(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PreselectBindAndPay?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * Declared inside the companion, so outside the interface it needs an import from
         * BindType's companion to be in scope; it is true only for PreselectBindAndPay instances.
         */
        fun BindType.isPreselectBindAndPay() = this is PreselectBindAndPay
    }
}
