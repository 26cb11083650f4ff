/*
 * Decides whether to install or offer the notification bar and a widget, and carries out that work
 * on a background executor. installBarAndWidgetDelayed either posts to the main looper after 500
 * ms or calls installBarAndWidget directly. That method queues a task which checks bar need
 * through checkBarInstallNeed, asks the widget component for an installer, and then either
 * launches a splash or installs directly. When the clid manager is not yet ready, a delayed check
 * registers a single ClidManagerReadyStateListener that reruns the whole flow once the manager is
 * ready. stateLock guards that listener field.
 */
package ru.yandex.searchlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.concurrent.Executor;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.common.clid.ClidService;
import ru.yandex.searchlib.notification.InstallStatusHelper;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.notification.NotificationStarterHelper;
import ru.yandex.searchlib.preferences.LocalPreferences;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.splash.SplashComponents;
import ru.yandex.searchlib.splash.SplashLauncher;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.widget.WidgetComponent;

public final class InstallManager {

    @NonNull
    final NotificationPreferences notificationPreferences;
    @NonNull
    final LocalPreferencesHelper localPreferencesHelper;
    @NonNull
    final ClidManager clidManager;
    @NonNull
    final MetricaLogger metricaLogger;
    /**
     * Held while the listener is registered, updated or removed, and while the listener's onReady
     * schedules a new run.
     */
    @NonNull
    final Object stateLock = new Object();
    @NonNull
    final Context appContext;
    @Nullable
    final SplashConfig splashConfig;
    @Nullable
    final WidgetComponent widgetComponent;

    @NonNull
    private final Executor executor;
    @NonNull
    private final SplashLauncher splashLauncher;
    @Nullable
    final DeviceScreenChecker screenChecker;

    /**
     * Set only while a delayed check waits for the clid manager; unregisterReadyListener clears
     * it.
     */
    @Nullable
    private ClidManagerReadyStateListener readyStateListener;

    InstallManager(@NonNull final Context appContext,
                   @NonNull final NotificationPreferences notificationPreferences,
                   @NonNull final ClidManager clidManager,
                   @NonNull final Executor executor,
                   @NonNull final LocalPreferencesHelper localPreferencesHelper,
                   @NonNull final MetricaLogger metricaLogger,
                   @Nullable final SplashConfig splashConfig,
                   @Nullable final WidgetComponent widgetComponent,
                   @NonNull final SplashLauncher splashLauncher,
                   @Nullable final DeviceScreenChecker screenChecker) {
        // Only the application context is stored, so the manager does not keep an activity or
        // service context alive.
        this.appContext = appContext.getApplicationContext();
        this.notificationPreferences = notificationPreferences;
        this.clidManager = clidManager;
        this.executor = executor;
        this.localPreferencesHelper = localPreferencesHelper;
        this.metricaLogger = metricaLogger;
        this.splashConfig = splashConfig;
        this.splashLauncher = splashLauncher;
        this.widgetComponent = widgetComponent;
        this.screenChecker = screenChecker;
    }

    /**
     * Does nothing when no listener is registered, so every branch of checkBarInstallNeed can call
     * it unconditionally.
     */
    private void unregisterReadyListener() {
        synchronized (stateLock) {
            if (readyStateListener != null) {
                clidManager.removeReadyStateListener(readyStateListener);
                readyStateListener = null;
            }
        }
    }

