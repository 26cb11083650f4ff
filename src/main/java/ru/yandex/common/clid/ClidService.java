/*
 * Android service through which apps sharing this library exchange clids and preference updates.
 * onBind returns a version 1 or version 2 binder, chosen by the intent's service_version extra.
 * The version 2 binder can also forward intents into handleIntent. On the calling side, wrapBinder
 * reads a remote binder's interface descriptor and adapts either version to IClidServiceV2.
 * handleIntent has two independent paths. An "update" extra prunes apps that no longer provide
 * clids, looks for new providers and starts a ClidRetriever run. The update_preferences action
 * checks the caller's identity and applies another app's preferences once that app is registered.
 * The fields are filled in onCreate from SearchLibInternalCommon, which Android calls before
 * onBind or onStartCommand.
 */
package ru.yandex.common.clid;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.List;
import java.util.Set;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.WakeupLogger;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.notification.NotificationStarterHelper;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.Utils;

public class ClidService extends Service {
    private ClidRetriever retriever;
    ClidManager clidManager;
    ClidServiceConnector connector;

    private MetricaLogger metricaLogger;

    /**
     * Explicit intent to this app's own ClidService, tagged as protocol version 2, so onBind on
     * the receiving side returns ClidBinderV2 and does not handle the intent while binding.
     */
    @NonNull
    public static Intent createIntent(@NonNull final Context context) {
        return new Intent(context.getApplicationContext(), ClidService.class)
                .putExtra("service_version", 2)
                .setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
    }

    /**
     * Targets the ClidService class by its canonical name inside the given package, so it reaches
     * the other app only if that app declares the service under the same class name. The wakeup
     * and its source are logged before the intent is built.
     */
    @NonNull
    public static Intent createComponentIntent(@NonNull String packageName,
                                               @NonNull MetricaLogger metricaLogger,
                                               @NonNull String wakeupSource) {
        WakeupLogger.logWakeup(metricaLogger, wakeupSource, "ClidService", packageName);
        return new Intent()
                .setComponent(new ComponentName(packageName, ClidService.class.getCanonicalName()))
                .putExtra("service_version", 2)
                .setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
    }

    // Binds to the app first and applies its preferences only if it is registered afterwards
    @VisibleForTesting
    private void updatePreferencesFromUntrustedApp(final String preferences, final String application, final Bundle bundle){
        Log.d("[SL:ClidService]", getPackageName() + " getClid " + application);

        // Passes 0 as the last full update time. The base ServiceBinder handles the connected
        // binder before this callback runs, so the callback's registration check sees whatever
        // that handling changed. The delayed stop is then scheduled after applying.
        QueryRemoteClidsServiceConnection connection = new QueryRemoteClidsServiceConnection(getApplicationContext(),
                application, 0, metricaLogger, new Runnable() {
            @Override
            public final void run() {
                try {
                    boolean registered = clidManager.isAppRegistered(application);
                    applyPreferences(preferences, application, bundle, registered);
                    stopSelfDelayed();
                } catch (InterruptedException ignore) {}
            }
        });

        Intent intent = createComponentIntent(application, metricaLogger, "HandleUpdatePrefsFromUntrustedApp");
        // If binding fails the connection callback never runs, so the delayed stop is scheduled
        // here instead.
        if (!getApplicationContext().bindService(intent, connection, Service.BIND_AUTO_CREATE)) {
            stopSelfDelayed();
        }
    }

