/*
 * Holds card fields for tokenization and writes them as the request's data map, widening two-digit
 * expiry years.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem

class TokenizeCardData(private val pan: String?,
                                private val expiration_year: String?,
                                private val expiration_month: String?,
                                private val holder_name: String?,
                                private val cvn: String?) {

    /**
     * Two-character years get a "20" prefix, so "27" becomes "2027". "2027" or a year of any other
     * length stays as given, and null stays null.
     */
    private fun formatExpirationYear(): String? {
        return if (expiration_year != null) {
            if (expiration_year.length == 2) "20${expiration_year}" else expiration_year
        } else {
            null
        }
    }

    /**
     * Each nullable field goes through putStringIfPresent; tokenize() passes only cvn, so the
     * other four are null there.
     */
    fun toMapJson(): MapJSONItem {
        return MapJSONItem()
            .putStringIfPresent("pan", pan)
            .putStringIfPresent("expiration_year", formatExpirationYear())
            .putStringIfPresent("expiration_month", expiration_month)
            .putStringIfPresent("holder_name", holder_name)
            .putStringIfPresent("cvn", cvn)
    }

    companion object {
        private var EMPTY = TokenizeCardData(
            pan = null,
            expiration_year = null,
            expiration_month = null,
            holder_name = null,
            cvn = null
        )

    }
}
