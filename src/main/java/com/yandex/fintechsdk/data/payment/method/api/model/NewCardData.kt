package com.yandex.fintechsdk.data.payment.method.api.model

/**
 * A card as typed in: digits only, a one or two digit month and a two or four digit year. A card
 * without a CVN has [cvn] null.
 */
data class NewCardData(
    val cardNumber: String,
    val expirationMonth: String,
    val expirationYear: String,
    val cvn: String?,
) {
    /**
     * The card number is left out, so that it never reaches a log.
     */
    override fun toString(): String = "NewCardData(bin=${cardNumber.take(6)})"
}
