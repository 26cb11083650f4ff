/*
 * Reports outcomes of experiment updates: success with the server date, update errors and parse
 * errors. isEnabled returns the experiments flag from ReportingFeature, so the flag, not this
 * class, decides whether reporting is on.
 */
package com.yandex.passport.internal.report.reporters

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.CommonParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.ReasonParam
import com.yandex.passport.internal.report.ThrowableMessageParam
import com.yandex.passport.internal.report.ThrowableParam

@StabilityInferred(parameters = 0)
internal class ExperimentReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature
) : AbstractReporter(eventReporter) {

    override fun isEnabled(): Boolean = feature.isExperimentsReportingEnabled

    fun reportUpdateSuccess(
        serverDate: String?
    ) {
        reportParams(
            Events.Experiments.UpdateSuccess,
            CommonParam(
                "server_date",
                serverDate ?: "0"
            )
        )
    }

    fun reportUpdateError(throwable: Throwable) {
        // Both the throwable and its message are attached, so the event carries the message text
        // as its own param.
        reportParams(
            Events.Experiments.UpdateError,
            ThrowableParam(throwable),
            ThrowableMessageParam(throwable)
        )
    }

    fun reportParseError(reason: String) {
        reportParams(
            Events.Experiments.ParseError,
            ReasonParam(reason)
        )
    }
}
