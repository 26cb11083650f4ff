/*
 * Registers the clid items from the app's manifest on a background executor and makes nearly every
 * other query wait for that registration through a latch. The registration task loads install
 * times, parses the manifest into per-key and per-type maps, and runs updateDatabase.
 * updateDatabase syncs those maps with the ClidProvider, recomputes the chosen application for
 * each item through the holder strategy, and, once the provider reports state 1, starts the
 * behavior and notifies ready listeners. resolveClid turns an entry point into a clid: it returns
 * the clid already stored for that entry point, or picks an item by a behavior code and stores it.
 * All map access goes through stateLock.
 */
package ru.yandex.common.clid;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

import ru.yandex.searchlib.notification.NotificationStarterHelper;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.TimeLogger;

public class ClidManager {
    /**
     * Filled once in the static block; the one-letter codes map to the type strings this class
     * uses, such as "bar" and "widget".
     */
    public static final Map<Character, String> typeLabelsByCode;

    static {
        typeLabelsByCode = new ArrayMap<>(5);
        typeLabelsByCode.put('A', "startup");
        typeLabelsByCode.put('B', "bar");
        typeLabelsByCode.put('C', "widget");
        typeLabelsByCode.put('D', "label");
        typeLabelsByCode.put('E', "application");
    }

    @NonNull
    private final String packageNames;
    @NonNull
    private final Context context;
    @NonNull
    private final ClidManagerBehavior behavior;
    @NonNull
    private final Executor executor;
    @NonNull
    private final ClidProvider provider;
    @NonNull
    private final BarClidStorage barStorage;
    @NonNull
    private final LocalPreferencesHelper preferences;
    @NonNull
    private final String ownPackageName;
    @Nullable
    Throwable registrationError;
    @NonNull
    private final Object stateLock = new Object();

    /**
     * Keyed by makeKey(package, type); holds the items returned by provider.addOrUpdateClid during
     * manifest parsing.
     */
    @NonNull
    private final Map<String, ClidItem> localClidItemsByKey = new ArrayMap<>(5);
    /**
     * Seeded from parsing only for keys not yet present; updateDatabase later replaces entries
     * with the provider's item for the same key.
     */
    @NonNull
    private final Map<String, ClidItem> storedClidItemsByKey = new ArrayMap<>(5);
    @NonNull
    private final ChooseHolderStrategy holderStrategy;
    /**
     * Maps makeKey(package, type) to the application picked by holderStrategy; a value may be
     * null, which getChosenApplication returns as is.
     */
    @NonNull
    final Map<String, String> chosenApplications = new ArrayMap<>(5);
    /**
     * One item per type; when several packages declare the same type, the one parsed last wins.
     */
    @NonNull
    private final Map<String, ClidItem> clidItemsByType = new ArrayMap<>(5);
    @NonNull
    private final List<OnMaxVersionApplicationChangedListener> maxVersionListeners =
            new CopyOnWriteArrayList<>();
    @NonNull
    private final List<OnReadyStateListener> readyStateListeners =
            new CopyOnWriteArrayList<>();
    /**
     * Opened exactly once, in the registration task's finally block, whether registration
     * succeeded or failed; it is never reset.
     */
    @NonNull
    final CountDownLatch registrationLatch = new CountDownLatch(1);
    /**
     * Held by the registering thread for the whole registration, so awaitRegistration calls made
     * on that thread return instead of waiting on a latch only that thread can open.
     */
    @NonNull
    final ReentrantLock registrationLock = new ReentrantLock();

    @NonNull
    private AppEntryPoint entryPoint = AppEntryPoint.DEFAULT;
    /**
     * Makes runBehavior start the behavior only once; removeAppClids clears it so the next ready
     * update starts it again.
     */
    private boolean registered = false;

    final SearchLibTypeDetector typeDetector;

    public ClidManager(@NonNull final Context context,
                       @NonNull final String packageNames,
                       @NonNull final Executor executor,
                       @NonNull final BarClidStorage barStorage,
                       @NonNull final LocalPreferencesHelper preferences,
                       @NonNull final ClidManagerBehavior behavior,
                       @NonNull final ChooseHolderStrategy holderStrategy) {
        this.packageNames = packageNames;
        this.context = context;
        this.executor = executor;
        this.barStorage = barStorage;
        this.preferences = preferences;
        this.provider = new ClidProvider(context);
        this.behavior = behavior;
        this.holderStrategy = holderStrategy;

        // For example "a.b:c.d" gives own package "a.b"; a string without a colon is used whole.
        int delimeter = packageNames.indexOf(":");
        if (delimeter >= 0) {
            ownPackageName = packageNames.substring(0, delimeter);
        } else {
            ownPackageName = packageNames;
        }

        typeDetector = new SearchLibTypeDetector(context, this);
    }

