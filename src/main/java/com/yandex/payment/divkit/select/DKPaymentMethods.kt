package com.yandex.payment.divkit.select

/**
 * The payment methods as the DivKit select screen shows them, in list order.
 */
data class DKPaymentMethods(
    val items: List<DKPaymentMethod>
)

/**
 * One row of the select screen: its type (a StringMethod value), the name shown, the bank app
 * scheme of an SBP token, and the logo to load, if any.
 */
data class DKPaymentMethod(
    val type: String,
    val name: String,
    val scheme: String? = null,
    val logoUrl: String? = null
)
