/*
 * Decides whether the bar notification may be shown for a given package. The bar must be enabled
 * in the notification preferences, and the package name must equal the active bar application
 * reported by the clid manager.
 */
package ru.yandex.searchlib.notification;

import androidx.annotation.NonNull;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.util.Log;

public class ActiveBarAppChecker implements ShowBarChecker {

    private static final String TAG = "[SL:ActiveBarAppChecker]";

    @NonNull
    private final ClidManager clidManager;

    @NonNull
    private final NotificationPreferences preferences;

    public ActiveBarAppChecker(@NonNull final ClidManager clidManager, @NonNull final NotificationPreferences preferences) {
        this.clidManager = clidManager;
        this.preferences = preferences;
    }

    @Override
    public boolean shouldShowBar(@NonNull final String packageName) {
        boolean canShowBar = false;

        if (!preferences.isNotificationEnabled()) {
            Log.debug(TAG, "Bar is not enabled. Can't show it");
            return false;
        } else {
            final String activeApp;

            // The lookup may block and throw InterruptedException; the catch leaves canShowBar
            // false, and a null active app also gives false since equals is called on packageName.
            try {
                activeApp = clidManager.getActiveBarApplication();
                if (Log.isEnabled()) {
                    Log.debug(TAG, "Active bar application: " + activeApp);
                }
                canShowBar = packageName.equals(activeApp);
            } catch (InterruptedException e) {
                Log.warn(TAG, "getActiveBarApplication interrupted. Assume we can not show bar");
            }
        }
        if (Log.isEnabled()) {
            Log.debug(TAG, "canShowBar = " + canShowBar);
        }

        return canShowBar;
    }
}
