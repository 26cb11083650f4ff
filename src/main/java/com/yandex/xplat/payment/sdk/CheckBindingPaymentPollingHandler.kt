/*
 * Drives the 3-D Secure stage of a card binding while its status is polled, turning each response
 * into retry, done or a failure. While the status is wait_for_notification, it opens the redirect
 * URL through the callback a single time. When a final 3-D Secure result appears, it reports that
 * result and calls onFinished, also a single time. Two flags stop these side effects from
 * repeating across polls, and since the flags are never reset, one instance serves one polling
 * run.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.PollingStep
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.Uris
import com.yandex.xplat.common.failure
import com.yandex.xplat.common.success

internal class CheckBindingPaymentPollingHandler(
    private val callback: ChallengeCallback,
    private val eventReporter: ExtendedEventReporter
) : CheckBindingPaymentPolling {

    private var urlSent = false
    private var finalStatusReported = false

    override fun handle(response: CheckBindingPaymentResponse): Result<PollingStep> {
        when (response.status) {
            "wait_for_notification" -> try {
                if (response.redirectUrl != null && !urlSent) {
                    urlSent = true
                    val url =
                        Uris.parse2(response.redirectUrl!!) ?: return failure(
                            BindingServiceError.challengeInvalidRedirectUrl(response)
                        )
                    eventReporter.reportEvent(PaymentAnalytics.events.redirect3dsOpened())
                    callback.openUrl(url)
                }
                // Any status3ds other than success or failed, including null, simply keeps
                // polling.
                if (!finalStatusReported && (response.status3ds == "success" || response.status3ds == "failed")) {
                    finalStatusReported = true
                    eventReporter.reportEvent(PaymentAnalytics.events.status3dsReceived(response.status3ds))
                    callback.onFinished()
                }
                return success(PollingStep.retry)
            } catch (e: RuntimeException) {
                return failure(BindingServiceError.challengeHandlingError(response, e))
            }
            "success" -> return success(PollingStep.done)
            else -> return failure(BindingServiceError.undefinedStatus(response))
        }
    }
}
