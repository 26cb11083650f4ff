// Stand-in for the AppMetrica push SDK, which can't be had here: a person or a test delivers a
// push with YandexMetricaPush.deliverMessage(context, message).
package com.yandex.metrica.push.core.notification;

import android.app.Notification;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.metrica.push.core.model.PushMessage;

public interface PushNotificationFactory {
    @Nullable
    Notification createNotification(@NonNull Context context, @NonNull PushMessage pushMessage);
}
