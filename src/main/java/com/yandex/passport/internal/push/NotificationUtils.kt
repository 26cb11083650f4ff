/*
 * Extension helpers that read the passport channel group and report whether the sign-in channel
 * may bypass Do Not Disturb.
 */
package com.yandex.passport.internal.push

import android.os.Build
import androidx.core.app.NotificationChannelGroupCompat
import androidx.core.app.NotificationManagerCompat

fun NotificationManagerCompat.getPassportChannelGroup(): NotificationChannelGroupCompat? {
    return getNotificationChannelGroupCompat("passport_channel_group_id")
}

fun NotificationManagerCompat.canSignInBypassDnd(): Boolean {
    // Notification channels exist only from Android O, so older devices, or a missing channel,
    // report false.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        getNotificationChannel("sign_in_notification_channel_id")?.canBypassDnd() ?: false
    } else {
        false
    }
}
