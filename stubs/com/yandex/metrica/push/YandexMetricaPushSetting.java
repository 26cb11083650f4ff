// Stand-in for the AppMetrica push SDK, which can't be had here: a person or a test delivers a
// push with YandexMetricaPush.deliverMessage(context, message).
package com.yandex.metrica.push;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.metrica.push.core.notification.DefaultPushNotificationFactory;
import com.yandex.metrica.push.core.notification.PushNotificationFactory;

public final class YandexMetricaPushSetting {
    private static volatile PushNotificationFactory factory = new DefaultPushNotificationFactory();

    private YandexMetricaPushSetting() {
    }

    public static void setPushNotificationFactory(@NonNull Context context, @NonNull PushNotificationFactory notificationFactory) {
        factory = notificationFactory;
    }

    @NonNull
    public static PushNotificationFactory getPushNotificationFactory() {
        return factory;
    }
}
