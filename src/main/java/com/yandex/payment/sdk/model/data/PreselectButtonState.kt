/*
 * A value object for the preselect button: whether it is active, the total, and an optional
 * subtotal. It has value-based equality and can be sent in a Parcel. In the parcel, an int flag
 * comes before subTotal so that null can be told apart from a number. Creator reads the same
 * sequence back.
 */
package com.yandex.payment.sdk.model.data

import android.os.Parcel
import android.os.Parcelable

class PreselectButtonState(
    val isActive: Boolean,
    val total: Double,
    val subTotal: Double?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreselectButtonState) return false
        if (isActive != other.isActive) return false
        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // Double.hashCode, so equal objects also hash the same.
        if (total.compareTo(other.total) != 0) return false
        // On nullable Doubles, != uses boxed equals, which follows the same NaN and signed-zero
        // rules as the total check above.
        if (subTotal != other.subTotal) return false
        return true
    }

    override fun hashCode(): Int {
        var result = isActive.hashCode()
        result = 31 * result + total.hashCode()
        result = 31 * result + (subTotal?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PreselectButtonState(" +
                "active=$isActive, " +
                "total=$total, " +
                "subTotal=$subTotal" +
                ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isActive) 1 else 0)
        dest.writeDouble(total)
        if (subTotal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(subTotal)
        }
    }

    class Creator: Parcelable.Creator<PreselectButtonState> {
        override fun createFromParcel(parcel: Parcel): PreselectButtonState {
            // takeIf reads the presence flag first. Only when the flag is nonzero does let read
            // the double, so a null subTotal consumes just the flag and the parcel position stays
            // aligned.
            return PreselectButtonState(
                isActive = parcel.readInt() != 0,
                total = parcel.readDouble(),
                subTotal = parcel.takeIf { parcel.readInt() != 0 }?.let {
                    parcel.readDouble()
                },
            )
        }

        override fun newArray(size: Int): Array<PreselectButtonState?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreselectButtonState> = Creator()
    }
}
