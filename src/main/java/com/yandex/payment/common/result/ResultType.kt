/*
 * Describes a result screen as one of three Parcelable variants, Loading, Failure and Success.
 * Each carries a type tag, back and close button flags, optional texts and an identifier, and
 * Failure and Success add an auto-hide delay. Each variant writes its fields to a Parcel in a
 * fixed order, and its CREATOR reads them back in exactly that order, so the two lists must change
 * together. Failure also parcels a PaymentKitError. Being Parcelable, any ResultType can be put
 * into a Bundle.
 */
package com.yandex.payment.common.result

import android.os.Parcel
import android.os.Parcelable
import com.yandex.payment.common.data.TextRes
import com.yandex.payment.sdk.core.data.PaymentKitError

sealed class ResultType : Parcelable {

    /**
     * The default tag differs per variant ("loading", "failure" or "success"), but the constructor
     * can override it, so it need not match the class.
     */
    abstract val type: String

    abstract val isBackButtonExist: Boolean

    abstract val isCloseButtonExist: Boolean

    /**
     * These four nullable defaults are overridden in every variant by constructor parameters that
     * also default to null.
     */
    open val title: TextRes? = null

    open val subtitle: TextRes? = null

    open val mainButtonText: TextRes? = null

    open val extraButtonText: TextRes? = null

    open val identifier: ResultScreenIdentifier? = null

    /**
     * Defaults to -1L. Loading does not override it, so a Loading always reports -1 and does not
     * parcel this value.
     */
    open val delayToAutoHide: Long = -1L


    /**
     * Loading carries no delay and no error. Its private resultId is used only when it is written
     * to a Parcel.
     */
    class Loading(
        override val type: String = "loading",
        override val isBackButtonExist: Boolean = false,
        override val isCloseButtonExist: Boolean = false,
        override val title: TextRes? = null,
        override val subtitle: TextRes? = null,
        override val mainButtonText: TextRes? = null,
        override val extraButtonText: TextRes? = null,
        private val resultId: String? = null,
        override val identifier: ResultScreenIdentifier? = null
    ) : ResultType() {

        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents(): Int = 0
        /**
         * Writes nine values in this order: type, the two flags as 1/0 ints, four TextRes,
         * resultId and identifier. CREATOR reads them back in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
            // The flags go out as ints because the read side decodes them with != 0; for example,
            // true writes 1 and reads back as true.
            dest.writeInt(if (isBackButtonExist) 1 else 0)
            dest.writeInt(if (isCloseButtonExist) 1 else 0)
            // writeParcelable accepts null, so a null text reads back as null.
            dest.writeParcelable(title, flags)
            dest.writeParcelable(subtitle, flags)
            dest.writeParcelable(mainButtonText, flags)
            dest.writeParcelable(extraButtonText, flags)
            dest.writeString(resultId)
            dest.writeParcelable(identifier, flags)
        }

        /**
         * Naming the companion CREATOR exposes the static CREATOR field that Android's Parcelable
         * mechanism looks up.
         */
        companion object CREATOR : Parcelable.Creator<Loading> {
            /**
             * Reads in write order. The !! on type cannot fire for data written by writeToParcel,
             * since type is a non-null String. Each readParcelable uses this class's loader to
             * resolve TextRes and ResultScreenIdentifier.
             */
            override fun createFromParcel(parcel: Parcel): Loading = Loading(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readParcelable<TextRes>(Loading::class.java.classLoader),
                parcel.readParcelable<TextRes>(Loading::class.java.classLoader),
                parcel.readParcelable<TextRes>(Loading::class.java.classLoader),
                parcel.readParcelable<TextRes>(Loading::class.java.classLoader),
                parcel.readString(),
                parcel.readParcelable<ResultScreenIdentifier>(Loading::class.java.classLoader)
            )
            /**
             * Array factory required by Parcelable.Creator. Its slots start as null.
             */
            override fun newArray(size: Int): Array<Loading?> = arrayOfNulls(size)
        }
    }

