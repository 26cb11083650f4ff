/*
 * Turns splash events into widget side effects: installing through ComponentInstaller, writing a
 * status code into NotificationPreferences under key 2, and logging splash analytics with kind
 * "widget". The optIn flag fixed at construction decides whether showing installs right away and
 * which status onCompleted writes.
 */
package ru.yandex.searchlib.splash;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import ru.yandex.searchlib.ComponentInstaller;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.stat.MetricaLogger;

class WidgetSplashActionController implements SplashActionController {

    private final boolean optIn;

    @NonNull
    private final ComponentInstaller installer;
    @NonNull
    private final MetricaLogger logger;
    @NonNull
    private final NotificationPreferences preferences;

    WidgetSplashActionController(@NonNull final NotificationPreferences preferences,
                                 boolean optIn,
                                 @NonNull final ComponentInstaller installer,
                                 @NonNull final MetricaLogger logger) {
        this.preferences = preferences;
        this.optIn = optIn;
        this.installer = installer;
        this.logger = logger;
    }

    @Override
    public final void onShow() {
        // Only when optIn is false does showing install, with source 5; otherwise installing waits
        // for onOptIn, which uses source 2.
        if (!optIn) {
            installWidget(5);
        }
    }

    @Override
    public final void onOptIn() {
        installWidget(2);
    }

    @Override
    public final void onOptOut() {
        logStatus(3);
    }

    @Override
    public final void onDismiss() {
        logStatus(1);
    }

    @Override
    public final void onCompleted() {
        // With optIn, a stored status of 4 becomes 3 and any other value becomes 4; without optIn,
        // 1 is always written.
        if (optIn) {
            if (preferences.getStatusCode(2) == 4) {
                logStatus(3);
            } else {
                logStatus(4);
            }
        } else {
            logStatus(1);
        }
    }

    @Override
    public final void onPrivacyClick() {
        logger.reportSplashShown(optIn, "widget");
    }

    @Override
    public final void onBack() {
        onAction("back");
    }

    @Override
    public final void onSettings() {
        onAction("settings");
    }

    /**
     * Does nothing here, though the presenter still calls it just before onSettings.
     */
    @Override
    public final void onClose() {

    }

    @Override
    public final void onAction(@NonNull final String action) {
        logger.reportSplashAction(optIn, action, "widget");
    }

    @VisibleForTesting
    private void installWidget(int source) {
        installer.install(source);
    }

    @VisibleForTesting
    private void logStatus(int code) {
        // Each write is a separate edit applied with apply(), and it overwrites any earlier code
        // stored for key 2.
        preferences.edit()
                .setStatusCode(2, code)
                .apply();
    }
}
