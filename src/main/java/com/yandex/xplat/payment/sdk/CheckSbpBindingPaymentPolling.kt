/*
 * Chooses each polling step while an SBP binding payment is checked. success ends polling and any
 * unknown status fails. wait_for_notification keeps polling, and the first time both the SBP URL
 * and the QR code id are present it hands the parsed link and id to the callback.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.PollingStep
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.Uris
import com.yandex.xplat.common.failure
import com.yandex.xplat.common.success

internal class CheckSbpBindingPaymentPolling(
    private val callback: BindSbpTokenCallback
): CheckBindingPaymentPolling {
    // The redirect is handed to the callback only once per polling session
    private var bindingRequested = false

    override fun handle(response: CheckBindingPaymentResponse): Result<PollingStep> {
        return when (response.status) {
            "success" -> success(PollingStep.done)
            "wait_for_notification" -> try {
                if (response.sbpUrl != null && response.qrcId != null && !bindingRequested) {
                    // The flag is set before the URL is parsed, so even a failed attempt is not
                    // repeated on later polls.
                    bindingRequested = true
                    Uris.parse2(response.sbpUrl!!)?.also {
                        callback.onBindingRedirect(it, response.qrcId!!)
                    } ?: return failure(
                        BindingServiceError.invalidUrl(
                            response.sbpUrl!!, "payment_form_url", response
                        )
                    )
                }
                success(PollingStep.retry)
            } catch (e: RuntimeException) {
                failure(
                    BindingServiceError.challengeHandlingError(
                        response, e
                    )
                )
            }
            else -> failure(BindingServiceError.undefinedStatus(response))
        }
    }
}
