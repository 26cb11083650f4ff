/*
 * Background task that decides whether the search notification should be shown, then starts or
 * hides it. It first checks that the widget is available, then applies a throttle that all
 * instances share through a static timestamp. Next it branches on the clid manager's provider
 * state. An error state hides the bar. A not-ready state hides it and registers a ready callback
 * that schedules a fresh unthrottled run. A ready state checks clidable packages, the first-time
 * preference sync and the show-bar checker. Starting is posted to the main thread; hiding goes
 * through NotificationStarterHelper.
 */
package ru.yandex.searchlib.notification;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import java.util.concurrent.TimeUnit;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.common.clid.ClidService;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.preferences.LocalPreferences;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.Utils;

final class NotificationStarterRunnable implements Runnable {

    // Minimal interval between consecutive runs when the throttle flag is set.
    private static final long updateIntervalMillis = TimeUnit.MINUTES.toMillis(15);
    private static final long oneDayMillis = TimeUnit.DAYS.toMillis(1);
    /**
     * Earliest time, in epoch millis, at which a throttled run may proceed; it is static, so every
     * instance shares it. It starts at 0, so the first throttled run always passes.
     */
    private static long nextAllowedRunTime;
    @NonNull
    final Context context;
    @NonNull
    final NotificationStarter.Params params;
    @NonNull
    private final ClidManager clidManager;
    @NonNull
    private final ShowBarChecker showBarChecker;
    private final boolean immediate;

    NotificationStarterRunnable(@NonNull final Context context,
                                @NonNull final NotificationStarter.Params params,
                                @NonNull final ClidManager clidManager,
                                @NonNull final ShowBarChecker showBarChecker,
                                final boolean immediate) {
        // Keeps the application context, so the task does not hold on to a shorter-lived context
        // such as an activity.
        this.context = context.getApplicationContext();
        this.params = params;
        this.clidManager = clidManager;
        this.showBarChecker = showBarChecker;
        this.immediate = immediate;
    }

    @VisibleForTesting
    @WorkerThread
    private static boolean hasOldClidablePackages(@NonNull final Context context) {
        // Wraps the helper's check; it is also true when the clid providers report an incompatible
        // app.
        return NotificationStarterHelper.hasClidablePackages(context);
    }

    @Override
    public final void run() {
        try {
            if (!SearchLibInternalCommon.isWidgetAvailable()) {
                Log.info("[SL:NotificationStarterRunnable]", "Bar is totally disabled. Stop notification");
                NotificationStarterHelper.hideNotification(context);
                return;
            }

            final String packageName = context.getPackageName();
            if (Log.isEnabled()) {
                Log.debug("[SL:NotificationStarterRunnable]", packageName + " MAYBE START NOTIFICATION");
            }

            final long currentTime = System.currentTimeMillis();
            // Non-throttled runs (immediate false) always proceed; throttled runs proceed only
            // once nextAllowedRunTime is reached.
            boolean startImmediatly = !immediate;
            if (immediate) {
                startImmediatly = currentTime >= nextAllowedRunTime;
            }

            if (startImmediatly) {
                // Every run that proceeds, throttled or not, pushes the window forward. Example: a
                // throttled run at minute 0 sets the limit to minute 15. A throttled request at
                // minute 10 is then dropped, while an unthrottled one at minute 10 runs and moves
                // the limit to minute 25.
                nextAllowedRunTime = currentTime + updateIntervalMillis;
            }

            if (!startImmediatly) {
                if (Log.isEnabled()) {
                    Log.debug("[SL:NotificationStarterRunnable]", packageName + " MAYBE START NOTIFICATION: "
                            + "UPDATE_TIME hasn't passed yet");
                }
                return;
            }

            // Only -1, 0 and 1 are handled; any other state falls to default and does nothing, so
            // the current notification stays as it is.
            final int clidManagerState = clidManager.getProviderState();
            switch (clidManagerState) {
                case -1:
                    if (Log.isEnabled()) {
                        Log.debug("[SL:NotificationStarterRunnable]", packageName + " has errors in database, "
                                + "will not show bar");
                    }
                    NotificationStarterHelper.hideNotification(context);
                    break;

                case 0: {
                    if (Log.isEnabled()) {
                        Log.debug("[SL:NotificationStarterRunnable]", packageName
                                + " MAYBE START NOTIFICATION: CLID MANAGER IS NOT READY");
                    }
                    NotificationStarterHelper.hideNotification(context);
                    // The listener is registered before the clid update is requested; when the
                    // manager is ready, it schedules a new unthrottled run with the same params.
                    clidManager.addReadyStateListener(
                            new ClidManagerReadyStateListener(context, params));
                    ClidService.startUpdate(context.getApplicationContext());
                    break;
                }

                case 1: {
                    if (Log.isEnabled()) {
                        Log.debug("[SL:NotificationStarterRunnable]",
                                packageName + " MAYBE START NOTIFICATION: CLID MANAGER IS READY");
                    }

                    // If any clidable packages are reported, or an incompatible app is present,
                    // the run stops here with the bar hidden.
                    if (hasOldClidablePackages(context)) {
                        if (Log.isEnabled()) {
                            Log.debug("[SL:NotificationStarterRunnable]",
                                    packageName + " has old clidable packages, will not show bar");
                        }
                        NotificationStarterHelper.hideNotification(context);
                        return;
                    }

                    final LocalPreferences localPreferences = SearchLibInternalCommon
                            .getLocalPreferencesHelper().getMigratedPreferences();

                    // On the first sync, preferences are reset once and the flag is cleared, so
                    // later runs skip the reset.
                    if (localPreferences.isFirstTimeNotificationPreferencesSync()) {
                        SearchLibInternalCommon.resetPreferences();
                        localPreferences.setFirstTimeNotificationPreferencesSync(false);
                    }

                    if (showBarChecker.shouldShowBar(packageName)) {
                        if (Log.isEnabled()) {
                            Log.debug("[SL:NotificationStarterRunnable]",
                                    packageName + " MAYBE START NOTIFICATION: START NOTIFICATION");
                        }
                        final NotificationStarter starter =
                                SearchLibInternalCommon.getNotificationStarter();
                        // The starter is fetched here on the worker thread, but
                        // NotificationStarter.start is called on the main thread.
                        Utils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                starter.start(context, params);
                            }
                        });
                    } else {
                        if (Log.isEnabled()) {
                            Log.debug("[SL:NotificationStarterRunnable]",
                                    packageName + " MAYBE START NOTIFICATION: EXIT 1");
                        }
                        NotificationStarterHelper.hideNotification(context);
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (final InterruptedException e) {
            SearchLibInternalCommon.logException(e);
        }
    }

    /**
     * Callback registered while the clid manager is not ready; it carries the original params into
     * the retry.
     */
    static final class ClidManagerReadyStateListener implements ClidManager.OnReadyStateListener {
        @NonNull
        private final Context context;
        @NonNull
        private final NotificationStarter.Params params;

        ClidManagerReadyStateListener(@NonNull final Context context,
                                      @NonNull final NotificationStarter.Params params) {
            this.context = context;
            this.params = params;
        }

        @Override
        @WorkerThread
        public final void onReady() {
            // Removes itself from the manager, then schedules a new unthrottled run (immediate
            // false) with the saved params.
            SearchLibInternalCommon.getClidManager().removeReadyStateListener(this);
            NotificationStarterHelper.startNotification(context, params, false);
        }
    }

}
