/*
 * Builds the intents for local UGC notifications and handles them on delivery, either logging that
 * the notification was dismissed or logging its arrival and posting it. createUgcIntent packs a
 * station ID into an intent aimed at this receiver, and onReceive branches on that intent's
 * action.
 */
package ru.yandex.rasp.util.receiver;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.legacy.content.WakefulBroadcastReceiver;

import ru.yandex.rasp.App;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.NotificationHelper;

public class UgcReceiver extends WakefulBroadcastReceiver {
    @NonNull
    public static Intent createUgcIntent(@NonNull Context context, @NonNull String stationId) {
        Intent ugcIntent = new Intent(context, UgcReceiver.class);
        // Using the station ID as the action makes intents for different stations unequal under
        // Intent.filterEquals. onReceive reuses the same action string when it posts the
        // notification.
        ugcIntent.setAction(stationId);
        ugcIntent.putExtra("extra_from_ugc_notification", true);
        ugcIntent.putExtra("extra_from_ugc_station_id", stationId);
        return ugcIntent;
    }

    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        if ("ACTION_NOTIFY_DELETED".equals(intent.getAction())) {
            AnalyticsUtil.PushEvents.reportLocalPushCanceled("ugc");
        } else {
            AnalyticsUtil.PushEvents.reportLocalPushReceived("ugc");
            NotificationHelper helper = App.from(context).getApplicationComponent().getNotificationHelper();
            Notification notification = helper.createNotification(intent.getExtras());
            // The action passed here is the station ID for intents built by createUgcIntent,
            // alongside the fixed number 1019.
            helper.postNotification(intent.getAction(), 1019, notification);
        }
    }
}
