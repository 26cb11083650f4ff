/*
 * Polls the mobile backend for a payment's status by purchase token and turns the resulting
 * response into a PaymentPollingResult. checkPaymentStatus wires a MobilePaymentPollingHandler to
 * the caller's challenge and error callbacks and passes every polled response to its handle
 * method. The response the poll resolves with then goes through handleAsync, and the nested
 * promise is flattened. The running poll's cancellation token sits in a field while the promise is
 * pending and is cleared once it settles, on success or failure.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.CancellationToken
import com.yandex.xplat.common.Log
import com.yandex.xplat.common.PollingFixedIntervalStrategy
import com.yandex.xplat.common.PollingOptions
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.YSError
import com.yandex.xplat.common.pollWithResult
import com.yandex.xplat.common.reject

internal class IPaymentService(
    private val mobileBackendApi: MobileBackendApi,
    private val eventReporter: ExtendedEventReporter,
    private val tokenizationService: TokenizeService,
    private val pollingConfig: CheckPaymentPollingConfig
) {
    private var cancellationToken: CancellationToken? = null

    fun checkPaymentStatus(purchaseToken: String, mobileCallback: MobileChallengeCallback): XPromise<PaymentPollingResult> {
        // Each call gets a new token, overwriting any earlier one in the field.
        val token = CancellationToken()
        cancellationToken = token
        val paymentPollingHandler = MobilePaymentPollingHandler(
            { challengeInfo: MobilePaymentChallenge -> mobileCallback.onChallenge(challengeInfo) },
            { challengeType: String -> mobileCallback.onError(challengeType) },
            eventReporter
        )

        return pollWithResult(
            { mobileBackendApi.checkMobilePayment(CheckMobilePaymentRequest(purchaseToken)) },
            { response: CheckMobilePaymentResponse -> paymentPollingHandler.handle(response) },
            PollingOptions(
                null,
                nextIntervalStrategy = PollingFixedIntervalStrategy(pollingConfig.intervalMs),
                timeoutMs = pollingConfig.timeoutMs,
                cancellationToken = token
            )
        ).mapResult({ resp: CheckMobilePaymentResponse ->
            paymentPollingHandler.handleAsync(
                resp
            )
        })
            .flatten { result: PaymentPollingResult -> result }
            .andThen({ error: YSError ->
                Log.error("Check status polling failed: ${error.message}")
                // Failures are logged and passed on unchanged, so callers still see the original
                // error.
                reject<PaymentPollingResult>(error)
            })
            .finallyDo {
                cancellationToken = null
            }
    }
}
