/*
 * Reports stash size changes and key updates for an account uid; isEnabled returns
 * ReportingFeature's stash flag.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.KeysParam
import com.yandex.passport.internal.report.SizeParam
import com.yandex.passport.internal.report.UidStringParam

internal class StashReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature,
) : AbstractReporter(eventReporter) {

    override fun isEnabled(): Boolean = feature.isStashReportingEnabled

    fun reportSizeChanged(uid: String?, size: Int?) {
        // Nulls are replaced before wrapping: a null uid becomes an empty string and a null size
        // becomes 0, so both params are still built.
        reportParams(Events.Stash.SizeChanged, UidStringParam(uid ?: ""), SizeParam(size ?: 0))
    }

    fun reportUpdated(uid: String, keys: Set<String>) {
        reportParams(Events.Stash.Updated, UidStringParam(uid), KeysParam(keys))
    }
}