    /**
     * On the background executor, removes from the manager every stored package that is not among
     * the installed clid providers. For example, stored {a, b} and installed {a} removes b. If
     * either lookup throws IncompatibleAppException or InterruptedException, nothing is removed in
     * that run.
     */
    private void removeStaleApplications() {
        final Context context = getApplicationContext();
        SearchLibInternalCommon.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    Set<String> tsInstalledCommonProviders = ClidUtils.getAllClids(context);
                    Set<String> staleApplications = clidManager.getStoredPackages();

                    staleApplications.removeAll(tsInstalledCommonProviders);
                    if (!staleApplications.isEmpty()) {
                        if (Log.isEnabled()) {
                            Log.d("[SL:ClidService]", "Stale applications found [" + TextUtils.join(", ", staleApplications) + "]");
                        }
                        for (String staleApplication : staleApplications) {
                            clidManager.removeApp(staleApplication);
                        }
                    }
                } catch (IncompatibleAppException | InterruptedException e) {
                    //SKIP
                }
            }
        });
    }

    /**
     * Binds on the main thread to this app's own service with the update extra.
     * HandleIntentServiceConnection forwards the intent through the version 2 binder and unbinds
     * right away, so the update runs without a start command.
     */
    public static void startUpdate(@NonNull final Context context) {
        Utils.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                Intent intent = createIntent(context).putExtra("update", true);
                ServiceConnection connection = new HandleIntentServiceConnection(context, intent);
                context.bindService(intent, connection, Service.BIND_AUTO_CREATE);
            }
        });
    }

    /**
     * Returns a proxy only when the binder's interface descriptor equals the version 1 interface
     * name. If reading the descriptor throws, the error is logged and null is returned.
     */
    @Nullable
    private static IClidService asClidService(@NonNull IBinder binder) {
        String descriptor = "";
        try {
            descriptor = binder.getInterfaceDescriptor();
        } catch (RemoteException e) {
            Log.e("[SL:ClidService]", "", e);
        }

        if (IClidService.class.getCanonicalName().equals(descriptor)) {
            return IClidService.Stub.asInterface(binder);
        } else {
            return null;
        }
    }

    /**
     * Same check as asClidService, against the version 2 interface name.
     */
    @Nullable
    private static IClidServiceV2 asClidServiceV2(@NonNull IBinder remote) {
        String descriptor = "";
        try {
            descriptor = remote.getInterfaceDescriptor();
        } catch (RemoteException e) {
            Log.e("[SL:ClidService]", "", e);
        }

        if (IClidServiceV2.class.getCanonicalName().equals(descriptor)) {
            return IClidServiceV2.Stub.asInterface(remote);
        } else {
            return null;
        }
    }

    /**
     * Tries the version 2 descriptor first and version 1 second, so a remote that speaks version 2
     * is always used through it. It returns null for a null binder or one that matches neither.
     * The raw binder is kept so that asBinder returns it unchanged.
     */
    @Nullable
    public static ClidBinderWrapper wrapBinder(@Nullable IBinder binder) {
        if (binder == null) {
            return null;
        }
        ClidBinderWrapper wrapper = null;
        IClidServiceV2 clidServiceV2 = asClidServiceV2(binder);
        if (clidServiceV2 != null) {
            wrapper = new ClidBinderWrapperV2(clidServiceV2, binder);
        } else {
            IClidService clidService = asClidService(binder);
            if (clidService != null) {
                wrapper = new ClidBinderWrapperV1(clidService, binder);
            }
        }
        Log.d("[SL:ClidService]", "Wrapped binder " + (wrapper != null ? wrapper.getClass().getCanonicalName() : "(null)"));
        return wrapper;
    }

    /**
     * One IClidServiceV2 face over either protocol, so callers need not know which version the
     * remote speaks.
     */
    public abstract static class ClidBinderWrapper implements IClidServiceV2 {
        @NonNull
        private final IBinder binder;

        protected ClidBinderWrapper(@NonNull IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    }

    static class ClidBinderWrapperV1 extends ClidBinderWrapper {

        @NonNull
        private final IClidService clidService;

        ClidBinderWrapperV1(@NonNull IClidService clidService, @NonNull IBinder binder) {
            super(binder);
            this.clidService = clidService;
        }

        /**
         * Version 1 has no intent call, so intents sent to an old remote are dropped silently.
         */
        @Override
        public void handleIntent(Intent intent) throws RemoteException {
            // do nothing
        }

        /**
         * The version 2 getClids call maps onto the version 1 getClidItems call.
         */
        @Override
        public List<ClidItem> getClids() throws RemoteException {
            return clidService.getClidItems();
        }
    }

    static class ClidBinderWrapperV2 extends ClidBinderWrapper {

        @NonNull
        private final IClidServiceV2 clidService;

        ClidBinderWrapperV2(@NonNull IClidServiceV2 clidService, @NonNull IBinder binder) {
            super(binder);
            this.clidService = clidService;
        }

        @Override
        public void handleIntent(Intent intent) throws RemoteException {
            clidService.handleIntent(intent);
        }

        @Override
        public List<ClidItem> getClids() throws RemoteException {
            return clidService.getClids();
        }
    }

    /**
     * One-shot connection: on connect it sends the intent, logs a failure or a non-matching
     * binder, and unbinds itself in every case, so the binding lasts only for that one call.
     */
    static final class HandleIntentServiceConnection implements ServiceConnection {

        @NonNull
        private final Context context;
        @NonNull
        private final Intent intent;

        HandleIntentServiceConnection(@NonNull final Context context, @NonNull Intent intent) {
            // Held as the application context, so the connection does not keep a short-lived
            // context alive.
            this.context = context.getApplicationContext();
            this.intent = intent;
        }

        @Override
        public final void onServiceConnected(final ComponentName name, final IBinder service) {
            IClidServiceV2 clidService = wrapBinder(service);
            if (clidService != null) {
                try {
                    clidService.handleIntent(intent);
                } catch (RemoteException e) {
                    Log.w("[SL:ClidService]", "startToUpdate: Can't start update");
                }
            } else {
                Log.w("[SL:ClidService]", "startToUpdate: binder is null");
            }
            context.unbindService(this);
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Adds a callback that runs after the base connection has handled the connected binder.
     * Android delivers onServiceConnected on the main thread, so the callback runs there too.
     */
    static final class QueryRemoteClidsServiceConnection extends ClidServiceConnector.ServiceBinder {
        @NonNull
        private final Runnable callback;

        QueryRemoteClidsServiceConnection(@NonNull Context context,
                                          @NonNull String packageName,
                                          long lastFullClidUpdateTime,
                                          @NonNull MetricaLogger metricaLogger,
                                          @NonNull Runnable callback) {
            super(context, packageName, lastFullClidUpdateTime, metricaLogger);
            this.callback = callback;
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            super.onServiceConnected(name, service);
            callback.run();
        }
    }

    /**
     * Served only to bind intents carrying service_version 2. handleIntent runs this service's
     * full handleIntent on the binder thread. getClids delegates to a ClidBinder, so both versions
     * return the same items.
     */
    @VisibleForTesting
    class ClidBinderV2 extends IClidServiceV2.Stub {
        private final ClidBinder clidBinder = new ClidBinder();

        @Override
        public void handleIntent(Intent intent) throws RemoteException {
            Log.d("[SL:ClidService]", "ClidBinderV2.handleIntent: " + (intent != null ? intent.toString() : "(null)"));
            try {
                // A binder method cannot throw InterruptedException, so an interrupt is surfaced
                // as an unchecked exception.
                ClidService.this.handleIntent(intent);
            } catch (InterruptedException e) {
                throw new RuntimeException("Cannot interrupt here", e);
            }
        }

        @Override
        public List<ClidItem> getClids() throws RemoteException {
            return clidBinder.getClidItems();
        }
    }

    @VisibleForTesting
    class ClidBinder extends IClidService.Stub {

        @Override
        public List<ClidItem> getClidItems() throws RemoteException {
            try {
                // Before answering, asks the connector to fetch clids from providers that are not
                // yet known, so the returned bar clid items include them.
                connector.getUnknownClids();
                return clidManager.getBarClidItems();
            } catch (InterruptedException e) {
                throw new RuntimeException("Cannot interrupt here", e);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("[SL:ClidService]", getPackageName() + " onCreate!");
        clidManager = SearchLibInternalCommon.getClidManager();
        connector = SearchLibInternalCommon.getClidServiceConnector();
        retriever = SearchLibInternalCommon.getClidRetriever();
        metricaLogger = SearchLibInternalCommon.getMetricaLogger();
    }

    /**
     * With START_NOT_STICKY the system does not restart a killed service with a null intent;
     * handleIntent ignores a null intent anyway.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SearchLibInternalCommon.logIntent("ClidService", "onStartCommand", intent);
        Log.d("[SL:ClidService]", getPackageName() + " ON START COMMAND SERVICE!");
        try {
            handleIntent(intent);
            return START_NOT_STICKY;
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returning false means this service asks not to receive onRebind for later binds.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Log.d("[SL:ClidService]", getPackageName() + " onUnbind: " + intent.getAction());
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("[SL:ClidService]", getPackageName() + " onDestroy!");
        clidManager.clearProviderCache();
    }

    /**
     * The intent is handled during binding only when the version is below 2, because the version 1
     * binder offers no handleIntent call. Only exactly 2 gets ClidBinderV2. Examples: version 0,
     * or a missing extra, handles the intent and returns ClidBinder; 2 skips handling and returns
     * ClidBinderV2; 3 skips handling and returns ClidBinder.
     */
    @Override
    public IBinder onBind(final Intent intent) {
        SearchLibInternalCommon.logIntent("ClidService", "onBind", intent);
        IBinder result = null;
        int version = intent != null ? intent.getIntExtra("service_version", 0) : 0;
        if (version < 2) {
            try {
                handleIntent(intent);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }

        Log.d("[SL:ClidService]", getPackageName() + " onBind: " + (intent != null ? intent.getAction() : "(null)"));

        if (version != 2) {
            result = new ClidBinder();
        } else {
            result = new ClidBinderV2();
        }

        Log.d("[SL:ClidService]", "Bound service " + result.getClass().toString() + ", version " + version);
        return result;
    }

    /**
     * The two checks are independent, so one intent can trigger both an update and a preference
     * change. This runs on the main thread from onStartCommand or onBind, or on a binder thread
     * from ClidBinderV2.
     */
    final void handleIntent(Intent intent) throws InterruptedException {
        Log.d("[SL:ClidService]", getPackageName() + " HANDLE COMMAND SERVICE!");
        if (intent != null && intent.getBooleanExtra("update", false)) {
            // Очистим список уже удаленных приложений из клидов.
            removeStaleApplications();
            // Проверим, не появились ли новые клид-провайдеры.
            connector.getUnknownClids();
            // The retrieval runs on the retriever's executor, so this returns before any clids are
            // fetched.
            retriever.startRetrieval();
        }

        if (intent != null && "ru.yandex.common.clid.update_preferences".equals(intent.getAction())) {
            Log.d("[SL:ClidService]", getPackageName() + " START TO UPDATE PREFERENCES! ");
            String preferences = intent.getStringExtra("preferences");
            String application = intent.getStringExtra("application");
            Bundle bundle = intent.getBundleExtra("bundle");

            // The application extra must name a package of the calling uid. Otherwise the request
            // is dropped without scheduling a stop.
            if (application == null || !isCalledBy(application)) return;
            boolean registered = clidManager.isAppRegistered(application);
            if(!registered) {
                updatePreferencesFromUntrustedApp(preferences, application, bundle);
            } else {
                applyPreferences(preferences, application, bundle, true);
                stopSelfDelayed();
            }
        }
    }

    /**
     * A uid can be shared by several packages, so a match with any of them passes. A uid with no
     * packages fails the check.
     */
    private boolean isCalledBy(@NonNull String application) {
        final int callingUid = Binder.getCallingUid();
        // Outside a binder call (onStartCommand, onBind of the version 1 protocol) there is no
        // caller to check, and the uid is this app's own.
        if (callingUid == Process.myUid()) {
            return true;
        }
        String[] packages = getPackageManager().getPackagesForUid(callingUid);
        if (packages == null) {
            return false;
        }
        for (String packageName : packages) {
            if (application.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posting to the main looper lets the stop be scheduled from any thread. The 10000 ms delay
     * keeps the service alive for ten seconds after the preference work.
     */
    final void stopSelfDelayed(){
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("[SL:ClidService]", getPackageName() + " STOP SELF! ");
                stopSelf();
            }
        }, 10000);
    }

    /**
     * It does nothing when preferences, the bundle or the registration is missing. Otherwise it
     * snapshots the notification preferences first, then writes the bundle into CommonPreferences
     * for the named preferences. The snapshot is compared afterwards, and the notification is
     * restarted only when that comparison reports a change.
     */
    final void applyPreferences(@Nullable String preferences, @NonNull String application,
                                @Nullable Bundle bundle, boolean registered){
        if(preferences == null || bundle == null || !registered) {
            return;
        }

        NotificationPreferences notificationPreferences = SearchLibInternalCommon.getNotificationPreferences();
        BarSettingsChangeHolder preferencesChanges = new BarSettingsChangeHolder(notificationPreferences);

        CommonPreferences updatedPreferences = new CommonPreferences(
                getApplicationContext(), preferences, SearchLibInternalCommon.getSyncPreferencesStrategy());
        updatedPreferences.applyBundle(bundle);
        if (preferencesChanges.isChanged(notificationPreferences)) {
            NotificationStarterHelper.restartNotification(ClidService.this);
        }
    }
}
