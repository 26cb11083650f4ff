/*
 * Checks that a card number's leading digits fall within any configured BIN range, returning null
 * on success and the supplied error otherwise. A full eight-digit prefix is compared with the
 * ranges directly, while a shorter prefix is compared with bounds cut to its length, so partly
 * typed numbers can pass.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.parseIntPrefixOrNull
import com.yandex.xplat.common.substringSafe

class CardBinRangeValidator(
        private val ranges: List<CardBinRange>,
        private val validationError: CardValidationError
) : CardFieldValidator<CardNumberField>() {
    companion object {
        private val binLength = 8

        fun getBinLength(): Int {
            return binLength
        }
    }

    /**
     * Drops shiftCount trailing digits from both bounds, e.g. 22000000..22209999 with shiftCount 5
     * becomes 220..222, so prefix 221 matches.
     */
    private fun matchesRange(range: CardBinRange, bin: Int, shiftCount: Int): Boolean {
        var from = range.from
        var to = range.to
        for (i in shiftCount downTo 1) {
            from /= 10
            to /= 10
        }
        return bin in from..to
    }

    override fun validate(field: CardNumberField): CardValidationError? {
        if (field.value.length < 1) {
            return validationError
        }

        val binStr = field.value.substringSafe(0, binLength)
        val bin = binStr.parseIntPrefixOrNull() ?: return validationError

        if (binStr.length < binLength) {
            val shiftCount = binLength - binStr.length
            for (range in ranges) {
                if (matchesRange(range, bin, shiftCount)) {
                    return null
                }
            }
        } else {
            for (range in ranges) {
                // Assumes ranges are sorted by from, as CardBinRangeBuilder returns them.
                if (bin < range.from) {
                    break
                }
                if (bin in range.from..range.to) {
                    return null
                }
            }
        }

        return validationError
    }
}
