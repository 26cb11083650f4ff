// Stand-in for the AppMetrica push SDK, which can't be had here: a person or a test delivers a
// push with YandexMetricaPush.deliverMessage(context, message).
package com.yandex.metrica.push;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.RemoteMessage;

/** Lets the messaging service hand a message to YandexMetricaPush. */
public final class YandexMetricaPushAccess {
    private YandexMetricaPushAccess() {
    }

    public static void processMessage(@NonNull Context context, @NonNull RemoteMessage message) {
        YandexMetricaPush.processMessage(context, message);
    }
}
