/*
 * Decides when a schedule-change notification may be shown, keeping the time of the last one in
 * Prefs. markNotified stores the current time, resetNotifiedDate clears it so the next
 * shouldNotify check passes, and hashChanges gives a fingerprint of a change list.
 */
package ru.yandex.rasp.util

import java.util.Calendar
import java.util.concurrent.TimeUnit

import ru.yandex.rasp.ui.schedulechanges.ScheduleChangeModel
import ru.yandex.rasp.util.preferences.Prefs

class SubscribeNotificationsUtil {

    /**
     * Sums the description hash codes, so order does not matter, an empty list gives 0 and a large
     * sum wraps around in Int.
     */
    fun hashChanges(listChanges: List<ScheduleChangeModel>) =
        listChanges.fold(0) { acc, change -> acc + change.description.hashCode() }

    /**
     * If during last 12 hours we've notified user - we will avoid doing it again
     */
    fun shouldNotify(): Boolean {
        val notified = Prefs.lastSubscriptionNotificationDate ?: return true
        val lastNotifiedMillis = Calendar.getInstance().time.time - notified.time
        val hoursInMillis = TimeUnit.HOURS.toMillis(12)
        return lastNotifiedMillis >= hoursInMillis
    }

    fun resetNotifiedDate() {
        Prefs.lastSubscriptionNotificationDate = null
    }

    fun markNotified() {
        Prefs.lastSubscriptionNotificationDate = Calendar.getInstance().time
    }
}
