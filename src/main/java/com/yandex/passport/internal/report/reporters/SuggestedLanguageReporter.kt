/*
 * Reports the start and outcome of a suggested-language lookup, each tagged with a nullable track
 * id; isEnabled returns ReportingFeature's suggested-language flag.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.ErrorParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.LanguageParam
import com.yandex.passport.internal.report.TrackIdParam

internal class SuggestedLanguageReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature
) : AbstractReporter(eventReporter) {

    override fun isEnabled(): Boolean = feature.isSuggestedLanguageReportingEnabled

    /**
     * Shares the Success event with reportSuccessWithLanguage; only ErrorParam in place of
     * LanguageParam tells the two apart.
     */
    fun reportSuccessWithError(trackId: String?, error: String) {
        reportParams(Events.SuggestedLanguage.Success, TrackIdParam(trackId), ErrorParam(error))
    }

    fun reportStarted(trackId: String?) {
        reportParams(Events.SuggestedLanguage.Started, TrackIdParam(trackId))
    }

    /**
     * Language comes before trackId here, the reverse of the other methods' argument order.
     */
    fun reportSuccessWithLanguage(language: String, trackId: String?) {
        reportParams(Events.SuggestedLanguage.Success, TrackIdParam(trackId), LanguageParam(language))
    }
}