    /**
     * Asks holderStrategy which application should hold the type, then records and notifies only
     * on a change. A null choice always counts as a change, and firstUpdate forces notification
     * even when the choice repeats. Listeners are called after stateLock is released, so they may
     * call back into this manager.
     */
    @WorkerThread
    private void onMaxVersionApplicationChanged(@NonNull final String packageName,
                                                @NonNull final String type,
                                                @Nullable final String maxVersionApplication,
                                                final boolean firstUpdate) {
        Log.d("[SL:ClidManager]", context.getPackageName() + " maxVersionApplicationChanged " + packageName + " " + type + " " + maxVersionApplication);

        String requestedApplication = maxVersionApplication;

        String chosenApplication = holderStrategy.choose(
                requestedApplication, context.getPackageName(), packageName, type, this);
        if (Log.isEnabled()) {
            Log.d("[SL:ClidManager]", "maxVersionApplicationChanged -  requested: " +
                    requestedApplication + " chosen: " + chosenApplication);
        }
        final String key = makeKey(packageName, type);

        boolean changed;

        synchronized (stateLock) {
            // Example: recorded "x", chosen "x", firstUpdate false gives no notification; chosen
            // "y" or firstUpdate true replaces the entry and notifies.
            if (chosenApplication == null || !chosenApplication.equals(chosenApplications.get(key)) || firstUpdate) {
                changed = true;
                chosenApplications.put(key, chosenApplication);
            } else {
                changed = false;
            }
        }
        if (changed) {
            notifyMaxVersionApplicationChanged(packageName, type, chosenApplication);
        }
    }

    @WorkerThread
    private void notifyMaxVersionApplicationChanged(@NonNull final String packageName,
                                                    @NonNull final String type,
                                                    @Nullable final String chosenApplication) {
        Log.d("[SL:ClidManager]", context.getPackageName() + " notifyMaxVersionApplicationChanged " + packageName + " " + type + " " + chosenApplication);
        // The copy-on-write list lets listeners be added or removed while this loop runs, without
        // affecting the current pass.
        for (final OnMaxVersionApplicationChangedListener listener : maxVersionListeners) {
            listener.onMaxVersionApplicationChanged(packageName, type, chosenApplication);
        }
    }

    @WorkerThread
    private void notifyReadyState() {
        Log.d("[SL:ClidManager]", context.getPackageName() + " notifyReadyState");
        for (final OnReadyStateListener listener : readyStateListeners) {
            listener.onReady();
        }
    }

    /**
     * Runs only from updateDatabase once the provider state is 1. Before starting the behavior, it
     * resolves the startup clid, and the bar clid when bar storage is enabled, using code 1 so
     * both get persisted.
     */
    private void runBehavior() throws InterruptedException {
        if (registered) {
            return;
        }

        registered = true;

        // resolve clids required for startup and bar
        resolveClid(AppEntryPoint.STARTUP, 1);
        if (barStorage.isEnabled()) {
            resolveClid(AppEntryPoint.BAR, 1);
        }

        behavior.start(context, this, provider);
    }

    @WorkerThread
    private void storeClidItem(@NonNull String packageName, @NonNull String type, @NonNull ClidItem clidItem) {
        final String key = makeKey(packageName, type);
        synchronized (stateLock) {
            final ClidItem oldInfo = storedClidItemsByKey.get(key);
            if (clidItem.equals(oldInfo)) {
                return;
            }
            storedClidItemsByKey.put(key, clidItem);
        }
    }

    @NonNull
    private ClidItem getStoredClidItem(@NonNull String type) throws InterruptedException {
        final String key;
        final String ownPackageName = getOwnPackageName();
        key = makeKey(ownPackageName, type);
        awaitRegistration();
        final ClidItem clidItem;
        synchronized (stateLock) {
            clidItem = storedClidItemsByKey.get(key);
        }

        if (clidItem == null) {
            throw new AssertionError("Error: Clid information not found for " + ownPackageName + "! " +
                    "Make sure you have added meta-data with clid information in AndroidManifest.xml");
        }
        return clidItem;
    }

