package com.yandex.payment.sdk.bank

import java.math.BigDecimal

/**
 * A sum on the bank card or of an order; currency is the ISO code, or null when the bank did not
 * give one.
 */
data class BankMoney(val value: BigDecimal, val currency: String?)
