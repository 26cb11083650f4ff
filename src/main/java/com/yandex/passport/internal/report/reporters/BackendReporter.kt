/*
 * Reports backend failures and the outcomes of Result-returning operations, gated by the backend
 * flag of ReportingFeature. For failed backend responses, fields from the error body are combined
 * with the host and path of the OkHttp request into one Backend.Error event.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.BaseUrlParam
import com.yandex.passport.internal.report.ErrorParam
import com.yandex.passport.internal.report.Event
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.ReasonParam
import com.yandex.passport.internal.report.RequestIdParam
import com.yandex.passport.internal.report.ThrowableParam
import com.yandex.passport.internal.report.UrlPathParam
import okhttp3.Request

internal class BackendReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature
) : AbstractReporter(eventReporter) {
    override fun isEnabled() = feature.isBackendEnabled

    /**
     * Any exception thrown while extracting or reporting is caught by runCatching and returned as
     * a failed Result instead of propagating. A result that is not BackendResult.Error sends
     * nothing and returns success.
     */
    fun reportBackendError(
        result: BackendResult<*, *>,
        request: Request
    ): Result<Unit> = runCatching {
        if (result is BackendResult.Error<*>) {
            val errorReportData = result.errorResponse.toBackendErrorReportData()
            // Absent request id and description are sent as empty strings, so each parameter is
            // always present in the event.
            val requestIdParam = RequestIdParam(errorReportData.requestId ?: "")
            val errorParam = ErrorParam(errorReportData.innerError)
            val reasonParam = ReasonParam(errorReportData.description ?: "")
            // Only the host and the still-encoded path are reported; the query string is not
            // included.
            val baseUrlParam = BaseUrlParam(request.url.host)
            val urlPathParam = UrlPathParam(request.url.encodedPath)
            reportParams(
                Events.Backend.Error,
                requestIdParam,
                errorParam,
                reasonParam,
                baseUrlParam,
                urlPathParam
            )
        }
    }

    /**
     * A Result is either success or failure, so exactly one report is sent per call. Success sends
     * the bare event, and failure sends the same event with its throwable attached.
     */
    fun reportResult(result: Result<*>, event: Event) {
        if (result.isSuccess) {
            reportEmpty(event)
        }
        val throwable = result.exceptionOrNull()
        if (throwable != null) {
            reportParams(
                event,
                ThrowableParam(throwable)
            )
        }
    }
}
