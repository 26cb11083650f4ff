package com.yandex.xplat.payment.sdk

/**
 * A card typed in by the user; saveCard asks the backend to keep it bound after the payment.
 */
open class NewCard(
    val cardNumber: String,
    val expirationMonth: String,
    val expirationYear: String,
    val cvn: String,
    val saveCard: Boolean,
    val bankName: BankName,
    val cardholder: String? = null
)