    /**
     * @return 1 - Bar needs installation, 0 - waiting for ClidManager to become ready,
     * -1 - other cases
     */
    final int checkBarInstallNeed(@Nullable final SplashConfig splashConfig,
                                  @Nullable final WidgetComponent widgetComponent,
                                  final boolean delayed) {
        // The initial -1 means an InterruptedException from getProviderState lands in the
        // failed-state branch.
        int providerState = -1;
        try {
            providerState = clidManager.getProviderState();
        } catch (InterruptedException ignore) {
        }

        if (providerState == -1) {
            Log.d("[SL:InstallManager]", "checkBarInstallNeed: in STATE_FAILED");
            unregisterReadyListener();
        } else if (providerState == 0) {
            Log.d("[SL:InstallManager]", "checkBarInstallNeed: in STATE_NOT_READY");
            Log.d("[SL:InstallManager]", "delayed: " + delayed);
            // Only a delayed check waits. On the first arrival it registers a listener; if a
            // listener is already waiting, it updates that listener's splash config and widget so
            // the later run uses the newest values. A non-delayed check drops any waiting listener
            // and returns -1.
            if (delayed) {
                synchronized (stateLock) {
                    if (readyStateListener == null) {
                        // Wait until ClidManager becomes ready
                        readyStateListener = new ClidManagerReadyStateListener(splashConfig, widgetComponent);
                        clidManager.addReadyStateListener(readyStateListener);
                        // The update is started only after the listener is registered, so a
                        // readiness notification caused by this update reaches the listener.
                        ClidService.startUpdate(appContext);
                    } else {
                        synchronized (stateLock) {
                            readyStateListener.splashConfig = splashConfig;
                            readyStateListener.widgetComponent = widgetComponent;
                        }
                    }

                    return 0;
                }
            }

            unregisterReadyListener();
        } else if (providerState == 1) {
            Log.d("[SL:InstallManager]", "checkBarInstallNeed: in STATE_READY");
            // The manager is ready, so any waiting listener is no longer needed.
            unregisterReadyListener();

            LocalPreferences localPreferences = localPreferencesHelper.getMigratedPreferences();
            // On the first sync, a non-delayed check returns -1 and leaves the flag set. Only a
            // delayed check resets preferences and clears the flag, so the reset happens once.
            if (localPreferences.isFirstTimeNotificationPreferencesSync()) {
                if (!delayed) {
                    return -1;
                }
                // First sync: reset preferences
                SearchLibInternalCommon.resetPreferences();
                localPreferences.setFirstTimeNotificationPreferencesSync(false);
            }

            // The bar counts as needing installation only while notifications are disabled in
            // preferences; when they are enabled, the result falls through to -1.
            if (!notificationPreferences.isNotificationEnabled()) {
                return 1;
            }
        }

        return -1;
    }

    /**
     * The splash components write their preferences into the caller's editor, so the caller must
     * apply that editor afterwards.
     */
    final void launchSplash(@Nullable final SplashConfig splashConfig,
                            @Nullable final SplashConfig splashConfigFromDynamicWidget,
                            final boolean delayed,
                            @NonNull final SplashComponents splashComponents,
                            @NonNull final NotificationPreferences.Editor editor) {
        splashLauncher.launch(appContext, splashConfig, splashConfigFromDynamicWidget, delayed, splashComponents);
        splashComponents.writePreferences(editor);
    }

    public final void installBar(
            final boolean userInitiated,
            final int source) {
        // If getActiveBarApplication is interrupted, the status update has already happened but
        // the notification restart is skipped. The interrupt flag is then restored for the caller.
        InstallStatusHelper.updateInstallStatus(clidManager, notificationPreferences, userInitiated, source);

        try {
            NotificationStarterHelper.restartOnApplicationChanged(appContext, clidManager.getActiveBarApplication());
        } catch (InterruptedException e) {
            Log.e("[SL:InstallManager]", "", e);
            Thread.currentThread().interrupt();
        }
    }

    public final void installBarAndWidgetDelayed() {
        installBarAndWidgetDelayed(splashConfig, widgetComponent, true);
    }

