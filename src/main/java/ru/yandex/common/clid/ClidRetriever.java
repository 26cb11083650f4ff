/*
 * Collects clid records from other apps that offer a clid service. startRetrieval runs on the
 * supplied executor: it lists candidate packages, drops every package whose stored status is
 * anything but "unknown", drops the host app, then hands the rest to retrieveClids. retrieveClids
 * queries each package's content provider through queryClids and writes the outcome back to the
 * ClidManager: cached clids plus an "active" type, an "unknown" type after a first remote failure,
 * or an untrusted mark. The clidsStatus map passed in is the stored status map, which lets a
 * second remote failure in a row be detected. After each package the manager is asked to refresh
 * its clids asynchronously.
 */
package ru.yandex.common.clid;

import android.content.Context;
import android.database.Cursor;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import ru.yandex.searchlib.ContentQueryWrapper;
import ru.yandex.searchlib.SearchLibContentProvider;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.util.CollectionUtils;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.Utils;

public final class ClidRetriever {

    @NonNull
    final Context context;

    @NonNull
    final ClidManager clidManager;

    @NonNull
    private final Executor executor;

    @NonNull
    private final MetricaLogger metricaLogger;

    public ClidRetriever(
            @NonNull final Context context,
            @NonNull ClidManager clidManager,
            @NonNull Executor executor,
            @NonNull MetricaLogger metricaLogger) {
        this.context = context;
        this.clidManager = clidManager;
        this.executor = executor;
        this.metricaLogger = metricaLogger;
    }

    /**
     * Reads every row of the package's clids URI into ClidItem objects. It returns null, not an
     * empty list, when the cursor is null or has no rows, and retrieveClids then marks the app
     * untrusted. The finally block closes the cursor even when the query or a read throws, and a
     * RemoteException from the query reaches the caller unchanged.
     */
    @Nullable
    @VisibleForTesting
    @WorkerThread
    private List<ClidItem> queryClids(@NonNull String packageName) throws RemoteException {
        List<ClidItem> clids = null;
        Cursor cursor = null;

        try {
            cursor = ContentQueryWrapper.query(context.getContentResolver(),
                    SearchLibContentProvider.buildClidsUri(packageName), null, null, null, null, metricaLogger);

            if (cursor != null && cursor.moveToFirst()) {
                // Sized to the row count, so adding each row never regrows the list.
                clids = new ArrayList<>(cursor.getCount());
                do {
                    // Columns as SearchLibContentProvider.Clids.COLUMNS orders them.
                    String identity = cursor.getString(0);
                    String application = cursor.getString(1);
                    String type = cursor.getString(2);
                    int version = cursor.getInt(3);
                    long time = cursor.getLong(4);
                    String clid = cursor.getString(5);

                    // The ClidItem constructor takes type before application, so these two are
                    // passed in the reverse order of their column indexes.
                    clids.add(new ClidItem(identity, type, application, version, time, clid));
                } while (cursor.moveToNext());
            }
        } finally {
            Utils.closeCursor(cursor);
        }

        return clids;
    }

    /**
     * Returns the packages that ClidUtils reports as offering a clid service, or null when that
     * lookup throws IncompatibleAppException. The exception is logged but not rethrown, so
     * startRetrieval just ends that run. The caller removes entries from the returned set.
     */
    @VisibleForTesting
    @Nullable
    final Set<String> getClidApps() {
        Set<String> clidApps = null;
        try {
            clidApps = ClidUtils.getClidServicePackages(context);
        } catch (IncompatibleAppException e) {
            SearchLibInternalCommon.logException(e);
        }
        return clidApps;
    }

    @VisibleForTesting
    @WorkerThread
    final void retrieveClids(@NonNull Set<String> packages, @NonNull Map<String, String> clidsStatus)
            throws InterruptedException {

        // Packages are handled one at a time, and each exception is caught per package, so one
        // failing app does not stop the rest.
        for (String packageName : packages) {
            try {
                List<ClidItem> clidItems = queryClids(packageName);
                if (!CollectionUtils.isNullOrEmpty(clidItems)) {
                    clidManager.cacheClids(clidItems);
                    clidManager.setClidType(packageName, "active");
                } else {
                    Log.w("[SL:ClidRetriever]", "App returned no clids, mark as untrusted " + packageName);
                    clidManager.setUntrusted(packageName);
                }
            } catch (InterruptedException e) {
                // Only an interrupt leaves the loop; it is rethrown so the runnable in
                // startRetrieval can restore the thread's interrupt flag.
                throw e;
            } catch (Exception e) {
                Log.e("[SL:ClidRetriever]", "Error getting clids from app: " + packageName, e);
                // A remote failure gets one more chance: the package type and the map entry become
                // "unknown", so the next run queries it again. For example, status absent and the
                // call fails, so it becomes unknown; the next run fails again, so it becomes
                // untrusted. Any other exception marks the app untrusted at once.
                if (e instanceof RemoteException) {
                    // A second failure in a row marks the app as untrusted
                    if ("unknown".equals(clidsStatus.get(packageName))) {
                        clidManager.setUntrusted(packageName);
                    } else {
                        clidManager.setClidType(packageName, "unknown");
                        clidsStatus.put(packageName, "unknown");
                    }
                } else {
                    SearchLibInternalCommon.logException(e);
                    Log.e("[SL:ClidRetriever]", "Error getting clids from app: " + packageName, e);
                    clidManager.setUntrusted(packageName);
                }
            } finally {
                // Runs after success, after failure and even after the rethrown interrupt, so
                // there is one refresh request per package attempted.
                clidManager.updateClidsAsync();
            }
        }
    }

    /**
     * Returns at once; reading stored statuses, listing apps and querying them all happen on the
     * executor thread.
     */
    public final void startRetrieval() {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    Map<String, String> appStatuses = clidManager.getStoredClidMap();
                    Set<String> clidApps = getClidApps();
                    if (clidApps != null) {
                        // Keeps only packages that are new or still "unknown". For example, stored
                        // {a: active, b: unknown} and services {a, b, c} leave {b, c} to query.
                        for (Map.Entry<String, String> entry : appStatuses.entrySet()) {
                            if (!"unknown".equals(entry.getValue())) {
                                clidApps.remove(entry.getKey());
                            }
                        }
                    } else {
                        clidApps = null;
                    }
                    if (clidApps == null) {
                        return;
                    }
                    String searchAppPackageName = context.getPackageName();
                    // The host app is never asked for its own clids.
                    clidApps.remove(searchAppPackageName);

                    if (Log.isEnabled()) {
                        for (String packageName : clidApps) {
                            Log.d("[SL:ClidRetriever]", searchAppPackageName + " will get clids for " + packageName);
                        }
                    }
                    retrieveClids(clidApps, appStatuses);
                } catch (InterruptedException e) {
                    SearchLibInternalCommon.logException(e);
                    // Catching the exception cleared the interrupt flag, so it is set again for
                    // the executor thread to see.
                    Thread.currentThread().interrupt();
                }
            }
        });
    }
}
