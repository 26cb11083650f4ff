/*
 * Pairs a top-up amount with its display text.
 */
package com.yandex.payment.common.select

import java.math.BigDecimal

data class SumToTopUp(
    val amount: BigDecimal,
    val formatted: String
) {
    /**
     * signum ignores scale, so 0.00 also counts as zero, whereas equals against BigDecimal.ZERO
     * would not.
     */
    val isNonZero: Boolean
        get() = amount.signum() != 0

    companion object {
        fun createZero(currency: String): SumToTopUp {
            val amount = BigDecimal.ZERO
            // The text is the amount followed by the currency code, e.g. "0 EUR" for "EUR".
            return SumToTopUp(amount, "$amount $currency")
        }
    }
}
