/*
 * Reports config loading start, success and failure. Failures carry both the throwable and its
 * message, and this class does not override isEnabled.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.ThrowableMessageParam
import com.yandex.passport.internal.report.ThrowableParam

internal class ConfigReporter(eventReporter: EventReporter) : AbstractReporter(eventReporter) {
    fun reportLoadingError(error: Throwable) {
        reportParams(
            Events.Config.LoadingError,
            ThrowableParam(error),
            ThrowableMessageParam(error)
        )
    }

    fun reportLoadingStart() {
        reportEmpty(Events.Config.LoadingStart)
    }

    fun reportLoadingSuccess() {
        reportEmpty(Events.Config.LoadingSuccess)
    }
}
