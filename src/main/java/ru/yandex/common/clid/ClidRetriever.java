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

    @Nullable
    @VisibleForTesting
    @WorkerThread
    private List<ClidItem> queryClids(@NonNull String packageName) throws RemoteException {
        List<ClidItem> clids = null;
        Cursor cursor = null;

        try {
            cursor = ContentQueryWrapper.query(context.getContentResolver(),
                    SearchLibContentProvider.getClidsUri(packageName), null, null, null, null, metricaLogger);

            if (cursor != null && cursor.moveToFirst()) {
                clids = new ArrayList<>(cursor.getCount());
                do {
                    String clid = cursor.getString(2);
                    String providerName = cursor.getString(0);
                    String clidStatus = cursor.getString(1);
                    int priority = cursor.getInt(3);
                    long historyLength = cursor.getLong(4);
                    String providerPackage = cursor.getString(5);

                    clids.add(new ClidItem(providerName, clid, clidStatus, priority, historyLength, providerPackage));
                } while (cursor.moveToNext());
            }
        } finally {
            Utils.closeQuietly(cursor);
        }

        return clids;
    }

    @VisibleForTesting
    @Nullable
    final Set<String> getClidApps() {
        Set<String> clidApps = null;
        try {
            clidApps = ClidUtils.getProviderApps(context);
        } catch (IncompatibleAppException e) {
            SearchLibInternalCommon.reportException(e);
        }
        return clidApps;
    }

    @VisibleForTesting
    @WorkerThread
    final void retrieveClids(@NonNull Set<String> packages, @NonNull Map<String, String> clidsStatus)
            throws InterruptedException {

        for (String packageName : packages) {
            try {
                List<ClidItem> clidItems = queryClids(packageName);
                if (!CollectionUtils.isEmpty(clidItems)) {
                    clidManager.updateClids(clidItems);
                    clidManager.setAppStatus(packageName, "active");
                } else {
                    Log.w("[SL:ClidRetriever]", "App returned no clids, mark as untrusted " + packageName);
                    clidManager.markAppUntrusted(packageName);
                }
            } catch (InterruptedException e) {
                throw e;
            } catch (Exception e) {
                Log.e("[SL:ClidRetriever]", "Error getting clids from app: " + packageName, e);
                if (e instanceof RemoteException) {
                    // A second failure in a row marks the app as untrusted
                    if ("unknown".equals(clidsStatus.get(packageName))) {
                        clidManager.markAppUntrusted(packageName);
                    } else {
                        clidManager.setAppStatus(packageName, "unknown");
                        clidsStatus.put(packageName, "unknown");
                    }
                } else {
                    SearchLibInternalCommon.reportException(e);
                    Log.e("[SL:ClidRetriever]", "Error getting clids from app: " + packageName, e);
                    clidManager.markAppUntrusted(packageName);
                }
            } finally {
                clidManager.notifyChanged();
            }
        }
    }

    public final void startRetrieval() {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    Map<String, String> appStatuses = clidManager.getAppStatuses();
                    Set<String> clidApps = getClidApps();
                    if (clidApps != null) {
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
                    clidApps.remove(searchAppPackageName);

                    if (Log.isEnabled()) {
                        for (String packageName : clidApps) {
                            Log.d("[SL:ClidRetriever]", searchAppPackageName + " will get clids for " + packageName);
                        }
                    }
                    retrieveClids(clidApps, appStatuses);
                } catch (InterruptedException e) {
                    SearchLibInternalCommon.reportException(e);
                    Thread.currentThread().interrupt();
                }
            }
        });
    }
}
