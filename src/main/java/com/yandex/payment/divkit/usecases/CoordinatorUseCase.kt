package com.yandex.payment.divkit.usecases

import com.yandex.payment.sdk.core.data.Result
import kotlinx.coroutines.flow.Flow

/**
 * Source of payment status updates. Each emission is a Result holding either a PollingResult or an
 * error.
 */
internal interface CoordinatorUseCase {
    fun startPolling(): Flow<Result<PollingResult>>
}