    @NonNull
    private ClidItem getClidItemOrBackup(@NonNull String type) throws InterruptedException {
        ClidItem clidItem = getStoredClidItem(type);
        // items of version 400 and above are replaced by the item registered for the type
        if (clidItem.getVersion() >= 400) {
            clidItem = getClidItemByType(type);
        }
        return clidItem;
    }

    @NonNull
    private String makeKey(@NonNull String packageName, @NonNull String type) {
        return packageName + "_" + type;
    }

    @NonNull
    @WorkerThread
    private ClidItem getLocalClidItem(@NonNull String type) {
        final String key;
        final String ownPackageName = getOwnPackageName();
        key = makeKey(ownPackageName, type);
        final ClidItem clidItem;
        synchronized (stateLock) {
            clidItem = localClidItemsByKey.get(key);
        }
        if (clidItem == null) {
            throw new AssertionError("Error: Clid information not found! " +
                    "Make sure you have added meta-data with clid information in AndroidManifest.xml");
        }
        return clidItem;
    }

    @NonNull
    private String getOrCreateClid(@NonNull AppEntryPoint entryPoint, @NonNull String type, int behavior)
            throws InterruptedException {
        String clid = provider.getEntryPointClid(entryPoint);
        if (TextUtils.isEmpty(clid)) {
            ClidItem clidItem;
            switch (behavior) {
                case 0:
                    clidItem = getLocalClidItem(type);
                    break;
                case 1:
                    clidItem = getClidItemOrBackup(type);
                    break;
                default:
                    clidItem = getClidItemByType(type);
                    break;
            }
            Log.d("[SL:ClidManager]", "Create clid for entryPoint: " + entryPoint
                    + "; clid=" + clidItem);
            provider.setClidForEntryPoint(entryPoint, clidItem);
            clid = clidItem.getClid();
        }
        return clid;
    }

    @Nullable
    public String getClidTypeForPackage(@NonNull String packageName) {
        return typeDetector.getType(packageName);
    }

    @NonNull
    public ClidItem getClidItemByType(@NonNull String type) throws InterruptedException {
        awaitRegistration();
        synchronized (stateLock) {
            ClidItem clidItem = clidItemsByType.get(type);
            if (clidItem == null) {
                throw new AssertionError("Error: Clid information not found for " + type + "! " +
                        "Make sure you have added meta-data with clid information in AndroidManifest.xml");
            }
            return clidItem;
        }
    }

    @NonNull
    @WorkerThread
    public Set<String> getClidPackages() throws InterruptedException {
        awaitRegistration();
        return provider.getActiveApplications();
    }

    @VisibleForTesting
    @WorkerThread
    void cacheClids(@NonNull final Iterable<ClidItem> clids) throws InterruptedException {
        awaitRegistration();
        final InstallTimeCache installTimeCache = new InstallTimeCache();
        for (ClidItem clid : clids) {
            provider.addOrUpdateClid(clid, 0, installTimeCache);
        }
    }

    /**
     * @noinspection WeakerAccess
     */
    @WorkerThread
    public void cacheBarClids(@NonNull final Iterable<ClidItem> clids) throws InterruptedException {
        for (ClidItem clid : clids) {
            if (clid != null && "bar".equals(clid.getType())) {
                cacheClids(Collections.singletonList(clid));
            }
        }
    }

