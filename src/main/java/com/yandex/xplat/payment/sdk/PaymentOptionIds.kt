/*
 * Constant string IDs for payment options such as a new card, a new SBP token, SBP, cash, Google
 * Pay, Apple Pay, split, challenge polling and wallet, plus unknownId.
 */
package com.yandex.xplat.payment.sdk

abstract class PaymentOptionIds {
    companion object {
        const val newCardId = "NEW_CARD"
        const val newSbpTokenId = "NEW_SBP_TOKEN_ID"
        const val sbpId = "SBP_ID"
        const val cashId = "CASH"
        const val googlePayId = "GOOGLE_PAY"
        const val applePayId = "APPLE_PAY"
        const val splitId = "SPLIT_ID"
        const val challengePollingId = "CHALLENGE_POLLING_ID"
        const val walletId = "WALLET_ID"
        const val unknownId = "UNKNOWN_ID"
    }
}
