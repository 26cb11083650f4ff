/*
 * Carries a notification start request across app boundaries as a broadcast. createIntent builds
 * an explicit broadcast with the two update flags, aimed at this receiver in the target package
 * when that differs from the caller's. onReceive turns a matching broadcast back into start params
 * for the receiving app and hands them to NotificationStarterHelper.
 */
package ru.yandex.searchlib.notification;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.SearchLibInternalCommon;

public class NotificationStartBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SearchLibInternalCommon.logIntent("NotificationStartBroadcastReceiver",
                "onReceive", intent);

        // Other actions and null intents are ignored.
        if (intent != null && "ru.yandex.searchlib.notification.action.NOTIFICATION_START".equals(intent.getAction())) {
            final NotificationStarter.Params.Builder startParamsBuilder =
                    new NotificationStarter.Params.Builder();
            // The params carry this app's own package, so the request is handled locally instead
            // of being forwarded again.
            startParamsBuilder.packageName = context.getPackageName();
            startParamsBuilder.updatePreferences = intent.getBooleanExtra("update_preferences", false);
            startParamsBuilder.forceUpdateNotification = intent.getBooleanExtra("force_update_notification", false);

            NotificationStarterHelper.startNotification(context.getApplicationContext(), startParamsBuilder.build(), false);
        }

    }

    @NonNull
    static Intent createIntent(@NonNull Context context, @NonNull NotificationStarter.Params params) {
        // Broadcast custom intent.
        final String packageName = params.packageName;
        final boolean packageNameChanged = packageName != null && !packageName.equals(context.getPackageName());
        final ComponentName componentName;
        if (packageNameChanged) {
            // Assumes the target app declares this receiver under the same class name.
            componentName = new ComponentName(params.packageName, NotificationStartBroadcastReceiver.class.getCanonicalName());
        } else {
            componentName = new ComponentName(context, NotificationStartBroadcastReceiver.class);
        }
        final Intent intent = new Intent("ru.yandex.searchlib.notification.action.NOTIFICATION_START")
                .setComponent(componentName)
                .putExtra("update_preferences", params.updatePreferences)
                .putExtra("force_update_notification", params.forceUpdateNotification);
        if (packageNameChanged) {
            // Lets the broadcast reach a target app that is in the stopped state, which Android
            // otherwise skips.
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        return intent;
    }

}
