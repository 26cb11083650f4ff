/*
 * Refreshes the notification when connectivity returns, without re-rendering it.
 * setReceiverEnabled lets NotificationController switch this receiver on after posting the
 * notification and off after cancelling it.
 */
package ru.yandex.searchlib.notification;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.ApplicationUtils;

public class NotificationConnectivityBroadcastReceiver extends BroadcastReceiver {

    /**
     * Looks the receiver up with GET_DISABLED_COMPONENTS so that it is found even while disabled.
     * The component setting is changed only when the lookup succeeds. A missing component is
     * ignored silently, and any other failure is reported and leaves the setting unchanged.
     */
    public static void setReceiverEnabled(@NonNull Context context, boolean enabled) {
        ComponentName componentName = new ComponentName(context, NotificationConnectivityBroadcastReceiver.class);
        PackageManager packageManager = context.getPackageManager();
        ActivityInfo receiverInfo = null;
        try {
            receiverInfo = packageManager.getReceiverInfo(componentName,
                    PackageManager.GET_DISABLED_COMPONENTS);
        } catch (PackageManager.NameNotFoundException ignored) {
        } catch (Exception e) {
            SearchLibInternalCommon.getMetricaLogger().reportError("Exception in NotificationConnectivityBroadcastReceiver.setEnabled()", e);
        }
        if (receiverInfo != null) {
            ApplicationUtils.setComponentEnabledSetting(packageManager, componentName, enabled);
        }
    }

    @Override
    public void onReceive(@NonNull Context context, Intent intent) {
        SearchLibInternalCommon.logIntent("NotificationConnectivityBroadcastReceiver", "onReceive", intent);

        if (intent == null) {
            return;
        }

        // A missing extra reads as false, so a broadcast without it is treated as having
        // connectivity.
        boolean noConnection = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

        if (noConnection) {
            return;
        }

        // Nothing is started unless notifications are enabled in preferences.
        if (SearchLibInternalCommon.getNotificationPreferences().isNotificationEnabled()) {
            NotificationStarterHelper.startNotificationWithoutRender(context);
        }
    }
}
