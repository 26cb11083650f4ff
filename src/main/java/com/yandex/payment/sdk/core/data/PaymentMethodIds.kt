package com.yandex.payment.sdk.core.data

import com.yandex.xplat.payment.sdk.PaymentOptionIds

/**
 * Re-exported from PaymentOptionIds so code in this package compares against the same id strings.
 */
val googlePayId: String = PaymentOptionIds.googlePayId

val sbpId: String = PaymentOptionIds.sbpId

val newSbpTokenId: String = PaymentOptionIds.newSbpTokenId

val newCardId: String = PaymentOptionIds.newCardId

/**
 * The id a card typed in by the user takes as a payment method, the same one isNewCardId matches.
 */
fun newCardPaymentMethodId(): String = newCardId

val cashId: String = PaymentOptionIds.cashId

val challengePollingId: String = PaymentOptionIds.challengePollingId

val splitId: String = PaymentOptionIds.splitId

private val tinkoffCreditId = ""