    final void installBarAndWidgetDelayed(@Nullable final SplashConfig splashConfig,
                                          @Nullable final WidgetComponent widgetComponent,
                                          final boolean delayed) {
        // The delayed path posts to the main thread after 500 ms, and installBarAndWidget then
        // hands the real work to the executor, so neither path runs the checks on the caller's
        // thread.
        if (delayed) {
            // Run delayed task
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    installBarAndWidget(splashConfig, widgetComponent, true);
                }
            }, 500);
        } else {
            installBarAndWidget(splashConfig, widgetComponent, false);
        }
    }

    /**
     * Returns at once; every stage runs inside a task on the executor.
     */
    @WorkerThread
    final void installBarAndWidget(@Nullable final SplashConfig splashConfig,
                                   @Nullable final WidgetComponent widgetComponent,
                                   final boolean delayed) {
        executor.execute(new Runnable() {

            @Override
            public void run() {
                boolean showById;
                boolean hasWhatToShow;

                Log.d("[SL:InstallManager]", "installBarAndWidget: start");

                Log.d("[SL:InstallManager]", "installBarAndWidget: stage 1 (check for current state of bar and widget)");

                // When the bar is not visible, nothing is installed, whatever the widget's need.
                if (!SearchLibInternalCommon.isBarVisible()) {
                    Log.d("[SL:InstallManager]", "installBarAndWidget: installation is not available");
                    return;
                }

                boolean barNeedInstall = false;
                boolean barNeedInstallDelayed = false;
                // The bar is checked only when there is a splash config, the widget is available
                // and there are no clidable packages; otherwise r stays -1 and the bar is not
                // needed. For example, r == 0 sets barNeedInstallDelayed and the task stops there,
                // leaving the ready listener to retry.
                if (splashConfig != null) {
                    int r = -1;
                    if (SearchLibInternalCommon.isWidgetAvailable() && !NotificationStarterHelper.hasClidablePackages(appContext)) {
                        r = checkBarInstallNeed(splashConfig, widgetComponent, delayed);
                    }

                    barNeedInstall = (r == 1);
                    barNeedInstallDelayed = (r == 0);
                }

                if (barNeedInstallDelayed) {
                    Log.d("[SL:InstallManager]", "installBarAndWidget: bar installation delayed");
                    return;
                }

                boolean widgetNeedInstall = false;
                ComponentInstaller widgetInstaller = null;
                // The widget counts as needed only when its installer is both needed and
                // available.
                if (widgetComponent != null) {
                    widgetInstaller = widgetComponent.createInstaller(appContext, clidManager, notificationPreferences, localPreferencesHelper, metricaLogger);
                    widgetNeedInstall = widgetInstaller.isNeeded() && widgetInstaller.isAvailable();
                }

                if (!barNeedInstall && !widgetNeedInstall) {
                    Log.d("[SL:InstallManager]", "installBarAndWidget: bar and widget are not need at stage 1");
                } else {
                    Log.d("[SL:InstallManager]", "installBarAndWidget: " +
                            "bar is " + (barNeedInstall ? "" : "not ") + "need and widget is " + (widgetNeedInstall ? "" : "not ") + "need at stage 1)");

                    Log.d("[SL:InstallManager]", "installBarAndWidget: stage 2 (check for conditions from bar and widget configs and install statuses)");
                    // A bar splash applies only when the splash config has a non-zero icon
                    // resource. In that case the splash count check in local preferences must
                    // pass, and the bar's splash components then decide, through showById, whether
                    // the bar is installed.
                    boolean needShowBarSplash = (splashConfig != null && splashConfig.getSplashIconRes() != 0);
                    boolean needInstallBar;
                    if (needShowBarSplash) {
                        boolean splashCountAllowed = localPreferencesHelper.getMigratedPreferences().checkAndIncrementSplashCount(splashConfig.getSplashMinDuration(), true);
                        if (splashCountAllowed) {
                            NotificationPreferences.Editor editor = notificationPreferences.edit();
                            SplashComponents splashComponents = SplashComponents.forBar(appContext, notificationPreferences, localPreferencesHelper);
                            showById = splashComponents.applyPreferences(editor);
                            editor.apply();
                            needInstallBar = showById;
                        } else {
                            needInstallBar = false;
                        }
                    } else {
                        // Without a splash, the bar is installed when its stored status under code
                        // 1 is not active or is still the initial status.
                        int barStatus = notificationPreferences.getStatusCode(1);
                        boolean barActive = InstallStatusHelper.isActiveStatus(barStatus);
                        needInstallBar = !barActive || InstallStatusHelper.isInitialStatus(barStatus);
                    }
                    // Stage 2 can only narrow stage 1: the bar remains a candidate only if
                    // checkBarInstallNeed returned 1.
                    needInstallBar &= barNeedInstall;

                    boolean needShowWidgetSplash = widgetNeedInstall && (widgetInstaller.isSplashRequired());
                    boolean needInstallWidget = widgetNeedInstall;

                    if (!needInstallBar && !needInstallWidget) {
                        Log.d("[SL:InstallManager]", "installBarAndWidget: bar and widget are not need at stage 2");
                    } else {
                        Log.d("[SL:InstallManager]", "installBarAndWidget: " +
                                "bar install is " + (needInstallBar ? "" : "not ") + "need and widget install is " + (needInstallWidget ? "" : "not ") + "need at stage 2)");
                        Log.d("[SL:InstallManager]", "installBarAndWidget: " +
                                "bar splash is " + (needShowBarSplash ? "" : "not ") + "need and widget splash is " + (needShowWidgetSplash ? "" : "not ") + "need at stage 2)");
                        Log.d("[SL:InstallManager]", "installBarAndWidget: stage 3 (check for device state)");
                        // A null screen checker is treated as an available screen.
                        boolean screenUnavailable = (screenChecker != null) && screenChecker.isScreenUnavailable();
                        if (screenUnavailable) {
                            Log.d("[SL:InstallManager]", "installBarAndWidget: device screen is unavailable at stage 3");
                        } else {
                            // Components that need a splash share one combined splash. If the
                            // built components hold neither a bar nor a widget, nothing is
                            // launched.
                            if ((needInstallBar && needShowBarSplash) || (needInstallWidget && needShowWidgetSplash)) {
                                Log.d("[SL:InstallManager]", "installBarAndWidget: check and show splash");
                                SplashConfig splashConfigFromWidget = (widgetInstaller != null) ? widgetInstaller.getSplashConfig() : null;
                                SplashComponents components = new SplashComponents.Builder(appContext, notificationPreferences, localPreferencesHelper)
                                        .setBar(needInstallBar && needShowBarSplash)
                                        .setWidget(needInstallWidget && needShowWidgetSplash)
                                        .build();
                                hasWhatToShow = components.hasBar() || components.hasWidget();
                                if (hasWhatToShow) {
                                    NotificationPreferences.Editor editor = notificationPreferences.edit();
                                    Log.d("[SL:InstallManager]", "WILL SHOW SPLASH");
                                    launchSplash(splashConfig, splashConfigFromWidget, false, components, editor);
                                    editor.apply();
                                }
                            }

                            // Components without a splash are installed directly, so at this stage
                            // a component is either shown a splash or installed, never both.
                            if (needInstallBar && !needShowBarSplash) {
                                Log.d("[SL:InstallManager]", "installBarAndWidget: check and install bar");
                                Log.d("[SL:InstallManager]", "WILL INSTALL BAR");
                                installBar(true, 1);
                            }

                            if (needInstallWidget && !needShowWidgetSplash) {
                                Log.d("[SL:InstallManager]", "installBarAndWidget: check and install widget");
                                Log.d("[SL:InstallManager]", "WILL INSTALL WIDGET");
                                // The widget installer receives its stored status under code 2.
                                widgetInstaller.install(notificationPreferences.getStatusCode(2));
                            }
                        }
                    }
                }

                Log.d("[SL:InstallManager]", "installBarAndWidget: end");
            }
        });
    }

    /**
     * As an inner class, the listener shares the manager's stateLock; checkBarInstallNeed
     * reassigns its fields while a wait is pending.
     */
    final class ClidManagerReadyStateListener implements ClidManager.OnReadyStateListener {
        @Nullable
        SplashConfig splashConfig;
        @Nullable
        WidgetComponent widgetComponent;

        ClidManagerReadyStateListener(@Nullable final SplashConfig splashConfig,
                                      @Nullable final WidgetComponent widgetComponent) {
            this.splashConfig = splashConfig;
            this.widgetComponent = widgetComponent;
        }

        @WorkerThread
        @Override
        public void onReady() {
            // The lock is held only for the handoff, since installBarAndWidget just queues work on
            // the executor. The later run's checkBarInstallNeed removes this listener unless the
            // state is still not ready.
            synchronized (stateLock) {
                installBarAndWidget(splashConfig, widgetComponent, true);
            }
        }
    }
}