    void clearChosenApplications() {
        // Runs on the executor after registration, so it cannot clear entries that the
        // registration task is still writing.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    awaitRegistration();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and leaves the map untouched.
                    Thread.currentThread().interrupt();
                    return;
                }
                synchronized (stateLock) {
                    chosenApplications.clear();
                }
            }
        });
    }

    @WorkerThread
    public boolean isAppRegistered(@NonNull String packageName) throws InterruptedException {
        awaitRegistration();
        return provider.getApplications().contains(packageName);
    }

    @WorkerThread
    void parseManifestClids(@NonNull final InstallTimeCache installTimes) {
        final LocalClidParser parser =
                new LocalClidParser(context, installTimes, preferences);

        final String[] packages = packageNames.split(":");

        TimeLogger.startTimer("LocalClidParser.parseClids");
        // One extra slot for the context's package added below.
        final Set<String> packagesSet = new HashSet<>(packages.length + 1);
        Collections.addAll(packagesSet, packages);
        packagesSet.add(parser.context.getPackageName());

        final List<ClidItem> clidItems = parser.parseClids(packagesSet);
        final List<ClidItem> localClidItems = clidItems.isEmpty() ? parser.parseClidsFallback(packagesSet) : clidItems;

        final List<ClidItem> updatedClidItems = new ArrayList<>(localClidItems);

        TimeLogger.logElapsedTime("LocalClidParser.parseClids");
        Log.d("[SL:ClidManager]", context.getPackageName() + " FIRST TIME START ACTION SERVICE!");
        for (final ClidItem clidItem : updatedClidItems) {
            final ClidItem newClidItem = provider.addOrUpdateClid(clidItem, 1, installTimes);
            synchronized (stateLock) {
                final String key = makeKey(newClidItem.getPackageName(), newClidItem.getType());
                localClidItemsByKey.put(key, newClidItem);
                clidItemsByType.put(newClidItem.getType(), newClidItem);
                // An item already stored for the key is kept, so a reparse does not overwrite what
                // updateDatabase synced.
                if (!storedClidItemsByKey.containsKey(key)) {
                    storedClidItemsByKey.put(key, newClidItem);
                }
            }
        }

        for (String type : behavior.getRequiredClidTypes()) {
            if (clidItemsByType.get(type) == null) {
                throw new IllegalStateException("No store clid for type " + type);
            }
        }

        // Marks the own application "active" in the provider only after every required type was
        // found.
        provider.setApplicationState(context.getPackageName(), "active");
    }

    /**
     * @noinspection WeakerAccess
     */
    @WorkerThread
    public void removeApp(@NonNull String packageName) throws InterruptedException {
        // Passes true, so the stored bar item is also cleared when this package held it.
        removeAppClids(packageName, true);
    }

    /**
     * @noinspection WeakerAccess
     */
    @WorkerThread
    public void removeAppClids(@NonNull String packageName, final boolean cleanStoredObjects) throws InterruptedException {
        awaitRegistration();

        if (Log.isEnabled()) {
            Log.d("[SL:ClidManager]", "Remove app from database: " + packageName);
        }

        final ClidItem barClidItem = barStorage.getClidItem(getOwnPackageName());
        final boolean wasBarApp = barClidItem != null && packageName.equals(barClidItem.getApplication());
        if (wasBarApp && cleanStoredObjects) {
            barStorage.removeClid(getOwnPackageName());
        }
        provider.removeApplication(packageName);
        preferences.getMigratedPreferences().reset();

        registered = false;
        typeDetector.reset();
    }

    public void removeReadyStateListener(@NonNull final OnReadyStateListener listener) {
        readyStateListeners.remove(listener);
    }

    public void setEntryPoint(@NonNull final AppEntryPoint entryPoint) {
        // Plain field write; getCurrentClid reads it to pick the entry point.
        this.entryPoint = entryPoint;
    }

    @WorkerThread
    public void setClidType(@NonNull String packageName, @NonNull String type) throws InterruptedException {
        awaitRegistration();
        provider.setApplicationState(packageName, type);
    }

    public void setUntrusted(@NonNull String packageName) {
        // Marks the package as "untrusted" in the provider; InterruptedException is rethrown
        // unchecked, so callers need not declare it.
        try {
            setClidType(packageName, "untrusted");
        } catch (InterruptedException e) {
            throw new RuntimeException("Will fail to escape infinite loop", e);
        }
    }

    public void registerManifestClidsAsync() {
        // Runs registration on the executor while holding registrationLock, so the
        // awaitRegistration calls inside the parse and update steps pass straight through. The
        // finally block opens the latch even on failure, so waiters never block forever.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                TimeLogger.startTimer("ClidManager.setUp");
                Log.d("[SL:ClidManager]", "registerManifestClids started");
                registrationLock.lock();
                try {
                    final InstallTimeCache installTimes = new InstallTimeCache();
                    loadInstallTimes(installTimes);
                    parseManifestClids(installTimes);

                    updateDatabase();
                } catch (Throwable e) {
                    // Recorded before the finally block opens the latch, so waiters woken by it
                    // see the failure.
                    registrationError = e;
                    throw new RuntimeException(e);
                } finally {
                    registrationLatch.countDown();
                    registrationLock.unlock();
                }
                TimeLogger.logElapsedTime("ClidManager.setUp");
                Log.d("[SL:ClidManager]", "registerManifestClids completed");
            }
        });
    }

    public void updateClidsAsync() {
        // Re-syncs after registration on the executor; an interruption is only logged.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    awaitRegistration();
                    updateDatabase();
                } catch (InterruptedException e) {
                    Log.e("[SL:ClidManager]", "", e);
                }
            }
        });
    }

    @WorkerThread
    void updateDatabase() throws InterruptedException {
        Log.d("[SL:ClidManager]", context.getPackageName() + " UPDATE!");
        final boolean isMigrating = preferences.getMigratedPreferences().isMigrating();
        final boolean isAppLauncher = NotificationStarterHelper.isAppLauncher(context);

        typeDetector.refresh();

        final int oldState = getProviderState();

        for (ClidItem passedClidItem : getClidItems()) {
            // Forces notification for every item while migrating unless this app is a launcher;
            // for example, migrating with no launcher notifies even when the choice is unchanged.
            boolean notify = isMigrating && !isAppLauncher;
            String packageName = passedClidItem.getPackageName();
            String type = passedClidItem.getType();

            // update storedClidItems cache
            ClidItem clidItem = provider.getClidItem(packageName, type);
            if (clidItem == null) {
                // Falls back to the own package's local item of the same type.
                clidItem = getLocalClidItem(type);
            }
            storeClidItem(packageName, type, clidItem);

            // retrieving clid from stored items
            ClidItem newClidItem = getClidItemOrBackup(type);

            preferences.getMigratedPreferences().setClid(packageName, type, newClidItem.getClid());

            // the chosen application is recalculated only once the provider state is known
            if (oldState != 0) {
                onMaxVersionApplicationChanged(
                        packageName, type, provider.getClid(packageName, type), notify);
            }
        }

        preferences.getMigratedPreferences().setAppLauncher(isAppLauncher);

        // State is read again because the loop may have changed it; a ready notification follows
        // every update that finds state 1, not just the first.
        if (getProviderState() == 1) {
            runBehavior();

            notifyReadyState();
        }
    }

    public void addMaxVersionListener(
            @NonNull final OnMaxVersionApplicationChangedListener listener) {
        maxVersionListeners.add(listener);
    }

    public void addReadyStateListener(@NonNull final OnReadyStateListener listener) {
        readyStateListeners.add(listener);
    }

    @WorkerThread
    void awaitRegistration() throws InterruptedException {
        if (registrationLock.isHeldByCurrentThread()) {
            return;
        }
        final long start = SystemClock.elapsedRealtime();
        registrationLatch.await();
        if (registrationError != null) {
            throw new IllegalStateException("Registration failed", registrationError);
        }
        if (Log.isEnabled()) {
            final long end = SystemClock.elapsedRealtime();
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                Log.d("[SL:ClidManager]", "PERF: Spent in await: " + (end - start));
            }
        }
    }

    void clearProviderCache() {
        provider.clearCache();
    }

    @WorkerThread
    void loadInstallTimes(@NonNull final InstallTimeCache cache) {
        preferences.getMigratedPreferences().loadInstallTimes(cache);
    }

    @Nullable
    @WorkerThread
    public String getActiveBarApplication() throws InterruptedException {
        // Returns the application chosen for the own package's "bar" key, or the context's own
        // package when none was recorded.
        awaitRegistration();
        final String activeBarApp = getChosenApplication("bar");
        Log.d("[SL:ClidManager]", "Active bar application " + activeBarApp);
        return activeBarApp;
    }

    @NonNull
    @WorkerThread
    public String getCurrentClid() throws InterruptedException {
        return getClidForEntryPoint(entryPoint);
    }

    @NonNull
    public AppEntryPoint getEntryPoint() {
        return entryPoint;
    }

    @NonNull
    @WorkerThread
    public Map<String, Long> getClidInstallTimes() throws InterruptedException {
        awaitRegistration();
        Set<String> providerPackageNames = provider.getApplications();
        Map<String, Long> packagesTimes = new HashMap<>(providerPackageNames.size());
        for (String packageName : providerPackageNames) {
            packagesTimes.put(packageName, ClidUtils.getInstallTime(context.getPackageManager(), packageName, null));
        }
        return packagesTimes;
    }

    @NonNull
    @WorkerThread
    public Set<String> getStoredPackages() throws InterruptedException {
        awaitRegistration();
        return provider.getApplications();
    }

    @NonNull
    @WorkerThread
    Map<String, String> getStoredClidMap() throws InterruptedException {
        awaitRegistration();
        return provider.getAppStatesCopy();
    }

    @NonNull
    @WorkerThread
    public String getClidForEntryPoint(@NonNull final AppEntryPoint entryPoint) throws InterruptedException {
        // Code 2 means the item registered for the type when no clid is stored yet.
        return resolveClid(entryPoint, 2);
    }

    /**
     * Main clid resolution method
     *
     * @return resolved clid; when none is stored for the entry point, behavior selects the item used:
     * 0 the item from the local manifest,
     * 1 the stored item, or the item for the type for versions 400 and above,
     * other values the item for the type
     * @noinspection WeakerAccess
     */
    @NonNull
    @WorkerThread
    String resolveClid(@NonNull final AppEntryPoint entryPoint, int behavior) throws InterruptedException {
        String clid;
        awaitRegistration();
        // "launcher" maps to type "application"; any other id that is not listed is used as the
        // type itself, for example "startup".
        switch (entryPoint.getId()) {
            case "widget":
                clid = getOrCreateClid(entryPoint, "widget", behavior);
                break;
            case "bar": {
                // The bar clid comes from bar storage rather than the provider and ignores the
                // behavior code; the backup is saved only when bar storage is enabled.
                ClidItem clidItem = barStorage.getClidItem(getOwnPackageName());
                if (clidItem == null) {
                    clidItem = getClidItemOrBackup("bar");
                    if (barStorage.isEnabled()) {
                        barStorage.saveClidItem(clidItem);
                    }
                }

                clid = clidItem.getClid();
            }
            break;
            case "label":
                clid = getOrCreateClid(entryPoint, "label", behavior);
                break;
            case "launcher":
                clid = getOrCreateClid(entryPoint, "application", behavior);
                break;
            default:
                clid = getOrCreateClid(entryPoint, entryPoint.getId(), behavior);
                break;
        }
        return clid;
    }

    @Nullable
    public String getClidOrNull(@NonNull final AppEntryPoint entryPoint) {
        try {
            return getClidForEntryPoint(entryPoint);
        } catch (InterruptedException e) {
            return null;
        }
    }

    @NonNull
    public String getOwnPackageName() {
        return ownPackageName;
    }

    @NonNull
    @WorkerThread
    public List<ClidItem> getClidItems() throws InterruptedException {
        awaitRegistration();
        synchronized (stateLock) {
            // Returns a copy so callers can iterate without holding stateLock.
            return new ArrayList<>(localClidItemsByKey.values());
        }
    }

    @NonNull
    @WorkerThread
    public List<ClidItem> getBarClidItems() throws InterruptedException {
        awaitRegistration();
        synchronized (stateLock) {
            // Yields a list holding null when no bar item was parsed for the own package.
            final ClidItem barClid = localClidItemsByKey.get(makeKey(getOwnPackageName(), "bar"));
            return Collections.singletonList(barClid);
        }
    }

    @Nullable
    @VisibleForTesting
    @WorkerThread
    String getChosenApplication(@NonNull String type) throws InterruptedException {
        awaitRegistration();
        String chosenApplication = null;
        String key = makeKey(getOwnPackageName(), type);
        synchronized (stateLock) {
            // A key that is absent falls back to the context's package, but a key that is present
            // with a null value returns null.
            if (chosenApplications.containsKey(key)) {
                chosenApplication = chosenApplications.get(key);
            } else {
                chosenApplication = context.getPackageName();
            }
        }

        return chosenApplication;
    }

    @NonNull
    ClidProvider getProvider() {
        return provider;
    }

    @WorkerThread
    public int getProviderState() throws InterruptedException {
        awaitRegistration();
        return provider.getReadyState();
    }

    /**
     * Called on the thread running updateDatabase; chosenApplication may be null.
     */
    public interface OnMaxVersionApplicationChangedListener {
        @WorkerThread
        void onMaxVersionApplicationChanged(@NonNull final String packageName,
                                            @NonNull final String type,
                                            @Nullable final String chosenApplication);
    }

    /**
     * Called after each updateDatabase that finds the provider state at 1.
     */
    public interface OnReadyStateListener {
        @WorkerThread
        void onReady();
    }
}
