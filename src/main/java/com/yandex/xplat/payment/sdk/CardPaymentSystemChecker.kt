/*
 * Detects a card's payment system by testing its digits, with spaces removed, against the prefix
 * interval of every CardType pattern. The result is a system only when the matches all belong to
 * that one system; no match, or matches from different systems, give UNKNOWN. One shared instance
 * is reached through getInstance.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.min
import com.yandex.xplat.common.parseLongPrefixOrNull
import com.yandex.xplat.common.replace
import com.yandex.xplat.common.substringSafe

class CardPaymentSystemChecker {
    companion object {
        private var instance = CardPaymentSystemChecker()

        fun getInstance(): CardPaymentSystemChecker {
            return instance
        }
    }

    /**
     * Checks whether the numeric prefix of [numStr] lies between the prefixes of [a] and [b]
     * of the same length.
     */
    private fun isInRange(numStr: String, a: String, b: String): Boolean {
        // Each bound is compared on as many leading digits as both strings have, e.g. "2201"
        // against "22".."25" compares 22 with 22 and 22 with 25 and matches, while "4" against
        // "51".."55" compares 4 with 5 and fails.
        val compareLen1 = min(numStr.length, a.length)
        val compareLen2 = min(numStr.length, b.length)

        return numStr.substringSafe(0, compareLen1).parseLongPrefixOrNull()!! >= a.substringSafe(0, compareLen1).parseLongPrefixOrNull()!! &&
            numStr.substringSafe(0, compareLen2).parseLongPrefixOrNull()!! <= b.substringSafe(0, compareLen2).parseLongPrefixOrNull()!!
    }

    fun detect(numStr: String): CardPaymentSystem {
        val cleanNumStr = numStr.replace(" ", "")
        if (cleanNumStr.isEmpty()) {
            return CardPaymentSystem.UNKNOWN
        }

        // Returns UNKNOWN when no numeric prefix parses, before isInRange applies !! to parse
        // results.
        if (cleanNumStr.parseLongPrefixOrNull() == null) {
            return CardPaymentSystem.UNKNOWN
        }

        val possibleMatchedTypes = mutableListOf<CardPaymentSystem>()
        for (type in CardType.getAll()) {
            for (pattern in type.patterns) {
                val start = pattern.intervalStart
                // A pattern without intervalEnd covers the single prefix intervalStart.
                val end = pattern.intervalEnd ?: pattern.intervalStart

                // The contains check keeps each payment system once, however many of its patterns
                // match.
                if (isInRange(cleanNumStr, start, end) && !possibleMatchedTypes.contains(type.paymentSystem)) {
                    possibleMatchedTypes.add(type.paymentSystem)
                }
            }
        }

        return when {
            // Matches are deduplicated per payment system, so only matches of different systems
            // give UNKNOWN.
            possibleMatchedTypes.size > 1 -> CardPaymentSystem.UNKNOWN
            possibleMatchedTypes.size == 1 -> possibleMatchedTypes[0]
            else -> CardPaymentSystem.UNKNOWN
        }
    }
}
