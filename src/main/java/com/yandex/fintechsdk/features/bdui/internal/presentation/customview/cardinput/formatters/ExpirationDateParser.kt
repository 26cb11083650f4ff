/*
 * Splits raw expiry input into month (the first two characters) and year (the rest), and yields
 * ExpiryDate.Empty unless both parse as integers.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.formatters

import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.contract.ExpiryDate

internal class ExpirationDateParser {

    fun parse(rawExpirationDate: String): ExpiryDate {
        val monthString = if (rawExpirationDate.length >= 2) {
            rawExpirationDate.substring(0, 2).toIntOrNull()
        } else {
            null
        }
        val yearString = if (rawExpirationDate.length >= 4) {
            // The year is everything from index 2 on, so "1225" gives 25 and "12345" gives 345,
            // while "12/25" fails on the slash and ends as Empty.
            rawExpirationDate.substring(2).toIntOrNull()
        } else {
            null
        }
        return if (monthString != null && yearString != null) {
            ExpiryDate.NonEmpty(
                month = monthString,
                year = yearString
            )
        } else {
            ExpiryDate.Empty
        }
    }

    private companion object
}
