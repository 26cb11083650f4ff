package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise

/**
 * Describes entity capable of binding cards
 */
interface BindCardService {

    /**
     * Binds card using the data provided
     */
    fun bindNewCard(newCard: NewCard): XPromise<CardBindingInfo>

    /**
     * Binds card using the data provided and confirmation callback
     */
    fun bindCardWithChallenge(newCard: NewCard, challengeCallback: ChallengeCallback): XPromise<CardBindingInfo>

    /**
     * Prepares payment session using provided token
     */
    fun confirmBinding(token: String): XPromise<Unit>

    /**
     * Confirms card binding via 3ds
     */
    fun confirmChallenge(callbackUrl: String, challengeCallback: ChallengeCallback): XPromise<CardBindingInfo>

    /**
     * Cancels binding session
     */
    fun cancel()
}
