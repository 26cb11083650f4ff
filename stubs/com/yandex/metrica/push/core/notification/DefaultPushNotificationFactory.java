// Stand-in for the AppMetrica push SDK, which can't be had here: a person or a test delivers a
// push with YandexMetricaPush.deliverMessage(context, message).
package com.yandex.metrica.push.core.notification;

import android.app.Notification;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.yandex.metrica.push.core.model.PushMessage;
import com.yandex.metrica.push.core.model.PushNotification;

/**
 * Builds a plain auto-cancelling notification on CHANNEL_ID from the push's title, text and icon,
 * else the app icon; it sets no tap intent, unlike the SDK's pushes, which open on tap.
 */
public class DefaultPushNotificationFactory implements PushNotificationFactory {
    public static final String CHANNEL_ID = "yandex_metrica_push";

    @Nullable
    @Override
    public Notification createNotification(@NonNull Context context, @NonNull PushMessage pushMessage) {
        PushNotification notification = pushMessage.getNotification();
        if (notification == null) {
            return null;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getContentText())
                .setAutoCancel(true);
        applyIcon(context, builder, pushMessage);
        return builder.build();
    }

    protected void applyIcon(Context context, NotificationCompat.Builder builder, PushMessage pushMessage) {
        Integer icon = pushMessage.getNotification() == null ? null : pushMessage.getNotification().getIconResId();
        builder.setSmallIcon(icon != null ? icon : context.getApplicationInfo().icon);
    }
}
