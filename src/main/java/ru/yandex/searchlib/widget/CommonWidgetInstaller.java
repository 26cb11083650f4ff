/*
 * Wraps widget installation and detection for one AppWidgetProvider class, identified everywhere
 * by its canonical name. Detection goes through an InstalledWidgetsChecker built on the
 * application context. Installation goes through AppWidgetUtils, and its results fan out to an
 * AppWidgetInstallListenerChain of the stat logger, an optional toast and the caller's listener.
 * reportInstallAvailability writes a one-time statistic per default launcher and tells whether an
 * installer exists and the widget component is enabled.
 */
package ru.yandex.searchlib.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import ru.yandex.android.searchlib.widget.autoinstall.R;
import ru.yandex.searchlib.preferences.LocalPreferences;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.stat.AutoInstallStat;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.util.ApplicationUtils;
import ru.yandex.searchlib.util.ArrayUtils;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.widget.autoinstall.AppWidgetInstallListener;
import ru.yandex.searchlib.widget.autoinstall.AppWidgetInstaller;
import ru.yandex.searchlib.widget.autoinstall.AppWidgetUtils;
import ru.yandex.searchlib.widget.autoinstall.InstallationCheckBackoff;

public class CommonWidgetInstaller {

    @NonNull
    private final Context context;
    @NonNull
    private final LocalPreferencesHelper preferencesHelper;
    @NonNull
    private final AutoInstallStat stat;
    @NonNull
    private final MetricaLogger logger;
    @NonNull
    private final InstalledWidgetsChecker widgetsChecker;
    @NonNull
    private final Class<?> widgetClass;
    @NonNull
    private final WidgetInstallLogger installLogger;

    public CommonWidgetInstaller(@NonNull final Context context,
                                 @NonNull final Class<? extends AppWidgetProvider> widgetClass,
                                 @NonNull final LocalPreferencesHelper preferencesHelper,
                                 @NonNull final MetricaLogger logger,
                                 @NonNull final AutoInstallStat stat,
                                 @NonNull final WidgetInstallLogger installLogger) {
        // Only the application context is kept, so the installer can outlive the caller's activity
        // without holding on to it.
        this.context = context.getApplicationContext();
        this.widgetClass = widgetClass;
        this.preferencesHelper = preferencesHelper;
        this.stat = stat;
        this.logger = logger;
        widgetsChecker = new InstalledWidgetsChecker(this.context);

        this.installLogger = installLogger;
    }

    /**
     * Scans every installed package for a receiver with this class name and queries each foreign
     * match's widget info provider, so it must run off the main thread; returns true on the first
     * match that reports a placed widget.
     */
    @WorkerThread
    public boolean isInstalledInOtherApps() {
        return widgetsChecker.isInstalledInOtherApps(logger, widgetClass.getCanonicalName());
    }

    /**
     * True when this app's own provider has at least one placed widget id.
     */
    public boolean isOwnWidgetInstalled() {
        return widgetsChecker.isOwnWidgetInstalled(widgetClass.getCanonicalName());
    }

    public void installWidget(final int maxGranted,
                              final int minGranted,
                              final int iconWidth,
                              final int iconHeight,
                              final boolean updateIfPossible,
                              final boolean showResultMessage,
                              @Nullable final InstallationCheckBackoff checkBackoff,
                              @Nullable final AppWidgetInstallListener installListener) {
        final WidgetInstallToast installToast = new WidgetInstallToast(context);
        // Listeners run in this order: install statistics, then the toast when showResultMessage
        // is set, then the caller's listener; null entries are skipped by the chain.
        final AppWidgetInstallListenerChain listenersChain =
                new AppWidgetInstallListenerChain(installLogger,
                        !showResultMessage ? null : installToast, installListener);
        AppWidgetUtils.installWidget(context,
                context.getPackageName(), widgetClass.getCanonicalName(),
                0, 0, 0, maxGranted, minGranted,
                iconWidth, iconHeight, updateIfPossible, listenersChain, checkBackoff);
    }

