/*
 * Lazily creates a single holder for the server-sent auto-update interval. The interval is loaded
 * from preferences when the holder is created and written back only when a new value differs.
 */
package ru.yandex.rasp.util;

import ru.yandex.rasp.util.preferences.Prefs;
import androidx.annotation.NonNull;

import ru.yandex.rasp.model.Settings;

public class ServerSettings {

    @NonNull
    private static ServerSettings instance;

    private int autoUpdateInterval;

    private ServerSettings() {
        autoUpdateInterval = Prefs.getInt("SERVER_SETTINGS_AUTO_UPDATE_INTERVAL", 0);
    }

    @NonNull
    public static ServerSettings getInstance() {
        if (instance == null) {
            instance = new ServerSettings();
        }
        return instance;
    }

    public synchronized void updateSettings(@NonNull Settings settings) {
        // Skips the preference write when the interval has not changed.
        if (settings.autoUpdateInterval != autoUpdateInterval) {
            autoUpdateInterval = settings.autoUpdateInterval;
            Prefs.putInt("SERVER_SETTINGS_AUTO_UPDATE_INTERVAL", settings.autoUpdateInterval);
        }
    }

    public int getAutoUpdateInterval() {
        return autoUpdateInterval;
    }

    public boolean isAutoUpdateEnabled() {
        // Zero, which is also the default when nothing was stored, or any negative value disables
        // auto-update.
        return autoUpdateInterval > 0;
    }
}
