/*
 * Caches the device's launcher activities as application suggests in one process-wide instance.
 * getApplications loads the list under a lock when nothing is cached. onResume registers a
 * package-change receiver and drops the cache, and onPause unregisters it. The receiver drops the
 * cache and bumps a counter. The loader compares that counter before and after loading, so a list
 * loaded during a change is not kept.
 */
package com.yandex.suggest.apps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.SuggestFactory;
import com.yandex.suggest.SuggestFactoryImpl;
import com.yandex.suggest.model.ApplicationSuggest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the list of launchable applications of the device. The list is read on first use and read
 * again after a package is added, removed or changed while the provider is resumed.
 */
public class AppsSuggestsProviderImpl {

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    @Nullable
    private static volatile AppsSuggestsProviderImpl instance;

    @NonNull
    private final SuggestFactory factory = new SuggestFactoryImpl("APPS");
    @NonNull
    private final Object lock = new Object();
    @Nullable
    private volatile List<ApplicationSuggest> applications;
    private volatile int invalidations;
    @Nullable
    private BroadcastReceiver packagesReceiver;

    private AppsSuggestsProviderImpl() {
    }

    @NonNull
    public static AppsSuggestsProviderImpl getInstance(@NonNull final Context context) {
        if (instance == null) {
            synchronized (AppsSuggestsProviderImpl.class) {
                if (instance == null) {
                    instance = new AppsSuggestsProviderImpl();
                }
            }
        }
        return instance;
    }

    @WorkerThread
    @NonNull
    public List<ApplicationSuggest> getApplications(@NonNull final Context context) {
        List<ApplicationSuggest> result = applications;
        if (result == null) {
            synchronized (lock) {
                result = applications;
                if (result == null) {
                    // Example: seen is 3, and a package is added while loading, which makes the
                    // counter 4. The list is stored and then cleared, so this caller gets the
                    // loaded list but the next call reloads.
                    final int seen = invalidations;
                    result = loadApplications(context);
                    // Stored before the check, so a broadcast arriving after the check still
                    // clears it through the receiver.
                    applications = result;
                    if (seen != invalidations) {
                        applications = null;
                    }
                }
            }
        }
        return result;
    }

    public void onResume(@NonNull final Context context) {
        synchronized (lock) {
            // A second onResume without an onPause keeps the existing receiver and leaves the
            // cache as it is.
            if (packagesReceiver != null) {
                return;
            }
            packagesReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context receiverContext, final Intent intent) {
                    // Runs without the lock; the counter change is what getApplications checks to
                    // discard a list loaded during the change.
                    invalidations++;
                    applications = null;
                }
            };
            final IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            // Package broadcasts carry a package: data uri, so the filter needs this scheme to
            // match them.
            filter.addDataScheme("package");
            // Registered on the application context, the same one onPause unregisters from.
            context.getApplicationContext().registerReceiver(packagesReceiver, filter);
            // Packages may have changed while paused.
            applications = null;
        }
    }

    public void onPause(@NonNull final Context context) {
        synchronized (lock) {
            if (packagesReceiver != null) {
                context.getApplicationContext().unregisterReceiver(packagesReceiver);
                packagesReceiver = null;
            }
        }
    }

    @NonNull
    private List<ApplicationSuggest> loadApplications(@NonNull final Context context) {
        final PackageManager pm = context.getPackageManager();
        final Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Only activities answering MAIN with the LAUNCHER category are listed.
        final List<ResolveInfo> infos = pm.queryIntentActivities(launcherIntent, 0);
        if (infos == null || infos.isEmpty()) {
            return Collections.emptyList();
        }
        final List<ApplicationSuggest> result = new ArrayList<>(infos.size());
        for (final ResolveInfo info : infos) {
            if (info.activityInfo == null) {
                continue;
            }
            // Each suggest gets certainty 1.0; entries for which the factory returns null are
            // dropped.
            final ApplicationSuggest suggest = factory.createApplicationSuggest(info.activityInfo, pm, null, 1.0);
            if (suggest != null) {
                result.add(suggest);
            }
        }
        // Unmodifiable because the same list is handed to every caller until it is invalidated.
        return Collections.unmodifiableList(result);
    }
}