    public boolean reportInstallAvailability() {
        final AppWidgetInstaller installer =
                AppWidgetUtils.getInstaller(context);
        final ResolveInfo resolveInfo = AppWidgetUtils.getDefaultLauncher(context);
        @Nullable
        final String ownerPackage = resolveInfo != null ? resolveInfo.activityInfo.packageName : null;
        final LocalPreferences localPreferences = preferencesHelper.getMigratedPreferences();
        // The availability report is sent at most once per launcher package; the flag is stored
        // before the stat call, so a later call skips the report.
        if (!localPreferences.isWidgetInstallAvailabilityReported(ownerPackage)) {
            Log.debug("[SL:CommonWidgetInstaller]", "reportWidgetInstallAvailability");
            localPreferences.setWidgetInstallAvailabilityReported(ownerPackage, true);
            stat.reportInstallAvailability(ownerPackage, installer != null);
        }
        // The report above happens regardless of this result, which needs both a platform
        // installer and an enabled widget component.
        return installer != null && ApplicationUtils.isComponentEnabled(context, widgetClass);
    }

    /**
     * Forwards each install result to the statistics together with the widget type given at
     * construction; widget ids and the pinned flag are ignored.
     */
    public static class WidgetInstallLogger implements AppWidgetInstallListener {

        private final int widgetType;
        @NonNull
        private final AutoInstallStat stat;

        WidgetInstallLogger(@NonNull final AutoInstallStat stat, final int widgetType) {
            this.stat = stat;
            this.widgetType = widgetType;
        }

        @Override
        public void onInstallResult(@NonNull final String packageName,
                                    @NonNull final String className,
                                    final int resultCode,
                                    @Nullable final int[] widgetIds,
                                    final boolean isPackageAlreadyPinned) {
            stat.reportInstallResult(className, widgetType, resultCode);
        }
    }

    static class WidgetInstallToast implements AppWidgetInstallListener {

        @NonNull
        private final Context context;

        WidgetInstallToast(@NonNull final Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public void onInstallResult(@NonNull final String ownerPackage,
                                    @NonNull final String widgetClassName,
                                    final int resultCode,
                                    @Nullable final int[] resultWidgetIds, final boolean alreadyPinned) {
            // No toast when the package was already pinned; codes 0 to 3 map to successful,
            // already installed, unavailable and failed, and any other code shows nothing.
            if (!alreadyPinned) {
                int messageRes = 0;
                switch (resultCode) {
                    case 0:
                        messageRes = R.string.searchlib_widget_install_result_successful;
                        break;
                    case 1:
                        messageRes = R.string.searchlib_widget_install_result_already_installed;
                        break;
                    case 2:
                        messageRes = R.string.searchlib_widget_install_result_unavailable;
                        break;
                    case 3:
                        messageRes = R.string.searchlib_widget_install_result_failed;
                        break;
                    default:
                        // no actions, result is unspecified
                        break;
                }
                if (messageRes != 0) {
                    Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Fans one install result out to several listeners in the order given.
     */
    static class AppWidgetInstallListenerChain implements AppWidgetInstallListener {

        @NonNull
        private final Collection<AppWidgetInstallListener> listeners;

        AppWidgetInstallListenerChain(@Nullable final AppWidgetInstallListener... listeners) {
            // A null or empty varargs array becomes an empty list, so dispatch does nothing;
            // otherwise the list is a fixed-size view of the array.
            this.listeners = !ArrayUtils.isEmptyArray(listeners)
                    ? Arrays.asList(listeners)
                    : Collections.emptyList();
        }

        @Override
        public void onInstallResult(@NonNull final String ownerPackage,
                                    @NonNull final String widgetClassName,
                                    final int resultCode,
                                    @Nullable final int[] resultWidgetIds,
                                    final boolean alreadyPinned) {
            for (final AppWidgetInstallListener listener : listeners) {
                // Individual null entries are allowed, as when the toast is left out.
                if (listener != null) {
                    listener.onInstallResult(ownerPackage, widgetClassName, resultCode,
                            resultWidgetIds, alreadyPinned);
                }
            }
        }
    }
}
