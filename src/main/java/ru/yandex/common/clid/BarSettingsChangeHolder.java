/*
 * Snapshots the notification switch, the lock-screen notification switch, three informer switches
 * and the bar style from NotificationPreferences when constructed. isChanged later reads the same
 * values again and reports whether any differ. Each field is compared through the same preference
 * call and informer key used to capture it, so the constructor and isChanged must be kept in step.
 */
package ru.yandex.common.clid;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.notification.NotificationPreferences;

/**
 * Remembers the bar settings at creation, so a later check can tell whether applied preferences
 * changed anything the bar shows.
 */
class BarSettingsChangeHolder {

    private final boolean notificationEnabled;
    private final boolean lockNotificationEnabled;
    private final boolean weatherEnabled;
    private final boolean trafficEnabled;
    private final boolean ratesEnabled;
    @Nullable
    private final String barStyle;

    BarSettingsChangeHolder(@NonNull NotificationPreferences preferences) {
        notificationEnabled = preferences.isNotificationEnabled();
        lockNotificationEnabled = preferences.isLockNotificationEnabled();
        weatherEnabled = preferences.isInformerEnabled("weather");
        trafficEnabled = preferences.isInformerEnabled("traffic");
        // The rates switch is captured under the "currency" informer key.
        ratesEnabled = preferences.isInformerEnabled("currency");
        barStyle = preferences.getBarStyle();
    }

    boolean isChanged(@NonNull NotificationPreferences preferences) {
        // TextUtils.equals treats two null styles as equal, so a style left unset on both sides is
        // not a change.
        return notificationEnabled != preferences.isNotificationEnabled()
                || lockNotificationEnabled != preferences.isLockNotificationEnabled()
                || weatherEnabled != preferences.isInformerEnabled("weather")
                || trafficEnabled != preferences.isInformerEnabled("traffic")
                || ratesEnabled != preferences.isInformerEnabled("currency")
                || !TextUtils.equals(barStyle, preferences.getBarStyle());
    }
}
