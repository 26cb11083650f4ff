/*
 * Reports announcements that this app sends to other packages and announcements that it receives,
 * gated by the announcementReporting flag. Both methods build a parameter list starting with the
 * action. The optional sender, device id and reason are added only when present, so an absent
 * field is left out of the event rather than sent as empty.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.core.announcing.Announcement
import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.ActionParam
import com.yandex.passport.internal.report.DeviceIdParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.Param
import com.yandex.passport.internal.report.ReasonParam
import com.yandex.passport.internal.report.RecipientPackageNamesParam
import com.yandex.passport.internal.report.SenderParam
import com.yandex.passport.internal.report.SpeedParam

internal class AnnouncementReporter(eventReporter: EventReporter, private val feature: ReportingFeature) :
    AbstractReporter(eventReporter) {
    override fun isEnabled(): Boolean = feature.announcementReporting

    fun reportSent(announcement: Announcement, packageNames: List<String>) {
        val params = mutableListOf<Param>()
        params.add(ActionParam(announcement.action))
        // Only the Sent event carries the recipient package names.
        params.add(RecipientPackageNamesParam(packageNames))
        // These let blocks add a parameter only when the field is non-null.
        announcement.sender?.let { params.add(SenderParam(it)) }
        announcement.deviceId?.let { params.add(DeviceIdParam(it)) }
        announcement.reason?.let { params.add(ReasonParam(it)) }
        Events.Announcement.Sent.reportList(params)
    }

    fun reportReceived(announcement: Announcement) {
        val params = mutableListOf<Param>()
        params.add(ActionParam(announcement.action))
        announcement.sender?.let { params.add(SenderParam(it)) }
        announcement.deviceId?.let { params.add(DeviceIdParam(it)) }
        announcement.reason?.let { params.add(ReasonParam(it)) }
        // Only the Received event carries the speed, and it is always added last.
        params.add(SpeedParam(announcement.speed))
        Events.Announcement.Received.reportList(params)
    }
}
