package com.yandex.xplat.payment.sdk

/**
 * Groups the five field validators for the card form fields.
 */
open class CardValidators(
    val numberValidator: CardFieldValidator,
    val expirationDateValidator: CardFieldValidator,
    val cvnValidator: CardFieldValidator,
    val emailValidator: CardFieldValidator,
    val phoneValidator: CardFieldValidator
)
