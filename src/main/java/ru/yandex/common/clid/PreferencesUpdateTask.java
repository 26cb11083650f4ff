/*
 * A Runnable that tells each target package that a named preference set has changed. It binds to
 * that package's clid service and passes an intent carrying the preferences name, this app's
 * package name and the bundle. Each connection delivers the intent through handleIntent and then
 * unbinds itself. A refused bind is logged and reported for that target, and a SecurityException
 * is logged while the loop moves on.
 */
package ru.yandex.common.clid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import java.util.Set;

import ru.yandex.searchlib.BindServiceFailedException;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.Log;

final class PreferencesUpdateTask implements Runnable {

    final ClidServiceConnector connector;
    final String preferences;
    final Bundle bundle;
    /**
     * Raw type; run() iterates it as Set<String>, so it must contain only package names.
     */
    final Set targets;

    PreferencesUpdateTask(
            @NonNull final ClidServiceConnector connector,
            @NonNull final String preferences,
            @NonNull final Bundle bundle,
            @NonNull final Set targets) {
        this.connector = connector;
        this.preferences = preferences;
        this.bundle = bundle;
        this.targets = targets;
    }

    @Override
    public final void run() {
        try {
            ClidServiceConnector connector = this.connector;
            String preferences = this.preferences;
            Bundle bundle = this.bundle;
            for (String application : (Set<String>)this.targets) {
                String packageName = connector.context.getPackageName();
                Log.debug("[SL:ClidServiceConnector]", packageName + " SEND UPDATE PREFERENCE TO " + application);

                Intent intent = ClidService.createComponentIntent(
                        application,
                        connector.metricaLogger,
                        "NotifyPreferencesChanged")
                        .setAction("ru.yandex.common.clid.update_preferences")
                        .putExtra("preferences", preferences)
                        .putExtra("application", packageName)
                        .putExtra("bundle", bundle);

                try {
                    // The callback captures this iteration's intent and forwards it unchanged;
                    // unbinding right after the call means each connection carries exactly one
                    // command.
                    if (!connector.context.bindService(intent, new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            Log.debug("[SL:ClidServiceConnector]", packageName + " UPDATE COMMAND SERVICE CONNECT: " + ((name != null) ? name.getPackageName() : "(null)") + "/" + ((name != null) ? name.getClassName() : "(null)"));
                            IClidServiceV2 clidService = ClidService.wrapBinder(service);
                            // The connection is unbound even when the binder cannot be wrapped, so
                            // none is left open.
                            if (clidService != null) {
                                try {
                                    clidService.handleIntent(intent);
                                } catch (RemoteException e) {
                                    SearchLibInternalCommon.logException(e);
                                }
                            }
                            connector.unbindService(this);
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                            Log.debug("[SL:ClidServiceConnector]", packageName + " UPDATE COMMAND SERVICE CONNECT: " + ((name != null) ? name.getPackageName() : "(null)") + "/" + ((name != null) ? name.getClassName() : "(null)"));
                        }
                    }, Context.BIND_AUTO_CREATE)) {
                        // bindService returned false, so no callback will follow; the failure is
                        // reported through PackageStateReporter on the shared IO executor.
                        BindServiceFailedException e = new BindServiceFailedException("");
                        Log.error("[SL:ClidServiceConnector]", "Unable to bind to ClidService of app " + application, e);
                        new PackageStateReporter(
                                connector.metricaLogger,
                                SearchLibInternalCommon.getIoExecutor()
                        ).reportSyncPreferencesError(connector.context, application, e);
                    }
                } catch (SecurityException e) {
                    // Caught inside the loop, so one target that refuses the bind does not stop
                    // the others.
                    SearchLibInternalCommon.logException(e);
                }
            }
        } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException e) {
            // These errors are caught outside the loop, so any one of them ends the whole run; the
            // message records how many entries the bundle holds.
            SearchLibInternalCommon.logException(
                    new RuntimeException(
                            "Exception when sync common settings, bundle size=" + bundle.size(),
                            e
                    )
            );
        }
    }
}
