/*
 * Background service that turns a start intent into one notification update. onHandleIntent, which
 * IntentService runs on its worker thread, reads the update-preferences and force-update flags
 * from the intent and hands them to the bar's notification controller. Binding is not supported,
 * since onBind returns null.
 */
package ru.yandex.searchlib.notification;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.Log;

public class NotificationService extends IntentService {

    private static final String TAG = "[SL:NotificationService]";

    public NotificationService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "Notification service created");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, getPackageName() + " ONDESTROY");
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        SearchLibInternalCommon.logIntent("NotificationService", "onHandleIntent", intent);

        if (Log.isEnabled()) {
            Log.d(TAG, getPackageName() + " NotificationService:OnStart Intent: " + intent);
        }

        final boolean updatePrefs = NotificationIntentHelper.isUpdatePreferences(intent);
        final boolean forceUpdateNotification = NotificationIntentHelper.isForceUpdate(intent);

        // The update runs on the service's worker thread, so it may block without stalling the
        // main thread.
        SearchLibInternalCommon.getBarComponent().getNotificationController()
                .performUpdate(this, updatePrefs, forceUpdateNotification);
    }
}
