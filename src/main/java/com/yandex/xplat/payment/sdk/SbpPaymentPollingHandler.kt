/*
 * Turns each check-payment response of an SBP payment into a polling step and hands the payment
 * form URL and QR id to the callback. handle keeps the only state, urlSent, so the callback fires
 * at most once per handler. The strategy decides whether polling ends right after that or waits
 * for success. handleAsync leaves the callback and urlSent untouched and only maps statuses to a
 * promise.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.PollingStep
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.Uri
import com.yandex.xplat.common.Uris
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.failure
import com.yandex.xplat.common.reject
import com.yandex.xplat.common.resolve
import com.yandex.xplat.common.success

/**
 * Handler for SBP payment status polling.
 */
class SbpPaymentPollingHandler(
    private val strategy: SbpPollingStrategy,
    private val paymentFormCallback: (sbpUrl: Uri, sbpQrId: String) -> Unit
): CheckPaymentPollingHandler {
    private var urlSent = false

    override fun handle(response: CheckPaymentResponse): Result<PollingStep> {
        when (response.status) {
            "success" -> {
                return success(PollingStep.done)
            }
            "wait_for_notification" -> {
                try {
                    // Both fields must be present. If either is missing, or the URL was already
                    // sent, a waiting response just retries.
                    if (response.paymentFormUrl != null && response.qrcId != null && !urlSent)  {
                        urlSent = true
                        // urlSent is already true here, so a URL that fails to parse ends in
                        // failure and is not offered again.
                        val sbpUrl = Uris.parse2(response.paymentFormUrl!!)
                            ?: return failure(BillingServiceError.invalidUrl(response.paymentFormUrl!!,
                                "paymentFormUrl", response))

                        paymentFormCallback.invoke(sbpUrl, response.qrcId!!)
                        // Example: with resolveOnSuccess, the first waiting response with a URL
                        // fires the callback and retries, later waiting responses retry, and
                        // success gives done.
                        if (strategy == SbpPollingStrategy.resolveOnSbpUrl) {
                            return success(PollingStep.done)
                        }
                    }
                    return success(PollingStep.retry)
                } catch (e: RuntimeException) {
                    // This also catches exceptions thrown by the callback itself.
                    return failure(BillingServiceError.challengeHandlingError(response, e))
                }
            }
            else -> return failure(BillingServiceError.undefinedStatus(response))
        }
    }

    override fun handleAsync(response: CheckPaymentResponse): XPromise<PaymentPollingResult> {
        return when (response.status) {
            "success" -> {
                resolve(PaymentPollingResult.SUCCESS)
            }
            "wait_for_notification" -> {
                // Under resolveOnSuccess, a waiting status rejects here instead of retrying.
                if (strategy == SbpPollingStrategy.resolveOnSbpUrl) {
                    return resolve(PaymentPollingResult.SUCCESS)
                }
                reject<PaymentPollingResult>(BillingServiceError.unknownPollingStatus(response.status))
            }
            else -> reject<PaymentPollingResult>(BillingServiceError.unknownPollingStatus(response.status))
        }
    }
}
