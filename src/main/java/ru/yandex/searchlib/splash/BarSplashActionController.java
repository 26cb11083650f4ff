/*
 * Turns the user's choices on the bar splash into stored notification settings and statistics.
 * Lifecycle callbacks (show, opt-in, opt-out, dismiss) write the enabled flag and a status code
 * for splash type 1 through one preferences editor. They then start or restart the notification.
 * Click and back callbacks only log to the metrics logger and the stat counter, with optInMode
 * attached to every report.
 */
package ru.yandex.searchlib.splash;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.notification.NotificationStarterHelper;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.stat.StatCounterSender;

/**
 * Works on splash type 1 and notification slot 0 throughout.
 */
class BarSplashActionController implements SplashActionController {
    @NonNull
    private final ClidManager clidManager;
    @NonNull
    private final NotificationPreferences preferences;
    @NonNull
    private final NotificationStarterInteractor interactor;
    @NonNull
    private final MetricaLogger logger;
    @NonNull
    private final StatCounterSender statCounter;
    private final boolean optInMode;

    BarSplashActionController(@NonNull ClidManager clidManager,
                              @NonNull NotificationPreferences notificationPreferences,
                              @NonNull NotificationStarterInteractor notificationStarterInteractor,
                              @NonNull MetricaLogger metricaLogger,
                              @NonNull StatCounterSender statCounter,
                              boolean optInMode) {
        this.clidManager = clidManager;
        preferences = notificationPreferences;
        interactor = notificationStarterInteractor;
        logger = metricaLogger;
        this.statCounter = statCounter;
        this.optInMode = optInMode;
    }

    /**
     * Only outside opt-in mode does showing the splash enable notifications at once, with status 5
     * and an immediate restart. In opt-in mode nothing is written until the user chooses.
     */
    @Override
    public final void onShow() {
        if (!optInMode) {
            startAction(true, true, 5);
        }
    }

    @Override
    public final void onPrivacyClick() {
        logger.reportSplashShown(optInMode, "bar");
        statCounter.sendGeneric(optInMode);
    }

    @Override
    public final void onOptIn() {
        // Opt-in, opt-out and dismiss store statuses 2, 3 and 1. Only opt-out disables
        // notifications, and none of them restarts at once.
        startAction(true, false, 2);
    }

    @Override
    public final void onOptOut() {
        startAction(false, false, 3);
    }

    @Override
    public final void onDismiss() {
        startAction(true, false, 1);
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onCompleted() {
        // Only the bar status is saved here, notifications are left as they are
        final int statusCode;
        // In opt-in mode a stored status of 4 becomes 3, and any other stored status becomes 4.
        // Outside opt-in the status is always 1.
        if (optInMode) {
            if (preferences.getStatusCode(1) == 4) {
                statusCode = 3;
            } else {
                statusCode = 4;
            }
        } else {
            statusCode = 1;
        }
        saveStatus(statusCode);
    }

    @Override
    public final void onBack() {
        logger.reportSplashAction(optInMode, "back", "bar");
        statCounter.sendBack(optInMode);
    }

    @Override
    public final void onAction(@NonNull String currentAction) {
        logger.reportSplashAction(optInMode, currentAction, "bar");
        // Only "ok", "no" and "yes" reach the stat counter. Any other action string is logged to
        // metrics only.
        switch (currentAction) {
            case "ok": {
                statCounter.sendOk(optInMode);
                break;
            }
            case "no": {
                statCounter.sendNo(optInMode);
                break;
            }
            case "yes": {
                statCounter.sendYes(optInMode);
                break;
            }
        }
    }

    @Override
    public final void onSettings() {
        logger.reportSplashAction(optInMode, "settings", "bar");
        statCounter.sendSettings(optInMode);
    }

    @VisibleForTesting
    private void saveStatus(int statusCode) {
        preferences.edit()
                .setStatusCode(1, statusCode)
                .apply();
    }

    @VisibleForTesting
    private void startAction(boolean notificationEnabled, boolean startNotificationNow, int statusCode) {
        // The enabled flag and status go through one editor, so a single apply stores both.
        preferences.edit()
                .setNotificationEnabled(clidManager, notificationEnabled, 0)
                .setStatusCode(1, statusCode)
                .apply();
        // An immediate start restarts through the helper with the interactor's app context.
        // Otherwise the interactor starts the notification for the active bar application.
        if (startNotificationNow) {
            NotificationStarterHelper.restartNotification(interactor.appContext);
        } else {
            try {
                interactor.startNotification(clidManager.getActiveBarApplication());
            } catch (InterruptedException e) {
                // The interrupt is rethrown unchecked, so it reaches the splash callback's caller.
                throw new RuntimeException(e);
            }
        }
    }
}
