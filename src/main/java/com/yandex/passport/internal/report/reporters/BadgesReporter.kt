/*
 * Reports badge activity: account clicks with their badges, badge cache lifecycle, and config
 * loading. Badges are always reduced to their ids before sending.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.badges.Badge
import com.yandex.passport.internal.report.BadgesParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.ThrowableMessageParam
import com.yandex.passport.internal.report.ThrowableParam
import com.yandex.passport.internal.report.UidStringParam
import com.yandex.passport.internal.report.UidToBadgesParam

class BadgesReporter(eventReporter: EventReporter) : AbstractReporter(eventReporter) {
    fun reportClickAccount(uid: Long, badges: List<Badge>) {
        reportParams(
            Events.Badges.ClickAccount,
            UidStringParam(uid.toString()),
            BadgesParam(badges.map { it.id })
        )
    }

    fun reportAllowUpdateCache() {
        reportEmpty(Events.Badges.AllowUpdateCache)
    }

    fun reportCacheCorrupted() {
        reportEmpty(Events.Badges.CacheCorrupted)
    }

    /**
     * Each map entry becomes one UidToBadgesParam pairing the key with its badge ids. For example,
     * {"7": [a, b]} becomes one entry holding "7" and the ids of a and b. An empty map produces an
     * empty list.
     */
    fun reportShowBadges(badgesMap: Map<String, List<Badge>>) {
        val uidToBadgesParams = badgesMap.map {
            UidToBadgesParam(it.key, it.value.map(Badge::id))
        }
        // Unlike the other methods, this sends a list of parameters through reportList on the
        // ShowBadges event.
        Events.Badges.ShowBadges.reportList(uidToBadgesParams)
    }

    /**
     * The error is attached twice, as the throwable and as its message, a pattern repeated by the
     * other error reports in this class.
     */
    fun reportCacheUpdateError(error: Throwable) {
        reportParams(
            Events.Badges.CacheUpdateError,
            ThrowableParam(error),
            ThrowableMessageParam(error)
        )
    }

    fun reportCacheUpdateSuccess() {
        reportEmpty(Events.Badges.CacheUpdateSuccess)
    }

    fun reportGetCacheError(error: Throwable) {
        reportParams(
            Events.Badges.GetCacheError,
            ThrowableParam(error),
            ThrowableMessageParam(error)
        )
    }

    fun reportLoadConfigError(error: Throwable) {
        reportParams(
            Events.Badges.LoadConfigError,
            ThrowableParam(error),
            ThrowableMessageParam(error)
        )
    }

    fun reportLoadConfigSuccess() {
        reportEmpty(Events.Badges.LoadConfigSuccess)
    }
}
