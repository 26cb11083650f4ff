/*
 * Wraps the backend's card id string so it can travel through a Parcel as a single string.
 */
package com.yandex.payment.sdk.core.data

import android.os.Parcel
import android.os.Parcelable

/**
 * The backend's id of a bound card.
 */
data class CardId(val value: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<CardId> {
        override fun createFromParcel(parcel: Parcel): CardId {
            // readString()!! throws NullPointerException if the parcel holds null where
            // writeToParcel wrote value.
            return CardId(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CardId?> {
            return arrayOfNulls(size)
        }
    }
}
