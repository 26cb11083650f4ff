/*
 * Retries a result-returning use case in a loop, waiting between failed attempts with a delay that
 * either stays fixed or doubles. Subclasses tune it by overriding the open members. run is called
 * through execute, so anything it throws still comes back as a failure.
 */
package com.yandex.passport.common.domain

import com.yandex.passport.common.time.CommonTime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay

/**
 * Runs [baseOperation] again while it fails with what [shouldRetry] accepts, at most [maxRetries]
 * more times, waiting as [retryStrategy] says from [initialDelay] on.
 */
abstract class RetryingUseCase<TParams, TResult>(
    coroutineDispatcher: CoroutineDispatcher,
    private val useCase: UseCase<TParams, Result<TResult>>,
) : ResultAwareUseCase<TParams, TResult>(coroutineDispatcher) {

    open val retryStrategy: RetryStrategy = RetryStrategy.EXPONENTIAL

    internal open val initialDelay: CommonTime = CommonTime(seconds = 1)

    open val maxRetries: Int = 3

    open fun shouldRetry(throwable: Throwable): Boolean = true

    open suspend fun baseOperation(params: TParams): Result<TResult> = useCase.execute(params)

    override suspend fun run(params: TParams): Result<TResult> {
        // With the defaults, a failure that keeps recurring gets four attempts, waiting the
        // initial delay, then twice and four times it, and the fourth failure is returned. A
        // success returns at once.
        var delayMs = initialDelay.durationMs
        var attempt = 0
        while (true) {
            val result = baseOperation(params)
            val throwable = result.exceptionOrNull() ?: return result
            // With maxRetries at 0 there is a single attempt, and a shouldRetry that returns false
            // stops at once with that failure.
            if (attempt >= maxRetries || !shouldRetry(throwable)) {
                return result
            }
            attempt++
            delay(delayMs)
            if (retryStrategy == RetryStrategy.EXPONENTIAL) {
                delayMs *= 2
            }
        }
    }
}
