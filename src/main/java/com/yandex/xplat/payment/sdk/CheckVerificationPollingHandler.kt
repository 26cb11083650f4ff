/*
 * Drives card verification polling. In-progress statuses open the 3DS redirect once, and
 * 3ds_status_received tells the callback once that the challenge is finished. success stops
 * polling, while failure or an unknown status ends it with an error. Neither flag is ever reset,
 * so one instance serves one verification session.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.PollingStep
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.Uris
import com.yandex.xplat.common.failure
import com.yandex.xplat.common.success

internal class CheckVerificationPollingHandler(
    private val callback: ChallengeCallback,
    private val eventReporter: ExtendedEventReporter?
) : CheckVerificationPolling {

    private var verificationRequested = false
    private var status3dsNotified = false

    /**
     * An unparseable redirect fails the poll; otherwise the analytics event is reported before the
     * page is opened. Any RuntimeException from the reporter or the callback becomes a challenge
     * handling error.
     */
    private fun handleResponse(response: CheckVerificationResponse): Result<PollingStep> {
        return try {
            if (response.redirectUrl != null && !verificationRequested) {
                verificationRequested = true
                val redirectUri = Uris.parse2(response.redirectUrl!!) ?: return failure(
                    CardVerificationError.challengeInvalidRedirectUrl(response)
                )
                eventReporter?.reportEvent(PaymentAnalytics.events.challengeUrlOpened())
                callback.openUrl(redirectUri)
            }
            success(PollingStep.retry)
        } catch (e: RuntimeException) {
            failure(CardVerificationError.challengeHandlingError(response, e))
        }
    }

    override fun poll(response: CheckVerificationResponse): Result<PollingStep> {
        return when (response.status) {
            "created", "in_progress", "3ds_required" -> {
                handleResponse(response)
            }

            "failure" -> {
                failure(CardVerificationError.verificationFailed(response))
            }

            "success" -> {
                success(PollingStep.done)
            }

            "3ds_status_received" -> {
                // Polling goes on after this status so the final result is still read, but
                // onFinished fires only for the first such reply.
                if (!status3dsNotified) {
                    status3dsNotified = true
                    callback.onFinished()
                }
                success(PollingStep.retry)
            }

            else -> {
                failure(CardVerificationError.undefinedStatus(response))
            }
        }
    }
}
