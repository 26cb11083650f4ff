/*
 * Presents the stored trend preference as TrendSettings, masked by whether the trend config makes
 * trends available at all.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.TrendConfig;
import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.notification.NotificationPreferences;

public class FilteredTrendSettings implements TrendSettings {
    @NonNull
    private final NotificationPreferences preferences;
    @NonNull
    private final TrendConfig trendConfig;

    public FilteredTrendSettings(@NonNull NotificationPreferences preferences, @NonNull TrendConfig trendConfig) {
        this.preferences = preferences;
        this.trendConfig = trendConfig;
    }

    @Override
    public boolean isTrendEnabled() {
        return trendConfig.isTrendAvailable() && preferences.isTrendEnabled();
    }

    @Override
    public void setTrendEnabled(boolean enabled) {
        preferences.setTrendEnabled(enabled);
    }
}
