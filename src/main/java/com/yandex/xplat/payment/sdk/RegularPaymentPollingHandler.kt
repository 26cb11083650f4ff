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
 * Handler for card payment status polling on the diehard back end: opens the 3-D Secure page,
 * hands a challenge to the caller and tells when the 3-D Secure check has finished.
 */
class RegularPaymentPollingHandler(
    private val openUrl: (url: Uri) -> Unit,
    private val status3dsFinished: (status3ds: String?) -> Unit,
    private val showChallenge: (challenge: PaymentChallengeInfo) -> Unit,
    private val eventReporter: ExtendedEventReporter
) : CheckPaymentPollingHandler {
    /**
     * Each is set once per handler, so the page, the challenge and the finish are passed on at
     * most once however often later polls repeat them.
     */
    private var urlSent = false
    private var challengeSent = false
    private var finalStatusReported = false

    override fun handle(response: CheckPaymentResponse): Result<PollingStep> {
        when (response.status) {
            "success" -> return success(PollingStep.done)
            "wait_for_notification" -> try {
                if (response.redirectURL != null && !urlSent) {
                    // Set before parsing, so an unparsable URL is not tried again on later polls.
                    urlSent = true
                    val url = Uris.parse2(response.redirectURL!!)
                        ?: return failure(BillingServiceError.invalidUrl(response.redirectURL!!, "redirectURL", response))
                    eventReporter.reportEvent(PaymentAnalytics.events.redirect3dsOpened())
                    openUrl(url)
                }
                if (response.challengeInfo != null && !challengeSent) {
                    challengeSent = true
                    showChallenge(response.challengeInfo!!)
                }
                // A terminal 3-D Secure status only notifies the caller; polling keeps retrying
                // until status becomes "success".
                if (!finalStatusReported && (response.status3ds == "success" || response.status3ds == "failed")) {
                    finalStatusReported = true
                    status3dsFinished(response.status3ds)
                }
                return success(PollingStep.retry)
            } catch (e: RuntimeException) {
                return failure(BillingServiceError.challengeHandlingError(response, e))
            }
            else -> return failure(BillingServiceError.undefinedStatus(response))
        }
    }

    override fun handleAsync(response: CheckPaymentResponse): XPromise<PaymentPollingResult> {
        return when (response.status) {
            "success" -> resolve(PaymentPollingResult.SUCCESS)
            "wait_for_notification" -> resolve(PaymentPollingResult.WAIT_FOR_PROCESSING)
            else -> reject(BillingServiceError.unknownPollingStatus(response.status))
        }
    }
}
