/*
 * Counts the attempts of one tagged request. When the request's promise settles, it reports the
 * count with a success or failure status, but only if more than one attempt was made.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise

class MobilePollingEventsObserver(
    private val requestTag: String,
    private val eventReporter: ExtendedEventReporter,
) {
    private var attemptCount: Int = 0

    fun incrementAttempts() {
        attemptCount++
    }

    fun reportSuccess() {
        reportEvent("success")
    }

    fun reportFailure() {
        reportEvent("failure")
    }

    fun <T> observe(promise: XPromise<T>) {
        // The chained promise is discarded because the callbacks exist only to report.
        promise.flatten { this.reportSuccess() }
            .catchError { this.reportFailure() }
    }

    // Only requests that needed more than one attempt are reported.
    private fun reportEvent(status: String) {
        // For example, a request that succeeds on its first attempt reports nothing.
        if (attemptCount <= 1) {
            return
        }

        eventReporter.reportEvent(PaymentAnalytics.events
            .retryAttempts(requestTag, attemptCount, status))
    }
}
