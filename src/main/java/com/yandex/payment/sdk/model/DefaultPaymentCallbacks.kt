package com.yandex.payment.sdk.model

import android.net.Uri
import com.yandex.payment.sdk.core.data.PaymentCallbacks
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.xplat.payment.sdk.MobilePaymentChallenge

/**
 * Callbacks a payment runs with until a screen attaches its own: a CVN request asks cvnRequest for
 * the code, the rest waits for the screen.
 */
internal class DefaultPaymentCallbacks(
    private val completion: Result<PaymentPollingResult, PaymentKitError>,
    private val cvnRequest: () -> Unit
) : PaymentCallbacks {

    override fun show3ds(url: Uri, trustedUrls: List<String>) = Unit

    override fun hide3ds() = Unit

    override fun requestChallenge(challengeType: String) {
        if (challengeType.equals(CVN_CHALLENGE, ignoreCase = true) || challengeType.equals(CVV_CHALLENGE, ignoreCase = true)) {
            cvnRequest()
        }
    }

    override fun requestMobilePaymentChallenge(mobilePaymentChallenge: MobilePaymentChallenge) {
        if (mobilePaymentChallenge.method.equals(CVV_CHALLENGE, ignoreCase = true)) {
            cvnRequest()
        }
    }

    override fun hideChallenge() = Unit

    override fun showCardError() {
        // The card form shows the error and takes the card again; the payment goes on.
    }

    private companion object {
        const val CVN_CHALLENGE = "cvn"
        const val CVV_CHALLENGE = "cvv"
    }
}
