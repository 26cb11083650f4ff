/*
 * Starts bar updates by launching NotificationService with an intent that carries the package and
 * the update flags, and cancels by stopping that service. Any exception from starting or stopping,
 * such as a rejected start, is logged and not rethrown.
 */
package ru.yandex.searchlib.notification;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import ru.yandex.searchlib.util.Log;

final class NotificationStarterApi15 implements NotificationStarter {

    private static final String TAG = "[SL:NotifStarterApi15]";

    @Override
    @MainThread
    public final void start(@NonNull Context context, @NonNull Params params) {
        Intent intent = NotificationIntentHelper.createStartIntent(context, NotificationService.class,
                params.packageName, params.updatePreferences, params.forceUpdateNotification);
        Log.d(TAG, "Start notification update immediately");
        try {
            // IntentService queues start intents and handles them one at a time, so repeated
            // starts run in order.
            context.startService(intent);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
    }

    @Override
    @MainThread
    public final void cancel(@NonNull Context context) {
        Intent intent = NotificationIntentHelper.createNoStartIntent(context,
                NotificationService.class);
        Log.d(TAG, "Cancel notification");
        try {
            context.stopService(intent);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
    }

    @NonNull
    @Override
    public final String getId() {
        return "intent_service";
    }
}
