/*
 * Contract for a splash part that writes and updates notification preferences, the update
 * returning a boolean flag.
 */
package ru.yandex.searchlib.splash;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.notification.NotificationPreferences;

interface SplashComponent {
    void writePreferences(@NonNull NotificationPreferences.Editor editor);

    boolean updatePreferences(@NonNull NotificationPreferences.Editor editor, boolean isFromSplashScreen);
}
