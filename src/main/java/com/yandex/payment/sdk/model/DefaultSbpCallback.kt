package com.yandex.payment.sdk.model

import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.core.utils.runOnMainThread
import com.yandex.xplat.common.Uri
import com.yandex.xplat.payment.sdk.SbpCallback

/**
 * Gives the SBP link of an SBP payment to its completion when the completion takes links too (an
 * SbpCallback), on the main thread; the last link stays readable for a screen that comes later.
 */
internal class DefaultSbpCallback(
    private val completion: Result<PaymentPollingResult, PaymentKitError>
) : SbpCallback {

    var lastSbpUrl: Uri? = null
        private set

    override fun onSbpUrl(sbpUrl: Uri, sbpQrId: String) {
        lastSbpUrl = sbpUrl
        val receiver = completion as? SbpCallback ?: return
        runOnMainThread { receiver.onSbpUrl(sbpUrl, sbpQrId) }
    }
}
