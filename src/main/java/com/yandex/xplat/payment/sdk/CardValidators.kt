/*
 * Groups one typed field validator each for card number, expiration date, CVN, email and phone
 * into a single value.
 */
package com.yandex.xplat.payment.sdk

open class CardValidators(
    val numberValidator: CardFieldValidator<CardNumberField>,
    val expirationDateValidator: CardFieldValidator<CardExpirationDateField>,
    val cvnValidator: CardFieldValidator<CardCvnField>,
    val emailValidator: CardFieldValidator<CardEmailField>,
    val phoneValidator: CardFieldValidator<CardPhoneField>
)
