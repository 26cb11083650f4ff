package com.yandex.passport.internal.network.backend

import com.dorvivex.darkside.cookies.domain.UseCase
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.RetryingUseCase
import com.yandex.passport.internal.analytics.BackendReporter
import com.yandex.passport.internal.ui.CommonErrors

/**
 * The unchecked cast means a mismatched result type fails only when a result is used, not at
 * construction.
 */
internal class RetryingBackendUseCase<TParams, TResult>(
    coroutineDispatchers: CoroutineDispatchers,
    private val backendReporter: BackendReporter,
    baseUseCase: AbstractBackendRequest<TParams, *, TResult>
) : RetryingUseCase<TParams, TResult>(
    backgroundContext = coroutineDispatchers.background(),
    @Suppress("UNCHECKED_CAST")
    baseUseCase = baseUseCase as UseCase<TParams, Result<TResult>>
) {

    // Only errors recognised as retryable are retried; each retry is reported.
    override fun shouldRetry(throwable: Throwable): Boolean {
        // Retryability is decided from the message text alone, not from the exception type.
        if (CommonErrors.isRetryable(throwable.message)) {
            backendReporter.reportRetry(throwable)
            return true
        }
        return false
    }
}
