package com.yandex.payment.sdk.core.data

/**
 * One step of a card binding: NONE ends it with the bound card, CHALLENGE_3DS asks the host to show
 * the 3-D Secure page and HIDE_3DS to close it.
 */
sealed class CardBindingVerification {
    class NONE(val boundCard: BoundCard) : CardBindingVerification()

    class CHALLENGE_3DS(
        val redirectUrl: String,
        val trustedUrls: List<String> = emptyList()
    ) : CardBindingVerification()

    object HIDE_3DS : CardBindingVerification()
}
