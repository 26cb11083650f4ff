/*
 * Turns a payment option ID into event-description text. Six known IDs map to EventDescriptions
 * values, and any other ID, including splitId, walletId and unknownId, is returned unchanged.
 */
package com.yandex.xplat.payment.sdk

class PaymentOptionStringProvider(private val paymentOptionId: String) {
    fun describe(): String {
        return when(paymentOptionId) {
            PaymentOptionIds.newCardId -> EventDescriptions.newCard()
            PaymentOptionIds.sbpId -> EventDescriptions.sbp()
            PaymentOptionIds.googlePayId -> EventDescriptions.googlePay()
            PaymentOptionIds.cashId -> EventDescriptions.cash()
            PaymentOptionIds.applePayId -> EventDescriptions.applePay()
            PaymentOptionIds.newSbpTokenId -> EventDescriptions.newSbpToken()
            else -> paymentOptionId
        }
    }
}
