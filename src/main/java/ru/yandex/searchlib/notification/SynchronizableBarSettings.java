/*
 * Adapts NotificationPreferences to BarSettings by forwarding each query; nothing is cached, so
 * every call reads the current preference value.
 */
package ru.yandex.searchlib.notification;

import androidx.annotation.NonNull;

public class SynchronizableBarSettings implements BarSettings {
    @NonNull
    private final NotificationPreferences preferences;

    public SynchronizableBarSettings(@NonNull final NotificationPreferences preferences) {
        this.preferences = preferences;
    }

    @NonNull
    @Override
    public String getStyle() {
        return preferences.getBarStyle();
    }

    @Override
    public boolean isSearchBarVisible() {
        // Search bar visibility is reported from the ask-for-turn-off preference.
        return preferences.isAskForTurnOff();
    }

    @Override
    public boolean isEnabled() {
        return preferences.isEnabled();
    }

    @Override
    public boolean isOngoing() {
        // Ongoing is taken from the lock notification preference.
        return preferences.isLockNotificationEnabled();
    }

    @Override
    public boolean isInformerEnabled(@NonNull final String informerId) {
        return preferences.isInformerEnabled(informerId);
    }
}
