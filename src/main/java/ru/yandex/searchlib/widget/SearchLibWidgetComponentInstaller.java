/*
 * Adapts CommonWidgetInstaller to the ComponentInstaller contract for the search widget.
 * isAvailable decides whether installation may be offered, either through the splash counter and
 * splash components or through the stored widget status. It then requires that no widget is
 * already placed in this app or in another app. install starts the platform install with a
 * WidgetInstallStatusUpdater, which writes the outcome back into NotificationPreferences through
 * the same getStatusCode(2)/setStatusCode(2, ...) slot that isAvailable reads.
 */
package ru.yandex.searchlib.widget;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.ComponentInstaller;
import ru.yandex.searchlib.SplashConfig;
import ru.yandex.searchlib.notification.InstallStatusHelper;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.preferences.LocalPreferences;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.splash.SplashComponents;
import ru.yandex.searchlib.widget.autoinstall.AppWidgetInstallListener;
import ru.yandex.searchlib.widget.autoinstall.InstallationCheckBackoffs;

class SearchLibWidgetComponentInstaller implements ComponentInstaller {

    @NonNull
    private final Context context;
    @NonNull
    private final CommonWidgetInstaller widgetInstaller;
    @NonNull
    private final WidgetInfoProvider infoProvider;
    @Nullable
    private final SplashConfig splashConfig;
    @NonNull
    private final NotificationPreferences notificationPreferences;
    @NonNull
    private final LocalPreferencesHelper preferencesHelper;

    SearchLibWidgetComponentInstaller(@NonNull final Context context,
                                      @NonNull final CommonWidgetInstaller widgetInstaller,
                                      @NonNull final WidgetInfoProvider infoProvider,
                                      @Nullable final SplashConfig splashConfig,
                                      @NonNull final NotificationPreferences notificationPreferences,
                                      @NonNull final LocalPreferencesHelper preferencesHelper) {
        this.context = context.getApplicationContext();
        this.widgetInstaller = widgetInstaller;
        this.infoProvider = infoProvider;
        this.splashConfig = splashConfig;
        this.notificationPreferences = notificationPreferences;
        this.preferencesHelper = preferencesHelper;
    }

    @Override
    public boolean isNeeded() {
        // Also sends the once-per-launcher availability statistic as a side effect.
        return widgetInstaller.reportInstallAvailability();
    }

    @Override
    public void install(final int statusCode) {
        final WidgetInstallStatusUpdater installListener =
                new WidgetInstallStatusUpdater(notificationPreferences, statusCode);
        // Sizes come from the info provider; no update of an existing widget is requested, a
        // result toast is shown, and a fresh counting backoff is passed for the installation
        // checks.
        widgetInstaller.installWidget(infoProvider.getMaxWidth(context),
                infoProvider.getMinHeight(context), infoProvider.getMinWidth(context),
                infoProvider.getMaxHeight(context),
                false, true,
                InstallationCheckBackoffs.createCountingBackoff(),
                installListener);
    }

    @Nullable
    @Override
    public SplashConfig getSplashConfig() {
        return splashConfig;
    }

    @Override
    public boolean isSplashRequired() {
        // Splash is required only with a config whose icon resource is non-zero.
        return splashConfig != null && splashConfig.getSplashIconRes() != 0;
    }

    @Override
    public boolean isAvailable() {
        boolean result;

        if (isSplashRequired()) {
            boolean increasedSplashCount = false;
            if (splashConfig != null) {
                final LocalPreferences preferences = preferencesHelper.getMigratedPreferences();
                // Only when this returns true do the splash components get to update preferences.
                increasedSplashCount = preferences.checkAndIncrementSplashCount(
                        splashConfig.getSplashMinDuration(), false);
            }
            if (increasedSplashCount) {
                final NotificationPreferences.Editor preferences = notificationPreferences.edit();
                // The editor is applied after applyPreferences whatever it returned, and that
                // return value becomes the result.
                result = SplashComponents.forWidget(
                        context, notificationPreferences, preferencesHelper).applyPreferences(preferences);
                preferences.apply();
            } else {
                result = false;
            }
        }
        else {
            // Without splash, the widget may be offered when the stored status is not active, or
            // is the initial status.
            final int statusCode = notificationPreferences.getStatusCode(2);
            result = !InstallStatusHelper.isActiveStatus(statusCode)
                    || InstallStatusHelper.isInitialStatus(statusCode);
        }

        // The other-app scan is evaluated only when the earlier terms pass; since
        // isInstalledInOtherApps is marked for worker threads, isAvailable should not run on the
        // main thread.
        return result && !widgetInstaller.isOwnWidgetInstalled()
                && !widgetInstaller.isInstalledInOtherApps();
    }

    /**
     * Writes an install outcome into the widget status, using the status code captured when
     * install was called.
     */
    static class WidgetInstallStatusUpdater implements AppWidgetInstallListener {

        @NonNull
        private final NotificationPreferences preferences;
        private final int status;

        WidgetInstallStatusUpdater(@NonNull final NotificationPreferences preferences, final int status) {
            this.preferences = preferences;
            this.status = status;
        }

        @Override
        public void onInstallResult(@NonNull final String ownerPackage,
                                    @NonNull final String widgetClassName,
                                    final int resultCode,
                                    @Nullable final int[] resultWidgetIds,
                                    final boolean alreadyPinned) {
            final NotificationPreferences preferences = this.preferences;
            final int status = this.status;
            final NotificationPreferences.Editor editor = preferences.edit();

            switch (resultCode) {
                // Success stores the captured status.
                case 0: {
                    editor.setStatusCode(2, status);
                    break;
                }
                // Code 1, which the toast shows as already installed, moves the status to 5 only
                // when it is currently active or initial; other statuses stay unchanged.
                case 1: {
                    final int widgetStatus = preferences.getStatusCode(2);
                    if (InstallStatusHelper.isActiveStatus(widgetStatus)
                            || InstallStatusHelper.isInitialStatus(widgetStatus)) {
                        editor.setStatusCode(2, 5);
                    }
                    break;
                }
                // Codes 2 and 3 both set status 6.
                case 2:
                case 3: {
                    editor.setStatusCode(2, 6);
                    break;
                }
                // Code 4, which has no toast message, resets an active status to 0 and records the
                // splash screen time.
                case 4: {
                    if (InstallStatusHelper.isActiveStatus(
                            preferences.getStatusCode(2))) {
                        editor.setSplashScreenTimeNow(2)
                                .setStatusCode(2, 0);
                    }
                    break;
                }
                default:
                    break;
            }

            // The editor is applied once after the switch; unknown codes apply it with no changes.
            editor.apply();
        }
    }
}
