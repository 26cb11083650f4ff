/*
 * Reports the OtpWa events: an intent received, a code received successfully, and a failed code
 * with its error text.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.report.ErrorParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.ThrowableMessageParam

class OtpWaReporter(eventReporter: EventReporter) : AbstractReporter(eventReporter) {

    fun reportIntentReceived() {
        reportEmpty(Events.OtpWa.IntentReceived)
    }

    fun reportSuccessfulCodeReceived() {
        reportEmpty(Events.OtpWa.SuccessfulCodeReceived)
    }

    /**
     * ThrowableMessageParam is built even when exception is left at its null default. The error
     * string is the required part of the failure report.
     */
    fun reportFailedCodeReceived(
        whatsAppOtpError: String,
        exception: Exception? = null,
    ) {
        reportParams(
            Events.OtpWa.FailedCodeReceived,
            ErrorParam(whatsAppOtpError),
            ThrowableMessageParam(exception)
        )
    }
}
