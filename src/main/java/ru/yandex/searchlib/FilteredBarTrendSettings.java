/*
 * Trend setting backed by notification preferences and gated by TrendConfig. A read reports
 * enabled only when both the config and the stored "trend" informer flag are on. A write changes
 * only the stored flag, so enabling it has no visible effect while the config is off.
 */
package ru.yandex.searchlib;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.notification.NotificationPreferences;

final class FilteredBarTrendSettings implements TrendSettings {

    @NonNull
    private final NotificationPreferences notificationPreferences;
    @NonNull
    private final TrendConfig trendConfig;

    FilteredBarTrendSettings(@NonNull final NotificationPreferences notificationPreferences,
                             @NonNull final TrendConfig trendConfig) {
        this.notificationPreferences = notificationPreferences;
        this.trendConfig = trendConfig;
    }

    @Override
    public boolean isTrendEnabled() {
        return trendConfig.isEnabled() && notificationPreferences.isInformerEnabled("trend");
    }

    @Override
    public void setTrendEnabled(boolean enabled) {
        notificationPreferences.edit()
                .setInformerEnabled("trend", enabled)
                .apply();
    }
}
