package com.yandex.payment.sdk.transportcards

/**
 * Sealed, so `when` over its subclasses can be exhaustive.
 */
sealed class TransportCardExternalEvent
