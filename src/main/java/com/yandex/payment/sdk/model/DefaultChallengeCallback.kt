package com.yandex.payment.sdk.model

import com.yandex.payment.sdk.core.data.AdditionalPaymentAction
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.core.utils.runOnMainThread
import com.yandex.xplat.common.Uri
import com.yandex.xplat.payment.sdk.ChallengeCallback
import com.yandex.xplat.payment.sdk.MobilePaymentChallenge
import com.yandex.xplat.payment.sdk.PaymentChallengeInfo

/**
 * Turns the billing challenges of a token payment into the steps completion shows, on the main
 * thread; completion gets a step for each, and the payment's result last.
 */
internal class DefaultChallengeCallback(
    private val completion: Result<AdditionalPaymentAction, PaymentKitError>
) : ChallengeCallback {

    override fun onChallenge(challenge: PaymentChallengeInfo) = runOnMainThread {
        completion.onSuccess(AdditionalPaymentAction.SHOW_CHALLENGE(MobilePaymentChallenge(challenge.method.toString())))
    }

    override fun onFinished() = runOnMainThread {
        completion.onSuccess(AdditionalPaymentAction.HIDE_3DS)
    }

    override fun openUrl(url: Uri) = runOnMainThread {
        completion.onSuccess(AdditionalPaymentAction.SHOW_3DS_TRUSTED_URLS(url.getUriString(), emptyList()))
    }
}
