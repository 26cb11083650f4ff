/*
 * Reports tombstone additions and deletions for a nullable token with a caller-given source;
 * isEnabled returns ReportingFeature's tombstone flag.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.CommonParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.MaskMasterTokenParam

internal class TombstoneReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature
) : AbstractReporter(eventReporter) {

    override fun isEnabled(): Boolean = feature.isTombstoneReportingEnabled

    /**
     * Source goes in a CommonParam keyed "source"; the token, null included, goes to
     * MaskMasterTokenParam. reportAdd builds identical params for the Add event.
     */
    fun reportDelete(token: String?, source: String) =
        reportParams(Events.Tombstone.Delete, CommonParam("source", source), MaskMasterTokenParam(token))

    fun reportAdd(token: String?, source: String) =
        reportParams(Events.Tombstone.Add, CommonParam("source", source), MaskMasterTokenParam(token))
}
