/*
 * Holds a card number and its expiry as strings. The @Parcelize plugin generates the Parcel code
 * from the primary constructor, so adding a constructor property changes the parcel layout without
 * any hand-written code to update.
 */
package com.yandex.payment.sdk.core.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class BrowserCard(
    val number: String,
    val expirationMonth: String,
    val expirationYear: String
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrowserCard) return false

        // The fields are compared as strings, so an expiry month of "01" and one of "1" make two
        // cards unequal.
        if (number != other.number) return false
        if (expirationMonth != other.expirationMonth) return false
        if (expirationYear != other.expirationYear) return false

        return true
    }

    override fun hashCode(): Int {
        var result = number.hashCode()
        result = 31 * result + expirationMonth.hashCode()
        result = 31 * result + expirationYear.hashCode()
        return result
    }

    override fun toString(): String {
        return "BrowserCard(number=$number, expirationMonth=$expirationMonth, expirationYear=$expirationYear)"
    }
}
