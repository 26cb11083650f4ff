/*
 * Polls the payment service for one purchase token and exposes the outcome as a cold flow.
 * Challenges arrive through the callback, success arrives through then, and failures arrive
 * through failed; all three trySend into the same channel.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentToken
import com.yandex.payment.sdk.core.data.Result
import com.yandex.xplat.payment.sdk.IPaymentService
import com.yandex.xplat.payment.sdk.PaymentPollingResult
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal class CoordinatorUseCaseImpl(
    private val purchaseToken: PaymentToken,
    private val iPaymentService: IPaymentService
) : CoordinatorUseCase {

    override fun startPolling(): Flow<Result<PollingResult>> {
        // The service call starts only when the flow is collected, and again on each new
        // collection.
        return callbackFlow<Result<PollingResult>> {
            iPaymentService.checkPaymentStatus(purchaseToken.token, createChallengeCallback())
                .then {
                    when (it) {
                        // Sending success does not close the channel, so the flow ends only when
                        // the collector cancels.
                        PaymentPollingResult.SUCCESS -> trySend(Result.Success(PollingResult.Success))
                        // A still-processing result is not forwarded; the flow stays open and
                        // waits for callback or failure events.
                        PaymentPollingResult.WAIT_FOR_PROCESSING -> {
                        }
                    }
                }
                .failed { trySend(Result.Error(PaymentKitError.fromExternalError(it))) }
            // Keeps the producer open until the collector cancels
            awaitClose {}
        }
    }
}
