/*
 * Turns the coordinator's callback result into a Flow. Each collection registers a fresh callback
 * through handleResult and emits onSuccess or onFailure as a Result.Success or Result.Error. The
 * flow stays open until the collector cancels it.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.payment.common.select.PaymentCoordinatorCallbacks
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.Result
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow

internal class FetchPaymentDetailsUseCaseImpl(
    private val coordinator: PaymentCoordinatorCallbacks,
) : FetchPaymentDetailsUseCase {

    override fun fetch() = channelFlow<Result<PaymentApi.Payment>> {
        coordinator.handleResult(object : com.yandex.payment.sdk.core.utils.Result<PaymentApi.Payment, PaymentKitError> {
            override fun onFailure(error: PaymentKitError) {
                // trySend does not suspend. If the channel is already closed or its buffer is
                // full, the result is dropped.
                trySend(Result.Error(error))
            }

            override fun onSuccess(value: PaymentApi.Payment) {
                trySend(Result.Success(value))
            }
        })
        // Keeps the producer alive after handleResult returns. Without it the channel would close
        // at once and any later callback would be lost.
        awaitClose()
    }
}
