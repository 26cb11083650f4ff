/*
 * Decides whether a sign-in notification may interrupt the user, using the device interruption
 * filter and the sign-in channel's Do Not Disturb bypass setting, and logs both inputs.
 */
package com.yandex.passport.internal.push

import androidx.core.app.NotificationManagerCompat
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel

class NotificationDndManager (
    private val notificationManager: NotificationManagerCompat,
) {
    fun canDisturb(): Boolean {
        val currentInterruptionFilter = notificationManager.currentInterruptionFilter


        // True when the filter is ALL (nothing filtered) or UNKNOWN, so any known restrictive
        // filter makes this false.
        val isOnDnd = currentInterruptionFilter == NotificationManagerCompat.INTERRUPTION_FILTER_UNKNOWN
                || currentInterruptionFilter == NotificationManagerCompat.INTERRUPTION_FILTER_ALL
        val isOnException = notificationManager.canSignInBypassDnd()
        if (KLog.isEnabled()) {
            KLog.log(
                LogLevel.INFO,
                null,
                "Notification state group canDisturb: $isOnDnd isOnException: $isOnException"
            )
        }
        return isOnDnd || isOnException
    }
}
