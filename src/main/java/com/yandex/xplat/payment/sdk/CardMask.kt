package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.padStartTo
import com.yandex.xplat.common.substringFrom

/**
 * Masks all but the last four digits of the card number.
 */
fun maskCardNumber(cardNumber: String): String {
    // number masked as "************0465"
    return cardNumber.substringFrom(-4).padStartTo(cardNumber.length, "*")
}

/**
 * Masks the card number keeping its first six and its last digits.
 */
fun maskCardNumberKeepBin(cardNumber: String): String {
    // number masked as "553912******0465"
    val numberStart = cardNumber.substringFrom(0, 6)
    // Under 14 characters only two end digits stay; e.g. a 13-digit number keeps six leading,
    // masks five, shows two.
    val numberEnd = cardNumber.substringFrom(-if (cardNumber.length < 14) 2 else 4).padStartTo(cardNumber.length - numberStart.length, "*")

    return numberStart + numberEnd
}

/**
 * Create payment method from [NewCard].
 *
 * @param id payment method ID
 * @param card card data to create payment method from. Card cvn or expiration date aren't used in process
 */
fun createPaymentMethod(id: String, card: NewCard): PaymentMethod {
    // UNKNOWN, including an ambiguous match, is stored as an empty payment system string.
    val paymentSystem = CardPaymentSystemChecker.getInstance().detect(card.cardNumber)

    return PaymentMethod(
        id,
        mutableListOf(id),
        maskCardNumber(card.cardNumber),
        if (paymentSystem !== CardPaymentSystem.UNKNOWN) paymentSystem.toString() else "",
        true,
        BankName.UnknownBank,
        null,
        null,
        null,
        PaymentMethodType.Card,
        null,
        null,
        null,
        null,
        null,
        null
    )
}
