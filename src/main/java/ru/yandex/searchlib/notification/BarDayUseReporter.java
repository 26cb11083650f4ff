/*
 * Static helpers for daily bar-use reporting read the bar style, the client id and the next report
 * time, and query device state: the notification channel, the lock-screen notification settings
 * and keyguard security. An instance only keeps the collaborators it was built with, and it stores
 * the application context rather than the one passed in.
 */
package ru.yandex.searchlib.notification;

import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.HashSet;
import java.util.Set;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.preferences.LocalPreferences;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.stat.ParamsBuilder;
import ru.yandex.searchlib.util.Log;

public class BarDayUseReporter {

    private static final String TAG = "[SL:BarDayUseReporter]";

    @NonNull
    public final Context context;
    @NonNull
    public final ClidManager clidManager;
    @NonNull
    public final NotificationPreferences preferences;
    @NonNull
    public final LocalPreferencesHelper preferencesHelper;
    @NonNull
    public final BarDayUseStat stat;

    public BarDayUseReporter(@NonNull Context context,
                             @NonNull ClidManager clidManager,
                             @NonNull NotificationPreferences preferences,
                             @NonNull LocalPreferencesHelper preferencesHelper,
                             @NonNull BarDayUseStat stat) {
        this.context = context.getApplicationContext();
        this.clidManager = clidManager;
        this.preferences = preferences;
        this.preferencesHelper = preferencesHelper;
        this.stat = stat;
    }

    @VisibleForTesting
    public static void addBarStyleParam(@NonNull ParamsBuilder params) {
        // The bar style comes from the global bar settings, not from any instance field.
        BarSettings settings = SearchLibInternalCommon.getBarSettings();
        params.put("bar_style", settings.getStyle());
    }

    /**
     * Returns true once now reaches the stored next report time, so equality already counts; e.g.
     * next 1000 with now 1000 gives true, and now 999 gives false.
     */
    @VisibleForTesting
    public static boolean isAfterFirstUse(@NonNull final LocalPreferences preferences,
                                          final long now) {
        // Locks on the class object, so this read is serialized with any other code synchronized
        // on BarDayUseReporter.class.
        synchronized (BarDayUseReporter.class) {
            final long nextReportTime = preferences.getNextDailyReportTime();
            return now >= nextReportTime;
        }
    }

    @NonNull
    @VisibleForTesting
    public static String getClientId() {
        // The client id comes from the notification starter held by SearchLibInternalCommon.
        return SearchLibInternalCommon.getNotificationStarter().getId();
    }

    @NonNull
    @VisibleForTesting
    public static Set<String> subtractSets(@NonNull final Set<String> left,
                                           @NonNull final Set<String> right) {
        // Copies left so neither input is changed; e.g. {a, b, c} minus {b, d} gives {a, c}.
        Set<String> difference = new HashSet<>(left);
        difference.removeAll(right);
        return difference;
    }

    public static boolean isChannelEnabled(@NonNull Context context) {
        boolean channelEnabled = true;
        // Notification channels exist only from Android O, so older devices always report the
        // channel as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel =
                    notificationManager.getNotificationChannel("searchlib_channel");
            channelEnabled = NotificationUtils.isChannelEnabled(channel);
        }
        return channelEnabled;
    }

    public static boolean isPrivateNotificationsHidden(@NonNull Context context) {
        int privateNotificationsValue;
        try {
            // A missing setting reads as 0 and counts as hidden; any exception is logged and
            // reported as not hidden.
            privateNotificationsValue = Settings.Secure.getInt(context.getContentResolver(),
                    "lock_screen_allow_private_notifications", 0);
        } catch (Exception e) {
            Log.error(TAG, "", e);
            return false;
        }
        return privateNotificationsValue == 0;
    }

    public static boolean isShowNotificationsOnLockScreen(@NonNull Context context) {
        boolean showNotificationsOnLockScreen;
        try {
            int lockScreenShowNotificationsValue = Settings.Secure.getInt(context.getContentResolver(),
                    "lock_screen_show_notifications", 0);
            // Only the value 1 counts as showing; a missing setting defaults to 0, and an
            // exception yields false.
            showNotificationsOnLockScreen = (lockScreenShowNotificationsValue == 1);
        } catch (Exception e) {
            Log.error(TAG, "", e);
            return false;
        }
        return showNotificationsOnLockScreen;
    }

    public static boolean isKeyguardSecure(@NonNull Context context) {
        KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
        // From API 23 this uses isDeviceSecure; older versions fall back to isKeyguardSecure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return keyguardManager.isDeviceSecure();
        }
        return keyguardManager.isKeyguardSecure();
    }

}
