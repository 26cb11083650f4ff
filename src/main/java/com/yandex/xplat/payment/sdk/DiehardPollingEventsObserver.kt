/*
 * Counts the attempts of one retried diehard call and, once its promise settles, reports a retries
 * event with the final outcome.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise

class DiehardPollingEventsObserver(private val requestTag: String, private val eventReporter: ExtendedEventReporter) {
    private var attemptCount: Int = 0

    fun incrementAttempt() {
        attemptCount++
    }

    fun onSuccess() {
        reportAttempt("success")
    }

    fun onFailure() {
        reportAttempt("failure")
    }

    fun observe(promise: XPromise<*>) {
        promise
            .flatten {
                onSuccess()
            }
            .catchError {
                onFailure()
            }
    }

    private fun reportAttempt(outcome: String) {
        // A call that settles on its first attempt reports nothing; for example, three attempts
        // ending in failure report count 3 with outcome failure.
        if (attemptCount > 1) {
            eventReporter.reportEvent(PaymentAnalytics.events.diehardRequestRetries(requestTag, attemptCount, outcome))
        }
    }
}
