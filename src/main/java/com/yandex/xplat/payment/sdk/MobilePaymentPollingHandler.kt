/*
 * Interprets each mobile payment polling response by its status string: keep polling, finish,
 * fail, or handle a challenge. lastChallengeMethod remembers the method of the challenge on
 * screen. Because of this, showChallenge runs once per new method, and hideChallenge gets that
 * method before a different challenge appears or when the status moves on. Each challenge is
 * reported to the event reporter before it is shown, and a challenge whose URL does not parse
 * fails polling. handleAsync is a separate stateless check that accepts four statuses and rejects
 * the rest.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.PollingStep
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.Uris
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.failure
import com.yandex.xplat.common.reject
import com.yandex.xplat.common.resolve
import com.yandex.xplat.common.success

class MobilePaymentPollingHandler(
    private val showChallenge: (MobilePaymentChallenge) -> Unit,
    private val hideChallenge: (String) -> Unit,
    private val eventReporter: ExtendedEventReporter
) : CheckMobilePaymentPollingHandler {
    /**
     * Null when no challenge is tracked. It is set as soon as a new method is seen and cleared by
     * hideCurrentChallenge.
     */
    private var lastChallengeMethod: String? = null

    private fun handleChallenge(checkResponse: CheckMobilePaymentResponse): Result<PollingStep> {
        try {
            val challenge = checkResponse.challengeInfo
            // A challenge_in_progress response without challenge info fails and is reported as
            // NO_CHALLENGE_INFO.
            if (challenge == null) {
                eventReporter.reportEvent(PaymentAnalytics.events.challengeUndefined("NO_CHALLENGE_INFO"))
                return failure(BillingServiceError.mobileUndefinedChallenge(checkResponse))
            }
            // Only a challenge with a new method replaces the one currently shown.
            if (lastChallengeMethod != challenge.method) {
                // For example, when the field holds an earlier method and the response brings a
                // different one, hideChallenge gets the earlier method first, then the field takes
                // the new one.
                hideCurrentChallenge()
                lastChallengeMethod = challenge.method

                if (challenge is Challenge3ds) {
                    eventReporter.reportEvent(PaymentAnalytics.events.challenge3ds())
                    // A null result from Uris.parse2 fails polling with mobileInvalidUrl before
                    // anything is shown. The SBP formUrl is checked the same way.
                    Uris.parse2(challenge.redirectUrl) ?: return failure(
                        BillingServiceError.mobileInvalidUrl(challenge.redirectUrl,
                            "redirectURL", checkResponse))
                } else if (challenge is ChallengeRandomAmt) {
                    eventReporter.reportEvent(PaymentAnalytics.events.challengeRandomAmount(
                        challenge.verificationId, challenge.authorizeCurrency, challenge.authorizeAmountFormat))
                } else if (challenge is ChallengeSms) {
                    eventReporter.reportEvent(PaymentAnalytics.events.challengeSms(challenge.verificationId))
                } else if (challenge is ChallengeSbp) {
                    eventReporter.reportEvent(PaymentAnalytics.events.challengeSbp(challenge.qrcId))
                    Uris.parse2(challenge.formUrl) ?: return failure(
                        BillingServiceError.mobileInvalidUrl(challenge.formUrl,
                            "formUrl", checkResponse))
                } else if (challenge is ChallengeCvv) {
                    eventReporter.reportEvent(PaymentAnalytics.events.challengeCvv())
                } else if (challenge is ChallengeWeb) {
                    eventReporter.reportEvent(PaymentAnalytics.events.challengeWeb(challenge.web_url))
                } else if (challenge is ChallengeRedirect) {
                    eventReporter.reportEvent(PaymentAnalytics.events.challengeRedirect(challenge.url))
                } else if (challenge is DeviceChallenge) {
                    eventReporter.reportEvent(PaymentAnalytics.events.challengeDevice(challenge.paymentMethodId))
                } else {
                    // An unrecognised challenge subtype is reported with its method string and
                    // ends polling with an error.
                    eventReporter.reportEvent(PaymentAnalytics.events.challengeUndefined(challenge.method))
                    return failure(BillingServiceError.mobileUndefinedChallenge(checkResponse))
                }

                // Reached only for a known subtype whose URL, if it has one, parsed.
                showChallenge(challenge)
            }

            // A challenge that is new or repeated keeps polling.
            return success(PollingStep.retry)
        } catch (e: RuntimeException) {
            // A RuntimeException thrown while reporting or showing becomes a challenge-handling
            // failure instead of propagating.
            return failure(BillingServiceError.mobileChallengeHandlingError(checkResponse, e))
        }
    }

    private fun hideCurrentChallenge() {
        // Does nothing when no challenge is tracked, so each status branch can call it
        // unconditionally.
        lastChallengeMethod?.let {
            hideChallenge(it)
            lastChallengeMethod = null
        }
    }

    override fun handle(response: CheckMobilePaymentResponse): Result<PollingStep> {
        val status = response.status
        when (status) {
            // Waiting for a payment method keeps polling and leaves any shown challenge on screen.
            waitForPaymentMethodStatus -> return success<PollingStep>(PollingStep.retry)
            inProgressStatus -> {
                // in_progress hides the challenge but keeps polling.
                hideCurrentChallenge()
                return success<PollingStep>(PollingStep.retry)
            }
            successStatus -> {
                hideCurrentChallenge()
                return success<PollingStep>(PollingStep.done)
            }
            challengeInProgressStatus -> return handleChallenge(response)
            failedStatus -> {
                hideCurrentChallenge()
                // failed and repayment_allowed both hide the challenge and end polling, each with
                // its own error. Any unknown status fails without hiding.
                return failure(BillingServiceError.challengeFailed(response))
            }
            repaymentAllowedStatus -> {
                hideCurrentChallenge()
                return failure(BillingServiceError.paymentFailedButNewAttemptAllowed(response))
            }
            else -> return failure(BillingServiceError.mobileUndefinedStatus(response))
        }
    }

    override fun handleAsync(response: CheckMobilePaymentResponse): XPromise<PaymentPollingResult> {
        val status = response.status
        when (status) {
            // Unlike handle, nothing is shown or hidden here. These four statuses resolve to
            // SUCCESS, and every other status rejects.
            successStatus -> return resolve(PaymentPollingResult.SUCCESS)
            waitForPaymentMethodStatus -> return resolve(PaymentPollingResult.SUCCESS)
            inProgressStatus -> return resolve(PaymentPollingResult.SUCCESS)
            challengeInProgressStatus -> return resolve(PaymentPollingResult.SUCCESS)
        }

        return reject<PaymentPollingResult>(BillingServiceError.unknownPollingStatus(response.status))
    }

    companion object {
        /**
         * Both handle methods compare the response status against these strings by equality.
         */
        private var waitForPaymentMethodStatus = "wait_for_payment_method"
        private var inProgressStatus = "in_progress"
        private var successStatus = "success"
        private var challengeInProgressStatus = "challenge_in_progress"
        private var failedStatus = "failed"
        private var repaymentAllowedStatus = "repayment_allowed"
    }
}
