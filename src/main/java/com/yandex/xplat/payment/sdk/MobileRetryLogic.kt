/*
 * Runs a request through the common poll helper, passing 3 as maxAttempt and an incremental
 * interval based on 1000. A retryable network error asks for another attempt, while success or any
 * other error stops polling. Each attempt increments an observer's counter. A PollingError from
 * poll is rejected as a polling-failed NetworkServiceError with the mobile_backend trigger.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.PollingError
import com.yandex.xplat.common.PollingIncrementalIntervalStrategy
import com.yandex.xplat.common.PollingOptions
import com.yandex.xplat.common.PollingStep
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.YSError
import com.yandex.xplat.common.failure
import com.yandex.xplat.common.int64
import com.yandex.xplat.common.poll
import com.yandex.xplat.common.reject
import com.yandex.xplat.common.success

private fun <T> toPollingStep(result: Result<T>): Result<PollingStep> {
    // Any success ends polling. A retryable NetworkServiceError asks for another attempt, and
    // every other error fails the poll.
    if (result.isSuccess) {
        return success(PollingStep.done)
    } else {
        val error = result.error
        if (error is NetworkServiceError && error.isRetryable()) {
            return success(PollingStep.retry)
        }
        return failure(result.error!!)
    }
}

// Repeats the request while it fails with a retryable network error.
internal fun <T> pollWithRetry(requestTag: String, eventReporter: ExtendedEventReporter,
                           execute: () -> XPromise<T>
): XPromise<T> {
    val maxAttempt = 3
    // The two nulls leave the remaining polling options unset.
    val options = PollingOptions(maxAttempt, PollingIncrementalIntervalStrategy(1000L), null, null)
    val observer = MobilePollingEventsObserver(requestTag, eventReporter)
    val promise = poll({ executeAttempt(observer, execute) }, {
        mapResult(it)
    }, options)
        .andThen { mapPollingError<T>(it) }
    // The observer watches the final promise, so it reports once with the total. For example, two
    // retryable failures followed by a success report 3 attempts with success.
    observer.observe(promise)
    return promise
}

private fun <T> executeAttempt(observer: MobilePollingEventsObserver, work: () -> XPromise<T>): XPromise<T> {
    // Counted before the work starts, so every invocation is included in the total.
    observer.incrementAttempts()
    return work()
}

private fun <T> mapResult(res: Result<T>): Result<PollingStep> {
    return toPollingStep(res)
}

private fun <T> mapPollingError(err: YSError): XPromise<T> {
    // Errors other than PollingError are rejected unchanged.
    if (err is PollingError) {
        val networkServiceError = NetworkServiceError.pollingFailed(err).errorWithTrigger(ExternalErrorTrigger.mobile_backend)
        return reject(networkServiceError)
    }
    return reject(err)
}
