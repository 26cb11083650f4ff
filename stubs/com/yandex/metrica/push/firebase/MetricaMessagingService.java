// Stand-in for the AppMetrica push SDK, which can't be had here: a person or a test delivers a
// push with YandexMetricaPush.deliverMessage(context, message).
package com.yandex.metrica.push.firebase;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.yandex.metrica.push.YandexMetricaPushAccess;

public class MetricaMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        YandexMetricaPushAccess.processMessage(this, message);
    }
}
