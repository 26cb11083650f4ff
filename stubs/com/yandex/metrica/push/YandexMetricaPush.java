// Stand-in for the AppMetrica push SDK, which can't be had here: a person or a test delivers a
// push with YandexMetricaPush.deliverMessage(context, message).
package com.yandex.metrica.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.yandex.metrica.push.core.model.PushMessage;
import com.yandex.metrica.push.core.notification.DefaultPushNotificationFactory;
import com.yandex.metrica.push.firebase.MetricaMessagingService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class YandexMetricaPush {
    private static final String TAG = "YandexMetricaPush";
    private static final List<PushMessage> SHOWN = Collections.synchronizedList(new ArrayList<PushMessage>());
    private static volatile boolean initialized;

    private YandexMetricaPush() {
    }

    public static void init(@NonNull Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Delivers a push as if it came from the push server: the app's messaging service (the one
     * its manifest registers for com.google.firebase.MESSAGING_EVENT, else MetricaMessagingService)
     * is created, given the message and destroyed.
     */
    public static void deliverMessage(@NonNull Context context, @NonNull RemoteMessage message) {
        FirebaseMessagingService service = createService(context);
        try {
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(service, context.getApplicationContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot attach the messaging service", e);
        }
        service.onCreate();
        try {
            service.onMessageReceived(message);
        } finally {
            service.onDestroy();
        }
    }

    @NonNull
    private static FirebaseMessagingService createService(@NonNull Context context) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        for (ResolveInfo info : services) {
            try {
                Class<?> serviceClass = Class.forName(info.serviceInfo.name);
                if (FirebaseMessagingService.class.isAssignableFrom(serviceClass)) {
                    return (FirebaseMessagingService) serviceClass.getDeclaredConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "Cannot create " + info.serviceInfo.name, e);
            }
        }
        return new MetricaMessagingService();
    }

    /** Action of the broadcast a silent push (one with no title and text) goes out as, after the package name. */
    public static final String ACTION_SILENT_PUSH_RECEIVE = ".action.ymp.SILENT_PUSH_RECEIVE";
    public static final String EXTRA_PAYLOAD = "com.yandex.metrica.push.extra.PAYLOAD";

    /**
     * Shows the push through the notification factory set in YandexMetricaPushSetting; a silent
     * push is handed to the app's receiver of ACTION_SILENT_PUSH_RECEIVE instead.
     */
    static void processMessage(@NonNull Context context, @NonNull RemoteMessage message) {
        PushMessage pushMessage = new PushMessage(message.getData());
        Log.i(TAG, "Push " + pushMessage.getPushId() + " received: " + message.getData());
        if (pushMessage.isSilent()) {
            context.sendBroadcast(new Intent(context.getPackageName() + ACTION_SILENT_PUSH_RECEIVE)
                    .setPackage(context.getPackageName())
                    .putExtra(EXTRA_PAYLOAD, message.getData().get("yamp")));
            return;
        }
        Notification notification = YandexMetricaPushSetting.getPushNotificationFactory()
                .createNotification(context, pushMessage);
        if (notification == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Service.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(DefaultPushNotificationFactory.CHANNEL_ID,
                    "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(pushMessage.getPushId() == null ? 0 : pushMessage.getPushId().hashCode(), notification);
        SHOWN.add(pushMessage);
    }

    /** The pushes shown as notifications in this process, oldest first. */
    @NonNull
    public static List<PushMessage> getShownMessages() {
        synchronized (SHOWN) {
            return new ArrayList<>(SHOWN);
        }
    }

    @Nullable
    public static PushMessage getLastShownMessage() {
        synchronized (SHOWN) {
            return SHOWN.isEmpty() ? null : SHOWN.get(SHOWN.size() - 1);
        }
    }
}
