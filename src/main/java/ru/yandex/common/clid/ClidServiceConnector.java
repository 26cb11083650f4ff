/*
 * Finds apps that expose clids but have no stored record, binds to each one's clid service, checks
 * and caches the clids returned, and starts a clid update once every request has finished.
 * getUnknownClids builds the candidate list and posts one bind per package to the main thread.
 * Each ServiceBinder handles its connection and ends by calling disconnect on the shared
 * connector. The static requestCount ties these together: it is set to the number of pending
 * binds, goes down by one for each finished or failed bind, and the update runs when it reaches
 * zero.
 */
package ru.yandex.common.clid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.Utils;

public final class ClidServiceConnector {

    // Number of clid service requests still waiting for a connection
    static final AtomicInteger requestCount = new AtomicInteger();

    @NonNull
    final Context context;
    @NonNull
    final ClidManager clidManager;
    @NonNull
    MetricaLogger metricaLogger;

    public ClidServiceConnector(@NonNull Context context, @NonNull ClidManager clidManager,
                                @NonNull MetricaLogger metricaLogger) {
        this.context = context;
        requestCount.set(0);
        this.clidManager = clidManager;
        this.metricaLogger = metricaLogger;
    }

    /**
     * Counts one request as finished after unbinding it. Example: with three pending binds the
     * count goes 3, 2, 1, 0, and only the call that reaches zero starts the clid update.
     */
    final void disconnect(@NonNull ServiceBinder binder) {
        Log.debug("[SL:ClidServiceConnector]", context.getPackageName() + " disconnect " + binder.packageName);
        unbindService(binder);

        String packageName = context.getPackageName();
        AtomicInteger count = requestCount;
        Log.debug("[SL:ClidServiceConnector]", packageName + " REQUEST COUNT = " + (count.get() - 1));
        if (count.decrementAndGet() == 0) {
            clidManager.updateClidsAsync();
        }
    }

