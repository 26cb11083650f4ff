/*
 * Wraps a card binding id so it can be passed between Android components as a Parcelable. Two
 * instances are equal exactly when their ids match, and hashCode follows the id so it stays
 * consistent with equals.
 */
package com.yandex.fintechsdk.flows.payment.kit.api.model

import android.os.Parcel
import android.os.Parcelable

class BoundCard(private val bindingId: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoundCard) return false

        if (bindingId != other.bindingId) return false

        return true
    }

    override fun hashCode(): Int {
        return bindingId.hashCode()
    }

    override fun toString(): String {
        return "BoundCard(bindingId=$bindingId)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bindingId)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<BoundCard> {
            override fun createFromParcel(parcel: Parcel): BoundCard {
                // The parcel holds only the id string; a null there makes !! throw
                // NullPointerException.
                return BoundCard(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<BoundCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
