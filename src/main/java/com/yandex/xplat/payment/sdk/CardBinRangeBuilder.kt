/*
 * Collects BIN ranges given as digit strings, rejecting reversed bounds, and returns them ordered
 * by lower bound. Each string must be exactly as long as CardBinRangeValidator's BIN length.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.parseIntPrefixOrNull
import com.yandex.xplat.common.sortWith

class CardBinRangeBuilder {
    private val ranges = mutableListOf<CardBinRange>()

    private fun compareRanges(a: CardBinRange, b: CardBinRange): Int {
        return a.from - b.from
    }

    /**
     * Throws InvalidArgumentError when the length differs or parseIntPrefixOrNull yields null.
     */
    private fun parseBin(bin: String): Int {
        val length = CardBinRangeValidator.getBinLength()

        return if (bin.length == length) {
            bin.parseIntPrefixOrNull(10)
        } else {
            null
        } ?: throw InvalidArgumentError("Card BIN must contain exactly $length digits")
    }

    fun addRange(from: String, to: String): CardBinRangeBuilder {
        val start = parseBin(from)
        val end = parseBin(to)
        // Equal bounds pass, giving a single-BIN range.
        if (end < start) {
            throw InvalidArgumentError("Invalid range specified: $to < $from")
        }

        ranges.add(CardBinRange(start, end))

        return this
    }

    fun build(): List<CardBinRange> {
        // Ascending order of from lets CardBinRangeValidator stop early on full BINs.
        return ranges.sortWith { x, y -> compareRanges(x, y) }
    }
}
