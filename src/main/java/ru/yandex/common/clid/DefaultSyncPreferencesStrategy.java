/*
 * Moves CommonPreferences data between this package and other packages that ClidManager knows.
 * Pulling uses two sources in turn. The first is the preference files of packages from
 * ClidUtils.getUnknownClids, opened through a package context. The second is the content providers
 * of packages from ClidUtils.getClidServicePackages, queried with a "GET_COMMON_PREFERENCES" call.
 * Each result is merged through CommonPreferences.applyBundle. Pushing schedules a
 * PreferencesUpdateTask on the main thread with the stored packages other than this one. Sync is
 * always enabled with this strategy.
 */
package ru.yandex.common.clid;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.Map;
import java.util.Set;

import ru.yandex.searchlib.ContentQueryWrapper;
import ru.yandex.searchlib.SearchLibContentProvider;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.Utils;

public class DefaultSyncPreferencesStrategy implements SyncPreferencesStrategy {
    private static final String TAG = "DefaultSyncPreferencesStrategy";
    @NonNull
    private final MetricaLogger metricaLogger;
    @NonNull
    private final Context context;

    public DefaultSyncPreferencesStrategy(@NonNull Context context, @NonNull MetricaLogger metricaLogger) {
        // Only the application context is kept, so this object does not hold on to the caller's
        // context.
        this.context = context.getApplicationContext();
        this.metricaLogger = metricaLogger;
    }

    @Override
    public void applyPreferences(@NonNull String tag, @NonNull String prefName, @NonNull CommonPreferences thisPrefs) {
        try {
            ClidManager clidManager = SearchLibInternalCommon.getClidManager();
            // Packages from either source are used only if they also appear in this set.
            Set<String> storedPackages = clidManager.getClidPackages();

            Set<String> clidsBeforeO;
            try {
                clidsBeforeO = ClidUtils.getUnknownClids(context);
            } catch (IncompatibleAppException e) {
                SearchLibInternalCommon.logException(e);
                clidsBeforeO = null;
            }

            if (clidsBeforeO != null) {
                // Removing this package keeps it from reading its own files back into itself.
                clidsBeforeO.remove(context.getPackageName());
                for (String packageName : clidsBeforeO) {
                    if (packageName == null) {
                        SearchLibInternalCommon.logException(new RuntimeException("null application in db"));
                        continue;
                    }

                    if (!storedPackages.contains(packageName)) {
                        continue;
                    }

                    String thisPkg = context.getPackageName();
                    try {
                        Log.d(TAG, thisPkg + "." + prefName + " UPDATE PREFS FROM " + packageName + "." + prefName);

                        Context remoteContext;
                        // some crashes are reported on context creation
                        try {
                            // A NullPointerException here is reported and rethrown as
                            // NameNotFoundException. The per-package handler below then logs it
                            // and the loop moves on.
                            remoteContext = context.createPackageContext(packageName, 0);
                        } catch (NullPointerException e) {
                            SearchLibInternalCommon.logException(e);
                            throw new PackageManager.NameNotFoundException(packageName);
                        }

                        String rawName = packageName + "." + prefName;
                        // Opens the other package's files with the same raw-name scheme as
                        // CommonPreferences, using that package's name as the prefix.
                        SharedPreferences valuePrefs = CommonPreferences.getValuePrefs(remoteContext, rawName, Context.MODE_WORLD_READABLE);
                        SharedPreferences timePrefs = CommonPreferences.getTimePrefs(remoteContext, rawName, Context.MODE_WORLD_READABLE);
                        Map<String, ?> all = valuePrefs.getAll();
                        if (Log.isEnabled()) {
                            Log.d(TAG, thisPkg + " ALL PREFERENCES " + rawName + " " + all.keySet().toString());
                        }
                        Bundle bundle = new Bundle();
                        CommonPreferences.packToBundle(valuePrefs.getAll(), timePrefs.getAll(), bundle, remoteContext.getPackageName());
                        // The one-argument applyBundle writes synchronously through commitAll, so
                        // values pulled here are not sent on to the strategy again.
                        thisPrefs.applyBundle(bundle);
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e(TAG, thisPkg + " package " + packageName + " not found", e);
                    } catch (SecurityException e) {
                        Log.e(TAG, "Couldn't read external shared preferences with WORLD_READABLE, use another source to sync prefs with them", e);
                    }
                }
            }

            Set<String> clidServicePackages;
            try {
                clidServicePackages = ClidUtils.getClidServicePackages(context);
            } catch (IncompatibleAppException e) {
                SearchLibInternalCommon.logException(e);
                clidServicePackages = null;
            }

            if (clidServicePackages != null) {
                clidServicePackages.remove(context.getPackageName());
                // This package is excluded for the same reason as above; the tag becomes the
                // argument of each provider call.
                queryProviders(thisPrefs, clidServicePackages, storedPackages, tag);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see the interruption; data merged
            // before it stays written.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void handleBundle(@NonNull String prefName, @NonNull Bundle bundle) {
        ClidServiceConnector clidServiceConnector = SearchLibInternalCommon.getClidServiceConnector();
        try {
            Set<String> packages = clidServiceConnector.clidManager.getStoredPackages();
            // The sending package is excluded from the targets.
            packages.remove(clidServiceConnector.context.getPackageName());
            Runnable changeTask = new PreferencesUpdateTask(clidServiceConnector, prefName, bundle, packages);
            Utils.runOnMainThread(changeTask);
        } catch (InterruptedException e) {
            SearchLibInternalCommon.logException(e);
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public boolean isEnabled() {
        // Always true, so CommonPreferences.writeToBundle and applyBundle never skip their work
        // with this strategy.
        return true;
    }

    @VisibleForTesting
    private void queryProviders(@NonNull CommonPreferences thisPrefs, @NonNull Set<String> clidServiceProviders, @NonNull Set<String> registeredProviders, @NonNull String name) {
        for (String packageName : clidServiceProviders) {
            if (registeredProviders.contains(packageName)) {
                try {
                    ContentResolver resolver = context.getContentResolver();
                    Uri uri = SearchLibContentProvider.buildAuthorityUri(packageName);
                    Bundle answer = ContentQueryWrapper.call(resolver, uri, "GET_COMMON_PREFERENCES", name, null, metricaLogger);
                    // A null answer is skipped; a non-null one is merged by timestamp.
                    if (answer != null) {
                        thisPrefs.applyBundle(answer);
                    }
                } catch (Throwable e) {
                    Log.e(TAG, "", e);
                    new PackageStateReporter(metricaLogger, SearchLibInternalCommon.getIoExecutor()).reportSyncPreferencesError(context, packageName, e);
                }
            }
        }
    }
}
