/*
 * Reacts to two system broadcasts, boot completed and locale changed. Each builds its own
 * NotificationStarter.Params and then hands them to NotificationStarterHelper.startNotification. A
 * null intent, an empty action or any other action returns before anything starts.
 */
package ru.yandex.searchlib.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.preferences.InformersDataPreferences;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.NetworkUtil;
import ru.yandex.searchlib.util.Utils;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(@NonNull Context context, Intent intent) {
        SearchLibInternalCommon.logIntent("NotificationBroadcastReceiver", "onReceive", intent);

        String packageName = context.getPackageName();
        Log.d("[SL:NotificationBroadcastReceiver]", packageName + " onReceive");
        if (intent == null) {
            Log.w("[SL:NotificationBroadcastReceiver]", "null intent");
            return;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            Log.w("[SL:NotificationBroadcastReceiver]", "empty action");
            return;
        }

        Log.d("[SL:NotificationBroadcastReceiver]", packageName + " RECEIVE ACTION: " + action);

        NotificationStarter.Params params;
        switch (action) {
            // On boot, the current time is logged as a reboot event and stored as a session id.
            // NotificationController.showNotification later reads that key, logs a draw for the
            // session and removes it, which ties the first draw to this boot.
            case Intent.ACTION_BOOT_COMPLETED: {
                Log.d("[SL:NotificationBroadcastReceiver]",
                        packageName + " " + action);

                // setting reboot timestamp
                long currentTime = System.currentTimeMillis();
                RebootStatistics.logDrawAfterReboot(currentTime, "reboot");
                SearchLibInternalCommon.getLocalPreferencesHelper().getMigratedPreferences()
                        .putLong("key_notification_draw_after_reboot_session_id", currentTime);

                NotificationStarter.Params.Builder builder = new NotificationStarter.Params.Builder();
                // Boot params only carry the executor choice from the notification config. They do
                // not force a redraw.
                builder.useExecutor = SearchLibInternalCommon.getNotificationConfig().shouldUseExecutor();
                params = builder.build();
                break;
            }
            // The locale change marks informer data invalid, so it is fetched again in the new
            // language.
            case Intent.ACTION_LOCALE_CHANGED: {
                Log.d("[SL:NotificationBroadcastReceiver]",
                        "Locale changed: new locale – " + Utils.getLocale(context).getLanguage());
                InformersDataPreferences prefs = SearchLibInternalCommon.getLocalPreferencesHelper()
                        .getMigratedPreferences().getInformersDataPreferences();
                prefs.setDataInvalid(true);
                // The scheduled informer update is cleared only when the device is on Wi-Fi and
                // the bar is disabled. In all other cases the existing schedule stays.
                if (NetworkUtil.getNetworkType(context) == ConnectivityManager.TYPE_WIFI &&
                        SearchLibInternalCommon.isBarDisabled()) {
                    prefs.clearScheduledUpdate();
                }

                NotificationStarter.Params.Builder builder = new NotificationStarter.Params.Builder();
                // Forcing the update makes the controller cancel the posted notification before
                // redrawing it, so locale-dependent text is rebuilt.
                builder.forceUpdateNotification = true;
                params = builder.build();
                break;
            }
            default:
                // Do nothing
                return;
        }

        // Start update notification
        NotificationStarterHelper.startNotification(context, params, false);
    }
}
