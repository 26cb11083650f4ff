/*
 * Lets a component be handed the ChallengerCallbacks it reports through.
 */
package com.yandex.payment.common.challenger

internal interface ChallengerCommonCallbacksRequire {
    fun setChallengerCallbacks(callbacks: ChallengerCallbacks)
}
