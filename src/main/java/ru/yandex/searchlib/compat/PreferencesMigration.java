/*
 * Fills in the splash-screen time for index 1 from the install time while it is still
 * Long.MAX_VALUE, writing through the given editor.
 */
package ru.yandex.searchlib.compat;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.notification.NotificationPreferences;

public final class PreferencesMigration {

    @NonNull
    private final NotificationPreferences preferences;

    public PreferencesMigration(@NonNull NotificationPreferences preferences) {
        this.preferences = preferences;
    }

    public final void migrate(@NonNull NotificationPreferences.Editor editor) {
        // A status code of 0 for index 1 means no migration, and the editor is left untouched.
        if (preferences.getStatusCode(1) == 0) {
            return;
        }

        if (preferences.getSplashScreenTime(1) == Long.MAX_VALUE) {
            long openBarDate = preferences.getInstallTime();
            if (openBarDate != -1L) {
                editor.setSplashScreenTime(1, openBarDate);
            } else {
                editor.setSplashScreenTime(1, -1L);
            }
        }
    }
}
