/*
 * Runnable that launches the bar-only splash using the manager's stored splash config, no widget
 * splash config and the delayed flag set. It then applies the preference edits that the splash
 * components wrote into its editor, since launchSplash itself does not apply them.
 */
package ru.yandex.searchlib;

import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.splash.SplashComponents;

public final class InstallManagerSplashTask implements Runnable {
    final InstallManager installManager;

    public InstallManagerSplashTask(final InstallManager installManager) {
        this.installManager = installManager;
    }

    @Override
    public void run() {
        NotificationPreferences.Editor editor = installManager.notificationPreferences.edit();
        installManager.launchSplash(installManager.splashConfig, null, true,
                SplashComponents.forBar(installManager.appContext,
                        installManager.notificationPreferences,
                        installManager.localPreferencesHelper),
                editor
        );
        editor.apply();
    }
}
