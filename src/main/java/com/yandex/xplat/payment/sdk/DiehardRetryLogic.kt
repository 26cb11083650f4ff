/*
 * Runs a diehard call through common polling, running it again while it fails with a retryable
 * NetworkServiceError. Every failed attempt is reported as an error event.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.PollingError
import com.yandex.xplat.common.PollingIncrementalIntervalStrategy
import com.yandex.xplat.common.PollingOptions
import com.yandex.xplat.common.PollingStep
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.failure
import com.yandex.xplat.common.poll
import com.yandex.xplat.common.rejectedPromise
import com.yandex.xplat.common.success

private fun <T> toPollingResult(result: Result<T>): Result<PollingStep> {
    if (result.isSuccess) {
        return success(PollingStep.done)
    }

    val error = result.error
    // Errors that are not a NetworkServiceError, or are not retryable, end polling at once with
    // the original error.
    return if (error is NetworkServiceError && error.isRetryable()) {
        success(PollingStep.retry)
    } else failure(result.error)
}

fun <T> executeWithRetry(requestTag: String, eventReporter: ExtendedEventReporter, execute: () -> XPromise<T>): XPromise<T> {
    val options = PollingOptions(3, PollingIncrementalIntervalStrategy(1000L), null, null)
    val observer = DiehardPollingEventsObserver(requestTag, eventReporter)
    val promise = poll({
        observer.incrementAttempt()
        execute()
    }, {
        if (it.isError) {
            eventReporter.reportEvent(PaymentAnalytics.events.diehardRequestError(it.error.message))
        }
        toPollingResult(it)
    }, options).andThen {
        // A PollingError from poll is rewrapped as pollingFailed with the diehard trigger, and any
        // other rejection passes through unchanged.
        if (it is PollingError) {
            rejectedPromise<T>(NetworkServiceError.pollingFailed(it).errorWithTrigger(ExternalErrorTrigger.diehard))
        } else {
            rejectedPromise<T>(it)
        }
    }
    // The observer is attached to the same promise that is returned, so its report runs on a side
    // branch and cannot change the caller's result.
    observer.observe(promise)
    return promise
}
