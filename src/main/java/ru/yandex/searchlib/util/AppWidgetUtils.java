/*
 * Entry point for pinning an app widget onto the home screen through a launcher's private install
 * intent. install first checks that the widget provider exists, then picks the first installer
 * from a fixed list whose isSupported passes. It refuses if widgets of that provider already
 * exist, unless duplicates are allowed. Otherwise it sends the request, then either reports at
 * once or checks the widget ids once after a short delay. Listener results are delivered on the
 * main thread. The installer list is static and shared, and its order decides which installer
 * wins.
 */
package ru.yandex.searchlib.util;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class AppWidgetUtils {

    public interface AppWidgetInstallListener {

        /**
         * Result codes as install uses them: 0 means new widget ids were found, 1 means the
         * provider already has widgets, 2 means no installer matched, 3 means sending failed or no
         * new ids appeared, and 4 means the request went to a launcher whose capabilities require
         * confirmation.
         */
        void onInstallResult(@NonNull String packageName, @NonNull String className, int result, @Nullable int[] widgetIds, boolean configurable);
    }

    public static class AppWidgetInstallListenerChain implements AppWidgetInstallListener {

        @NonNull
        private final Collection<AppWidgetInstallListener> listeners;

        public AppWidgetInstallListenerChain(@Nullable AppWidgetInstallListener... listeners) {
            // A null or empty varargs array yields an empty list, so onInstallResult then does
            // nothing. Otherwise listeners are called in argument order.
            this.listeners = !ArrayUtils.isEmpty(listeners) ? Arrays.asList(listeners) : Collections.<AppWidgetInstallListener>emptyList();
        }

        @Override
        public void onInstallResult(@NonNull String packageName, @NonNull String className, int result, @Nullable int[] widgetIds, boolean configurable) {
            for (AppWidgetInstallListener listener : listeners) {
                listener.onInstallResult(packageName, className, result, widgetIds, configurable);
            }
        }
    }

    private static final Collection<AppWidgetInstaller> installers;

    static {
        // Order matters because findInstaller returns the first match. Two entries share the same
        // launcher package and home activity and differ only in receiver class.
        installers = new ArrayList<AppWidgetInstaller>(6);
        installers.add(new AlcatelAppWidgetInstaller());
        installers.add(new AsusAppWidgetInstaller());
        installers.add(new LenovoAppWidgetInstaller());
        installers.add(new Samsung2017AppWidgetInstaller());
        installers.add(new Samsung2016AppWidgetInstaller());
        installers.add(new SamsungOldAppWidgetInstaller());
    }

    @Nullable
    public static ResolveInfo getHomeResolveInfo(@NonNull final Context context) {
        // Resolves the current home activity. BaseAppWidgetInstaller compares its package and
        // class with each installer's expected launcher.
        return context.getPackageManager().resolveActivity(new Intent().setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_DEFAULT_ONLY);
    }

    private static void notifyListener(@Nullable final AppWidgetInstallListener listener, @NonNull final String packageName, @NonNull final String className,
                                       final int result, @Nullable final int[] widgetIds, final boolean configurable) {
        if (listener != null) {
            // Runs the callback inline when already on the main thread, otherwise posts it to the
            // main looper, so callers on worker threads still get main-thread callbacks.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                listener.onInstallResult(packageName, className, result, widgetIds, configurable);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInstallResult(packageName, className, result, widgetIds, configurable);
                    }
                });
            }
        }
    }

    public static boolean install(@NonNull final Context context, @NonNull final String packageName, @NonNull final String className, final int screen,
                                  final int cellX, final int cellY, final int spanX, final int spanY, final int sizeX, final int sizeY,
                                  final boolean allowDuplicates, @Nullable final AppWidgetInstallListener listener) {
        final ComponentName componentName = new ComponentName(packageName, className);
        try {
            // The provider must be a registered receiver. If it is missing, false is returned
            // without notifying the listener.
            context.getPackageManager().getReceiverInfo(componentName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        final AppWidgetInstaller installer = findInstaller(context);
        if (installer != null) {
            final AppWidgetInstallerCapabilities capabilities = installer.getCapabilities();
            // Snapshot of the existing ids, used both for the duplicate check and later as the
            // baseline for spotting ids the install added.
            final int[] oldIds = getWidgetIds(context, packageName, className);
            if (allowDuplicates || ArrayUtils.isEmpty(oldIds)) {
                if (installer.install(context, packageName, className, screen, cellX, cellY, spanX, spanY, sizeX, sizeY)) {
                    // When confirmation is required, no id check is attempted. The listener gets 4
                    // at once, and true is still returned.
                    if (capabilities.requiresConfirmation()) {
                        notifyListener(listener, packageName, className, 4, null, false);
                    } else if (listener != null) {
                        // Skipped when listener is null, since only the listener consumes the new
                        // ids.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        // Give the launcher time to add the widget, then look for new widget ids
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This is a single check after 250 ms. If the launcher has not
                                // bound the widget by then, the listener gets 3 even though
                                // install already returned true.
                                final int[] newIds = ArrayUtils.difference(getWidgetIds(context, packageName, className), oldIds);
                                if (!ArrayUtils.isEmpty(newIds)) {
                                    listener.onInstallResult(packageName, className, 0, newIds, capabilities.supportsConfiguration());
                                } else {
                                    listener.onInstallResult(packageName, className, 3, null, false);
                                }
                            }
                        }, 250);
                    }
                    return true;
                } else {
                    notifyListener(listener, packageName, className, 3, null, false);
                }
            } else {
                // Widgets already exist, so the existing ids are handed back with result 1.
                notifyListener(listener, packageName, className, 1, oldIds, false);
            }
        } else {
            notifyListener(listener, packageName, className, 2, null, false);
        }
        return false;
    }

    @Nullable
    public static int[] getWidgetIds(@NonNull final Context context, @NonNull final String packageName, @NonNull final String className) {
        return AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(packageName, className));
    }

    @Nullable
    public static AppWidgetInstaller findInstaller(@NonNull final Context context) {
        // Each isSupported call queries the package manager, so this can cost one round of lookups
        // per entry. Returns null when none match.
        for (AppWidgetInstaller appWidgetInstaller : installers) {
            if (appWidgetInstaller.isSupported(context)) {
                return appWidgetInstaller;
            }
        }
        return null;
    }
}
