package com.yandex.payment.sdk.transportcards

/**
 * Sealed, so `when` over its subclasses can be exhaustive.
 */
sealed class TransportCardExternalEvent {
    sealed class Bank : TransportCardExternalEvent() {
        /**
         * The one-time code a bank sent for the card operation in progress.
         */
        class Otp(val code: String) : Bank()
    }
}
