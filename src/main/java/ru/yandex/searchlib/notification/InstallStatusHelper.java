/*
 * Keeps the stored status code in step with the enabled state. It writes the enabled flag and any
 * status change through one editor and applies them together. Helper predicates classify status
 * codes.
 */
package ru.yandex.searchlib.notification;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import ru.yandex.common.clid.ClidManager;

public final class InstallStatusHelper {

    @SuppressLint("SwitchIntDef")
    public static void updateInstallStatus(@NonNull ClidManager clidManager,
                                           @NonNull NotificationPreferences preferences,
                                           boolean isInstalled,
                                           int barSource) {
        // The status code is read before any edits, so the switches below act on the value stored
        // before this call.
        int status = preferences.getStatusCode(1);

        NotificationPreferences.Editor editor = preferences.edit();
        editor.setNotificationEnabled(clidManager, isInstalled, barSource);

        // The status only moves when the stored enabled state differs from the requested one. For
        // example, enabling from status 0 sets the splash time and status 5; enabling from 3, 4 or
        // 6 sets 5; disabling from 0, 1, 2 or 5 sets 6. Any other pair leaves the status
        // unchanged.
        if (preferences.isNotificationEnabled() != isInstalled) {
            if (isInstalled) {
                switch (status) {
                    case 0:
                        editor
                                .setSplashScreenTimeNow(1)
                                .setStatusCode(1, 5);
                        break;
                    case 3:
                    case 4:
                    case 6:
                        editor.setStatusCode(1, 5);
                        break;
                }
            } else {
                switch (status) {
                    case 0:
                    case 1:
                    case 2:
                    case 5:
                        editor.setStatusCode(1, 6);
                        break;
                }
            }
        }

        editor.apply();
    }

    @SuppressLint("SwitchIntDef")
    public static boolean isActiveStatus(int status) {
        switch (status) {
            case 3:
            case 4:
            case 6:
                return true;
            default:
                return false;
        }
    }

    public static boolean isInitialStatus(int status) {
        return status == 0;
    }
}
