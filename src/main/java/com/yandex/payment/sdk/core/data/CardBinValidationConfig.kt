/*
 * Holds an optional list of Serializable range entries and an optional error message, and writes
 * them to a Parcel by hand. The ranges are written as a 0 or 1 presence flag, then the count, then
 * each element through writeSerializable, followed by the message. For example, two ranges write
 * 1, 2, the two elements, and then the message. createFromParcel reads this same layout, so the
 * writer and reader must change together. The Builder turns an empty range list into a config
 * whose fields are both null.
 */
package com.yandex.payment.sdk.core.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList

internal class CardBinValidationConfig(
    val ranges: List<Serializable?>?,
    val errorMessage: String?
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (ranges == null) {
            parcel.writeInt(0)
        } else {
            // The 1 marks that a list follows; the reader uses it to tell an empty list from a
            // null one.
            parcel.writeInt(1)
            parcel.writeInt(ranges.size)
            ranges.forEach {
                parcel.writeSerializable(it)
            }
        }

        parcel.writeString(errorMessage)
    }

    companion object CREATOR : Parcelable.Creator<CardBinValidationConfig> {
        /**
         * Built from a fresh Builder, whose list is empty, so both ranges and errorMessage are
         * null.
         */
        val empty = Builder().build()

        override fun createFromParcel(parcel: Parcel): CardBinValidationConfig {
            // A leading flag tells whether the ranges list was written at all
            val ranges: ArrayList<Serializable?>? = if (parcel.readInt() == 0) {
                null
            } else {
                val rangesSize = parcel.readInt()
                // The list is created with its capacity set to the count read, so it does not
                // resize while the elements are added.
                val ranges = ArrayList<Serializable?>(rangesSize)
                repeat(rangesSize) {
                    ranges.add(parcel.readSerializable())
                }

                ranges
            }
            // The message is read only after every range entry, matching the order of the writer.
            val errorMessage = parcel.readString()
            return CardBinValidationConfig(
                ranges = ranges,
                errorMessage = errorMessage
            )
        }

        override fun newArray(size: Int): Array<CardBinValidationConfig?> {
            return arrayOfNulls(size)
        }
    }

    class Builder {
        private val ranges = mutableListOf<java.io.Serializable>()
        private var errorMessage: String? = null

        fun build(): CardBinValidationConfig {
            // An empty list drops the message as well, so a message without any ranges never
            // survives build.
            return if (ranges.isEmpty()) {
                CardBinValidationConfig(
                    ranges = null,
                    errorMessage = null
                )
            } else {
                // Hands over the Builder's own mutable list, so any later change to it shows
                // through the built config.
                CardBinValidationConfig(
                    ranges = ranges,
                    errorMessage = errorMessage
                )
            }
        }
    }
}
