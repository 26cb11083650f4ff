package ru.yandex.searchlib.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.yandex.searchlib.ContentQueryWrapper;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.util.ArrayUtils;
import ru.yandex.searchlib.util.CollectionUtils;
import ru.yandex.searchlib.util.Log;

/**
 * Detects widgets placed from this app directly, and from other apps through their widget info
 * content providers.
 */
public class InstalledWidgetsChecker {

    @NonNull
    private final Context context;

    public InstalledWidgetsChecker(@NonNull final Context context) {
        this.context = context.getApplicationContext();
    }

    @Nullable
    @VisibleForTesting
    private Set<ComponentName> getReceiversNamed(@NonNull final String className) {
        final PackageManager pm = context.getPackageManager();
        final List<PackageInfo> packages;
        try {
            // Any exception from the package query is treated as unknown and yields null.
            packages = pm.getInstalledPackages(0);
        } catch (final Exception e) {
            return null;
        }
        if (packages.isEmpty()) {
            return null;
        }
        final Set<ComponentName> names = new HashSet<>(packages.size());
        for (final PackageInfo packageInfo : packages) {
            final ComponentName componentName =
                    new ComponentName(packageInfo.packageName, className);
            try {
                // The lookup serves only as an existence test; a package without this receiver is
                // skipped.
                pm.getReceiverInfo(componentName, 0);
            } catch (final PackageManager.NameNotFoundException ignored) {
                continue;
            }
            names.add(componentName);
        }

        return names;
    }

    @Nullable
    public int[] getWidgetIds(@NonNull final String packageName,
                              @NonNull final String widgetClassName) {
        final ComponentName componentName = new ComponentName(packageName, widgetClassName);
        return AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
    }

    /**
     * Checks if any of the widgets with class names is installed in other apps.
     *
     * Call it only from background tasks.
     *
     * @param logger Logger for stats.
     * @param widgetClassNames Class names of widgets to check.
     * @return {@code true} if any of the widgets is installed in other apps,
     *         {@code false} otherwise.
     */
    @WorkerThread
    public boolean isInstalledInOtherApps(@NonNull final MetricaLogger logger,
                                          @NonNull final String... widgetClassNames) {
        // Union over all class names; the set drops duplicate components.
        final Set<ComponentName> externalWidgetComponents = new HashSet<>();
        for (final String widgetClassName : widgetClassNames) {
            Set<ComponentName> components = getReceiversNamed(widgetClassName);
            if (components != null) {
                externalWidgetComponents.addAll(components);
            }
        }
        if (CollectionUtils.isNullOrEmpty(externalWidgetComponents)) {
            return false;
        }

        String currentPackageName = context.getPackageName();

        for (final ComponentName externalWidgetComponent : externalWidgetComponents) {
            // This app's own component is skipped here; isOwnWidgetInstalled covers it.
            if (!currentPackageName.equals(externalWidgetComponent.getPackageName())) {
                // Stops at the first other app that reports a placed widget.
                if (isExternalWidgetInstalled(logger, externalWidgetComponent)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isWidgetPresent(@NonNull final String ownerPackage,
                                   @NonNull final String widgetClassCanonicalName) {
        // A null or empty id array means no widget is placed.
        return !ArrayUtils.isEmptyInts(getWidgetIds(ownerPackage, widgetClassCanonicalName));
    }

    /**
     * Checks if any of the SearchLib own widgets (with names passed in arguments)
     * is installed in current app.
     *
     * @param widgetClassNames Class names of widgets to check.
     * @return {@code true} if any of the widgets is installed, {@code false} otherwise.
     */
    public boolean isOwnWidgetInstalled(@NonNull final String... widgetClassNames) {
        for (final String widgetClassName : widgetClassNames) {
            final String packageName = context.getPackageName();
            Log.debug("[SL:InstalledWidgetsChecker]", "[Own] Check " + packageName + "/" + widgetClassName);
            if (isWidgetPresent(packageName, widgetClassName)) {
                Log.debug("[SL:InstalledWidgetsChecker]", "[Own] Widget installed: "
                        + packageName + "/" + widgetClassName);
                return true;
            }
        }

        return false;
    }

    /**
     * Checks if widget in external app is installed.
     *
     * @param logger Logger for stats.
     * @param externalWidgetComponent Name of the widget to check,
     *                        should be from received installed package.
     * @return {@code true} if external widget is installed, {@code false} otherwise.
     */
    public boolean isExternalWidgetInstalled(@NonNull final MetricaLogger logger,
                                             @NonNull final ComponentName externalWidgetComponent) {
        Log.debug("[SL:InstalledWidgetsChecker]", "[Ext] Check " + externalWidgetComponent.toShortString());
        // Asks the other app's widget info provider about this class. Column 1 there is the placed
        // widget count.
        Uri uri = WidgetInfoContentProvider.buildUri(externalWidgetComponent.getPackageName(),
                externalWidgetComponent.getClassName());

        try {
            @Nullable Cursor cursor = ContentQueryWrapper.querySafely(
                    context.getContentResolver(), uri, null,
                    null, null, null, logger);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        // Any row with a positive count means the widget is placed.
                        if (cursor.getInt(1) > 0) {
                            Log.debug("[SL:InstalledWidgetsChecker]", "[Ext] Widget installed: " + externalWidgetComponent.toShortString());
                            return true;
                        }
                    }
                }
                finally {
                    // The cursor is closed even when returning early from inside the loop.
                    cursor.close();
                }
            }
        }
        catch (final Exception ignored) {
            // treated as not installed
        }
        return false;
    }
}
