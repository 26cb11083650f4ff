package com.yandex.payment.sdk.model

import com.yandex.payment.sdk.core.data.AdditionalPaymentAction
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.core.utils.runOnMainThread
import com.yandex.xplat.payment.sdk.Challenge3ds
import com.yandex.xplat.payment.sdk.MobilePaymentChallenge

/**
 * Turns the mobile API's challenges into the steps completion shows, on the main thread: a 3DS page
 * with its trusted URLs, any other challenge as it is; an error closes the challenge shown.
 */
internal class MobileChallengeCallbackImpl(
    private val completion: Result<AdditionalPaymentAction, PaymentKitError>
) : com.yandex.xplat.payment.sdk.MobileChallengeCallback {

    override fun onError(errorDescription: String) = runOnMainThread {
        completion.onSuccess(AdditionalPaymentAction.HIDE_CHALLENGE(errorDescription))
    }

    override fun onChallenge(challenge: MobilePaymentChallenge) = runOnMainThread {
        completion.onSuccess(
            if (challenge is Challenge3ds) {
                AdditionalPaymentAction.SHOW_3DS_TRUSTED_URLS(challenge.redirectUrl, challenge.trustedUrls.map { it.url })
            } else {
                AdditionalPaymentAction.SHOW_CHALLENGE(challenge)
            }
        )
    }
}
