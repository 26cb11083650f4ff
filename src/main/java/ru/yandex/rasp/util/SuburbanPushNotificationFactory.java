/*
 * Keeps the push library's default icon handling and adds the app's own small icon as a fallback.
 */
package ru.yandex.rasp.util;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.yandex.metrica.push.core.model.PushMessage;
import com.yandex.metrica.push.core.notification.DefaultPushNotificationFactory;

import ru.yandex.rasp.R;

public class SuburbanPushNotificationFactory extends DefaultPushNotificationFactory {

    @Override
    protected void applyIcon(Context context, NotificationCompat.Builder builder, PushMessage pushMessage) {
        super.applyIcon(context, builder, pushMessage);
        // Runs after the default code. When the message has no notification part, or that part has
        // no icon resource id, ic_notification becomes the small icon.
        if ((pushMessage.getNotification() == null ? null : pushMessage.getNotification().getIconResId()) == null)
            builder.setSmallIcon(R.drawable.ic_notification);
    }
}