    @WorkerThread
    public final void getUnknownClids() throws InterruptedException {
        String packageName = context.getPackageName();
        final AtomicInteger count = requestCount;
        Log.debug("[SL:ClidServiceConnector]", packageName + " getUnknownClids REQUEST COUNT = " + count.get());
        // A nonzero count means an earlier round is still waiting for connections, so no new round
        // starts.
        if (count.get() > 0) {
            return;
        }

        Set<String> uncheckedApps;
        try {
            uncheckedApps = ClidUtils.getUnknownClids(context);
        } catch (IncompatibleAppException e) {
            Log.error("[SL:ClidServiceConnector]", "", e);
            uncheckedApps = null;
        }

        // If the package query failed there is nothing to contact, so the counter is cleared and
        // the update runs at once.
        if (uncheckedApps == null) {
            count.set(0);
            clidManager.updateClidsAsync();
            return;
        }

        // Leaves only unknown packages by dropping this app and every package whose clids are
        // already stored.
        uncheckedApps.remove(packageName);
        for (String app : clidManager.getStoredPackages()) {
            Log.debug("[SL:ClidServiceConnector]", packageName + "GET UNKNOWN CLIDS: KNOWN APPS: " + app);
            uncheckedApps.remove(app);
        }

        if (Log.isEnabled()) {
            for (String app : uncheckedApps) {
                Log.debug("[SL:ClidServiceConnector]", packageName + "GET UNKNOWN CLIDS: UNKNOWN APPS: " + app);
            }
        }

        // Checked again under the lock because another thread may have started a round since the
        // unlocked check above; setting the count here claims the round.
        synchronized (count) {
            if (count.get() > 0) {
                return;
            }
            count.set(uncheckedApps.size());
        }

        // With no unknown apps, no disconnect will ever bring the count to zero, so the update
        // runs here instead.
        if (count.get() == 0) {
            clidManager.updateClidsAsync();
            return;
        }

        for (final String app : uncheckedApps) {
            if (app == null) {
                continue;
            }
            // Each bind is posted to the main thread with an install time of 0, so ServiceBinder
            // rejects only items with a non-positive time or a different application.
            Utils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Log.debug("[SL:ClidServiceConnector]", context.getPackageName() + " getClid " + app);
                    ServiceBinder serviceBinder = new ServiceBinder(context, app, 0, metricaLogger);
                    Intent intent = ClidService.createComponentIntent(app, metricaLogger, "GetUnknownClids");
                    // A refused bind never reaches onServiceConnected, so it is counted down here
                    // and the package is marked untrusted.
                    if (!context.bindService(intent, serviceBinder, Context.BIND_AUTO_CREATE)) {
                        clidManager.setUntrusted(app);
                        if (requestCount.decrementAndGet() == 0) {
                            clidManager.updateClidsAsync();
                        }
                    }
                }
            });
        }
    }

    /**
     * An IllegalStateException from the platform is logged and swallowed, so the caller's counting
     * still runs.
     */
    final void unbindService(@NonNull ServiceConnection connection) {
        try {
            context.unbindService(connection);
        } catch (IllegalStateException e) {
            Log.error("[SL:ClidServiceConnector]", "", e);
        }
    }

    /**
     * Connection callback for one package: it fetches that package's clids, checks them and always
     * hands itself back to the connector.
     */
    @VisibleForTesting
    static class ServiceBinder implements ServiceConnection {

        @NonNull
        private final Context context;
        @NonNull
        final String packageName;
        private final long installTime;
        @NonNull
        private final MetricaLogger metricaLogger;

        ServiceBinder(@NonNull Context context, @NonNull String packageName, long installTime,
                      @NonNull MetricaLogger metricaLogger) {
            this.context = context;
            this.packageName = packageName;
            this.installTime = installTime;
            this.metricaLogger = metricaLogger;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ClidManager clidManager = SearchLibInternalCommon.getClidManager();
            try {
                Log.debug("[SL:ClidServiceConnector]", context.getPackageName() + " onServiceConnected component: " + name.getPackageName() + " " + name.getClassName());
                IClidServiceV2 clidService = ClidService.wrapBinder(service);

                List<ClidItem> clidItems;
                // A binder that cannot be wrapped is treated as an empty clid list, not as an
                // error.
                if (clidService == null) {
                    clidItems = Collections.emptyList();
                } else {
                    clidItems = clidService.getClids();
                }

                // One bad item rejects the whole list: the package is marked untrusted and nothing
                // is cached.
                for (ClidItem clidItem : clidItems) {
                    if (!packageName.equals(clidItem.getApplication())
                            || clidItem.getTime() <= installTime) {
                        clidManager.setUntrusted(packageName);
                        return;
                    }
                }

                // Items with a particular identity and a version below 219 cause the package to be
                // bound again with an update extra; the set limits this to one bind.
                Set<String> oldClidsServices = new HashSet<>();
                clidManager.cacheBarClids(clidItems);
                for (ClidItem clidItem : clidItems) {
                    clidManager.setClidType(packageName, "active");
                    if ("ru.yandex.searchplugin".equals(clidItem.getIdentity())
                            && clidItem.getVersion() < 219) {
                        oldClidsServices.add(packageName);
                    }
                }

                for (String oldApp: oldClidsServices) {
                    Intent intent = ClidService.createComponentIntent(oldApp, metricaLogger, "OldClidsServiceConnected");
                    intent.putExtra("update", true);

                    context.bindService(intent, new ClidService.HandleIntentServiceConnection(context, intent), Context.BIND_AUTO_CREATE);
                }
            } catch (RemoteException e) {
                // Remote failures and any other throwable mark the package untrusted instead of
                // leaving the callback.
                clidManager.setUntrusted(packageName);
            } catch (Throwable e) {
                Log.error("[SL:ClidServiceConnector]", "Unknown throwable", e);
                clidManager.setUntrusted(packageName);
            } finally {
                // Runs on every path, including the early return, so each connection is unbound
                // and counted exactly once.
                SearchLibInternalCommon.getClidServiceConnector().disconnect(this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.debug("[SL:ClidServiceConnector]", context.getPackageName() + " onServiceDisconnected component: " + name.getPackageName() + " " + name.getClassName());
        }
    }

}
