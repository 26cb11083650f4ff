/*
 * Builds an error message naming another package with its installed version and enabled state, and
 * hands it to the metrics logger. The caller returns at once; the package manager lookup and the
 * report happen later in a task on the supplied executor.
 */
package ru.yandex.common.clid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

import ru.yandex.searchlib.stat.MetricaLogger;

/**
 * Reports a failed exchange with another app together with that app's state as the package
 * manager sees it. The package manager is asked on the given executor.
 */
final class PackageStateReporter {

    @NonNull
    private final MetricaLogger metricaLogger;
    @NonNull
    private final Executor executor;

    PackageStateReporter(@NonNull final MetricaLogger metricaLogger, @NonNull final Executor executor) {
        this.metricaLogger = metricaLogger;
        this.executor = executor;
    }

    void reportSyncPreferencesError(@NonNull final Context context,
                                    @NonNull final String packageName,
                                    @Nullable final Throwable throwable) {
        // The application context is captured so the queued task does not keep the caller's
        // context alive.
        final Context appContext = context.getApplicationContext();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Example message: "Can't sync preferences with some.package (version 2.1,
                // enabled)".
                metricaLogger.reportError("Can't sync preferences with " + packageName
                        + " (" + describePackageState(appContext.getPackageManager(), packageName) + ")",
                        throwable);
            }
        });
    }

    @NonNull
    static String describePackageState(@NonNull final PackageManager packageManager,
                                       @NonNull final String packageName) {
        try {
            final PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            final ApplicationInfo applicationInfo = info.applicationInfo;
            // A package with no ApplicationInfo is counted as enabled.
            final boolean enabled = applicationInfo == null || applicationInfo.enabled;
            return "version " + info.versionName + ", " + (enabled ? "enabled" : "disabled");
        } catch (PackageManager.NameNotFoundException e) {
            return "not installed";
        } catch (RuntimeException e) {
            return "unknown";
        }
    }
}
