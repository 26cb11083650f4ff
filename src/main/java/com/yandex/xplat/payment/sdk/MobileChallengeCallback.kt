/*
 * Callback that receives either a payment challenge or an error description.
 */
package com.yandex.xplat.payment.sdk

interface MobileChallengeCallback {
    fun onError(errorDescription: String)
    fun onChallenge(challenge: MobilePaymentChallenge)
}