    /**
     * Failure adds delayToAutoHide and a PaymentKitError to the Loading fields.
     */
    class Failure(
        override val type: String = "failure",
        override val isBackButtonExist: Boolean = false,
        override val isCloseButtonExist: Boolean = false,
        override val title: TextRes? = null,
        override val subtitle: TextRes? = null,
        override val mainButtonText: TextRes? = null,
        override val extraButtonText: TextRes? = null,
        private val resultId: String? = null,
        override val delayToAutoHide: Long = -1L,
        private val error: PaymentKitError? = null,
        override val identifier: ResultScreenIdentifier? = null
    ) : ResultType() {

        /**
         * Writes eleven values: the Loading layout with delayToAutoHide (a long) and error
         * inserted between resultId and identifier.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
            dest.writeInt(if (isBackButtonExist) 1 else 0)
            dest.writeInt(if (isCloseButtonExist) 1 else 0)
            dest.writeParcelable(title, flags)
            dest.writeParcelable(subtitle, flags)
            dest.writeParcelable(mainButtonText, flags)
            dest.writeParcelable(extraButtonText, flags)
            dest.writeString(resultId)
            // A value written with writeLong must be read with readLong at the same position, or
            // every later read shifts.
            dest.writeLong(delayToAutoHide)
            // Passed to writeParcelable, so PaymentKitError must be Parcelable. A null error reads
            // back as null.
            dest.writeParcelable(error, flags)
            dest.writeParcelable(identifier, flags)
        }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<Failure> {
            /**
             * Reads the eleven values in write order. Swapping any two reads would assign values
             * to the wrong fields or fail.
             */
            override fun createFromParcel(parcel: Parcel): Failure = Failure(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readParcelable<TextRes>(Failure::class.java.classLoader),
                parcel.readParcelable<TextRes>(Failure::class.java.classLoader),
                parcel.readParcelable<TextRes>(Failure::class.java.classLoader),
                parcel.readParcelable<TextRes>(Failure::class.java.classLoader),
                parcel.readString(),
                parcel.readLong(),
                parcel.readParcelable<PaymentKitError>(Failure::class.java.classLoader),
                parcel.readParcelable<ResultScreenIdentifier>(Failure::class.java.classLoader)
            )
            override fun newArray(size: Int): Array<Failure?> = arrayOfNulls(size)
        }
    }

    /**
     * Success has Failure's fields without the error.
     */
    class Success(
        override val type: String = "success",
        override val isBackButtonExist: Boolean = false,
        override val isCloseButtonExist: Boolean = false,
        override val title: TextRes? = null,
        override val subtitle: TextRes? = null,
        override val mainButtonText: TextRes? = null,
        override val extraButtonText: TextRes? = null,
        private val resultId: String? = null,
        override val delayToAutoHide: Long = -1L,
        override val identifier: ResultScreenIdentifier? = null
    ) : ResultType() {

        /**
         * Writes ten values: type, the two flags, four TextRes, resultId, delayToAutoHide and
         * identifier.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
            dest.writeInt(if (isBackButtonExist) 1 else 0)
            dest.writeInt(if (isCloseButtonExist) 1 else 0)
            dest.writeParcelable(title, flags)
            dest.writeParcelable(subtitle, flags)
            dest.writeParcelable(mainButtonText, flags)
            dest.writeParcelable(extraButtonText, flags)
            dest.writeString(resultId)
            dest.writeLong(delayToAutoHide)
            dest.writeParcelable(identifier, flags)
        }

        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<Success> {
            /**
             * Mirrors the writeToParcel order. For example, a delay of 3000L is written ninth and
             * read back ninth by readLong.
             */
            override fun createFromParcel(parcel: Parcel): Success = Success(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readParcelable<TextRes>(Success::class.java.classLoader),
                parcel.readParcelable<TextRes>(Success::class.java.classLoader),
                parcel.readParcelable<TextRes>(Success::class.java.classLoader),
                parcel.readParcelable<TextRes>(Success::class.java.classLoader),
                parcel.readString(),
                parcel.readLong(),
                parcel.readParcelable<ResultScreenIdentifier>(Success::class.java.classLoader)
            )
            /**
             * Array factory required by Parcelable.Creator.
             */
            override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
        }
    }
}
