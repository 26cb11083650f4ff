/*
 * Decides when informer data is refreshed, fetches it through the retrievers from the retrievers
 * provider, keeps an in-memory map of the latest data per informer and asks the update scheduler
 * for the next run. Requests enter through requestUpdate, which queues them, and only the call
 * that found the queue empty drains it. Each queued request goes through doUpdateInformers, which
 * either hands off to checkUpdateDelay to postpone the work by a random delay or runs
 * performUpdate directly. performUpdate fetches fresh data, records the outcome in the
 * preferences, refreshes the in-memory map from the retrievers' caches and schedules the next run
 * from the shortest informer TTL, clamped between the adjusted attempt interval and one day. The
 * map is guarded by lock, and the pending queue's check-and-add and poll-and-check steps share the
 * queue's own monitor.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import ru.yandex.searchlib.notification.NotificationConfig;
import ru.yandex.searchlib.preferences.InformersDataPreferences;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.util.CollectionUtils;
import ru.yandex.searchlib.util.LocationUpdater;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.NetworkUtil;

class StandaloneInformersUpdater extends BaseInformersUpdater {

    /**
     * Base minimum gap between update attempts. After timeMachine.adjust in getMinUpdateInterval,
     * it is both the lower clamp for the next scheduled delay and the window in which initialize
     * declines to fetch again.
     */
    @VisibleForTesting
    static final long updateAttemptInterval = TimeUnit.MINUTES.toMillis(10);
    /**
     * Used by calculateUpdateDelay when no TTL is known (Long.MAX_VALUE). Unlike the other
     * intervals, it is not passed through timeMachine.adjust.
     */
    private static final long defaultUpdateInterval = TimeUnit.MINUTES.toMillis(15);
    /**
     * Upper clamp for the computed delay. initialize also uses it, adjusted, as the wait before
     * the next run when no informer is enabled.
     */
    @VisibleForTesting
    static final long maxUpdateInterval = TimeUnit.DAYS.toMillis(1);
    /**
     * getRandomDelay draws uniformly from zero up to, but not including, this value.
     */
    @VisibleForTesting
    static final long maxRandomDelay = TimeUnit.SECONDS.toMillis(30);
    /**
     * A random delay below this is not scheduled; scheduleUpdateDelay runs the update at once
     * instead.
     */
    @VisibleForTesting
    static final long minDelay = TimeUnit.SECONDS.toMillis(1);
    /**
     * A recorded delay counts as passed once less than this much of it remains.
     */
    @VisibleForTesting
    static final long delayTolerance = TimeUnit.SECONDS.toMillis(1);

    @NonNull
    private final LocalPreferencesHelper preferencesHelper;
    @NonNull
    private final InformersConsumers consumers;
    @NonNull
    private final InformersRetrieversProvider retrieversProvider;
    @NonNull
    private final NotificationConfig notificationConfig;
    @NonNull
    private final MetricaLogger metricaLogger;
    @NonNull
    private final TimeMachine timeMachine;
    /**
     * Guards every read and write of informersCache.
     */
    @NonNull
    private final Object lock = new Object();
    /**
     * Maps informer name to its last known data. updateCache stores null for requested names that
     * have no data, so a null value means looked up but empty.
     */
    @NonNull
    private final Map<String, InformerData> informersCache;
    /**
     * Each entry is the fromAlarm flag of one queued request. The head stays in the queue while it
     * is processed, so a concurrent requestUpdate sees the queue as non-empty and does not start a
     * second drain.
     */
    @NonNull
    private final ConcurrentLinkedQueue<Boolean> pendingUpdates = new ConcurrentLinkedQueue<>();

    StandaloneInformersUpdater(@NonNull LocalPreferencesHelper preferencesHelper,
                               @NonNull InformersConsumers consumers,
                               @NonNull InformersRetrieversProvider retrieversProvider,
                               @NonNull NotificationConfig notificationConfig,
                               @NonNull MetricaLogger metricaLogger,
                               @NonNull TimeMachine timeMachine) {
        this.preferencesHelper = preferencesHelper;
        this.consumers = consumers;
        this.retrieversProvider = retrieversProvider;
        this.notificationConfig = notificationConfig;
        this.metricaLogger = metricaLogger;
        this.timeMachine = timeMachine;
        informersCache = new HashMap<>();
    }

    /**
     * Returns the latest last update time among all retrievers.
     */
    private long getMaxRetrieverTtl(@NonNull final Context context) {
        // Stays zero when the provider yields no retrievers. performUpdate calls this before and
        // after a fetch and treats an unchanged value as no newly accepted data.
        long result = 0;

        for (InformersRetriever retriever : retrieversProvider.getRetrievers()) {
            result = Math.max(result, retriever.getLastUpdateTime(context));
        }
        return result;
    }

    /**
     * Picks, for each enabled informer name, the fresh entry when present and otherwise the cached
     * one. For example, fresh {a}, cache {a, b} and names {a, b, c} give a from fresh, b from
     * cache and no entry for c. The TTL of that merged map becomes the next delay.
     */
    private long calculateUpdateDelay(@NonNull Context context,
                                      @Nullable Map<String, InformerData> freshInformers) {
        Map<String, InformerData> informers;
        // Reads informersCache under lock so that a concurrent updateCache cannot change it midway
        // through the merge.
        synchronized (lock) {
            final Set<String> informerNames = getInformerNames(consumers.getSettings());
            final Map<String, InformerData> cache = informersCache;
            if (CollectionUtils.isNullOrEmpty(informerNames)) {
                informers = null;
            } else if (CollectionUtils.isMapNullOrEmpty(freshInformers)) {
                informers = filterInformers(cache, informerNames);
            } else if (CollectionUtils.isMapNullOrEmpty(cache)) {
                informers = filterInformers(freshInformers, informerNames);
            } else {
                informers = new HashMap<>(informerNames.size());

                for (String name : informerNames) {
                    InformerData data = freshInformers.get(name);
                    if (data == null) {
                        data = cache.get(name);
                    }
                    if (data != null) {
                        informers.put(name, data);
                    }
                }
            }
        }

        // Returns Long.MAX_VALUE when the merged map is null or empty, and otherwise the smallest
        // delay-after-update reported by the retrievers.
        long ttl = TtlHelper.getInformersTtl(context, retrieversProvider.getRetrievers(), informers);

        if (ttl == Long.MAX_VALUE) {
            // Without any data or limit, fall back to the fixed fifteen minutes.
            ttl = defaultUpdateInterval;
        } else {
            // Clamps the TTL into [adjusted attempt interval, one day]. With an identity time
            // machine, 2 minutes becomes 10 minutes, 2 days becomes 1 day, and 30 minutes stays as
            // it is.
            ttl = Math.min(Math.max(getMinUpdateInterval(), ttl), maxUpdateInterval);
        }
        return ttl;
    }

    /**
     * Collects already cached data for the given names from every retriever that serves at least
     * one of them, keeps only the requested names and writes the result into informersCache. The
     * result is null when no retriever had anything.
     */
    @Nullable
    private Map<String, InformerData> retrieveInformers(@NonNull final Context context,
                                                        @NonNull final Set<String> informers) {
        Map<String, InformerData> cachedInformers = null;

        Map<String, InformerData> commonCachedInformers = null;

        for (InformersRetriever retriever : retrieversProvider.getRetrievers()) {
            // Skips retrievers whose enabled ids share no name with the request.
            if (!Collections.disjoint(informers, retriever.getIdsProvider().getEnabledIds())) {
                Map<String, InformerData> retrievedFromCache = retriever.getCachedInformers(context, informers);
                if (!CollectionUtils.isMapNullOrEmpty(retrievedFromCache)) {
                    if (commonCachedInformers == null) {
                        commonCachedInformers = new HashMap<>(informers.size());
                    }
                    // When two retrievers return the same name, the later one in provider order
                    // wins.
                    commonCachedInformers.putAll(retrievedFromCache);
                }
            }
        }

        // Drops any extra names a retriever returned beyond those requested.
        if (!CollectionUtils.isMapNullOrEmpty(commonCachedInformers)) {
            for (String name : informers) {
                InformerData data = commonCachedInformers.get(name);
                if (data != null) {
                    if (cachedInformers == null) {
                        cachedInformers = new HashMap<>(commonCachedInformers.size());
                    }
                    cachedInformers.put(name, data);
                }
            }
        }

        // Runs even when nothing was found, so every requested name is overwritten with null and
        // no stale entry survives.
        updateCache(informers, cachedInformers);
        return cachedInformers;
    }

    @Nullable
    private static Map<String, InformerData> filterInformers(@Nullable Map<String, InformerData> map, @NonNull Set<String> names) {
        Map<String, InformerData> result = null;
        if (!CollectionUtils.isMapNullOrEmpty(map)) {
            result = new HashMap<>(map.size());
            result.putAll(map);
            for (Iterator<Map.Entry<String, InformerData>> iterator = result.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry entry = iterator.next();
                if (!names.contains(entry.getKey())) {
                    iterator.remove();
                }
            }
        }
        return result;
    }

    @NonNull
    private InformersDataPreferences getInformersPreferences() {
        return preferencesHelper.getMigratedPreferences().getInformersDataPreferences();
    }

    /**
     * Every name in informers gets an entry, null when the map lacks it or is null. Names outside
     * the collection keep their previous entries.
     */
    private void updateCache(@NonNull Collection<String> informers,
                             @Nullable Map<String, InformerData> cachedInformers) {
        synchronized (lock) {
            for (String informer : informers) {
                InformerData data = cachedInformers != null ? cachedInformers.get(informer) : null;
                informersCache.put(informer, data);
            }
        }
    }

    /**
     * Stores the newest retriever update time as the last successful update, then sends the
     * updated notification through InformerDataUpdateHelper.
     */
    public void saveTtl(@NonNull final Context context) {
        final long newUpdateTime = getMaxRetrieverTtl(context);

        getInformersPreferences().setLastSuccessfulUpdate(newUpdateTime);

        InformerDataUpdateHelper.sendUpdated(context);
    }

    @VisibleForTesting
    int performUpdate(@NonNull Context context, @Nullable final Set<String> informersToUpdate) {
        boolean informersUpdateDiscarded;
        boolean forceReschedule;
        int status;
        final Map<String, InformerData> freshInformers;

        if (!CollectionUtils.isNullOrEmpty(informersToUpdate)) {
            if (Log.isEnabled()) {
                Log.d("[SL:StandaloneInformersUpdater]", "Update informers: [" + TextUtils.join(", ", informersToUpdate) + "]");
            }

            // Runs before any fetch, so it happens whatever the fetch returns.
            getInformersPreferences().markUpdated();

            // Despite the name, this only sends the update-started notification.
            resetInformersData(context);

            // Comparing this with the value after the fetch shows whether any retriever advanced
            // its last update time.
            final long oldUpdateTime = getMaxRetrieverTtl(context);

            freshInformers = retrieveUpdatedInformers(context, informersToUpdate);

            final long minUpdateTime = getMaxRetrieverTtl(context);

            if (CollectionUtils.isMapNullOrEmpty(freshInformers)) {
                informersUpdateDiscarded = true;
                forceReschedule = true;
                status = 4;
            } else if (oldUpdateTime == minUpdateTime) {
                informersUpdateDiscarded = true;
                forceReschedule = false;
                status = 1;
            } else {
                informersUpdateDiscarded = false;
                forceReschedule = false;
                status = 0;
            }
        } else {
            Log.d("[SL:StandaloneInformersUpdater]", "No informers to update is specified");

            informersUpdateDiscarded = true;
            freshInformers = null;
            forceReschedule = true;
            status = 5;
        }

        if (!informersUpdateDiscarded) {
            Log.d("[SL:StandaloneInformersUpdater]", "New valid informers data received");

            getInformersPreferences().setDataInvalid(false);
        }

        // Statuses 0 and 1 save the TTL and send the updated notification. Statuses 4 and 5 send
        // the cancelled notification instead.
        if (!CollectionUtils.isMapNullOrEmpty(freshInformers)) {
            saveTtl(context);
        } else {
            InformerDataUpdateHelper.sendUpdateCancelled(context);
        }

        // Reloads informersCache from the retrievers' own caches for the requested names,
        // including after a failed fetch. The delay computed next therefore sees the current
        // cached data.
        if (!CollectionUtils.isNullOrEmpty(informersToUpdate)) {
            retrieveInformers(context, informersToUpdate);
        }
        scheduleUpdate(context, forceReschedule, calculateUpdateDelay(context, freshInformers));
        return status;
    }

    @Nullable
    @VisibleForTesting
    Map<String, InformerData> retrieveUpdatedInformers(
            @NonNull Context context,
            @Nullable final Collection<String> informersToUpdate) {
        if (CollectionUtils.isNullOrEmpty(informersToUpdate)) {
            return null;
        }

        final Collection<String> allInformers = getInformerNames(consumers.getSettings());
        if (CollectionUtils.isNullOrEmpty(allInformers)) {
            return null;
        }

        Map<String, InformerData> freshInformers = null;

        for (InformersRetriever retriever : retrieversProvider.getRetrievers()) {
            Set<String> allRetrieverInformers = retriever.getIdsProvider().getEnabledIds();
            // A retriever with no enabled ids, or none among the request, is not called at all.
            if (allRetrieverInformers.isEmpty() ||
                    Collections.disjoint(informersToUpdate, allRetrieverInformers)) {
                continue;
            }
            Set<String> retrieverInformers = new HashSet<>(allRetrieverInformers);
            retrieverInformers.retainAll(allInformers);
            if (!CollectionUtils.isNullOrEmpty(retrieverInformers)) {
                final Map<String, InformerData> retrievedInformers = retriever.retrieveInformers(context, retrieverInformers);
                if (!CollectionUtils.isMapNullOrEmpty(retrievedInformers)) {
                    if (freshInformers == null) {
                        freshInformers = new HashMap<>(allInformers.size());
                    }
                    freshInformers.putAll(retrievedInformers);
                }
            }
        }
        return freshInformers;
    }

    @VisibleForTesting
    void scheduleUpdate(@NonNull Context context, boolean forceReschedule, long delayInMs) {
        InformerDataUpdateSchedulerProvider.getScheduler(context).scheduleNextUpdate(context, forceReschedule, delayInMs);
    }

    @VisibleForTesting
    void scheduleUpdateOnce(@NonNull Context context, boolean forceReschedule, long delayInMs) {
        if (!InformerDataUpdateSchedulerProvider.getScheduler(context).isUpdateScheduled(context)) {
            scheduleUpdate(context, forceReschedule, delayInMs);
        } else {
            Log.d("[SL:StandaloneInformersUpdater]", "Informers update already scheduled");
        }
    }

    @VisibleForTesting
    int doUpdateInformers(@NonNull final Context context, boolean fromAlarm) {
        final InformersSettings settings = consumers.getSettings();
        Set<String> needToUpdate = getInformerNames(settings);

        if (!fromAlarm) {
            needToUpdate = filterExpiredInformers(context, needToUpdate);
        }
        addTrendInformers(needToUpdate, settings);

        boolean canDelay = isDelayAllowed();

        Log.d("[SL:StandaloneInformersUpdater]", "Is delay of informers update allowed: " + canDelay);

        if (canDelay && !fromAlarm && !CollectionUtils.isNullOrEmpty(needToUpdate)) {
            return checkUpdateDelay(context, needToUpdate);
        } else {
            return performUpdate(context, needToUpdate);
        }
    }

    @VisibleForTesting
    int processPendingUpdates(@NonNull Context context) {
        int result = 5;
        Boolean fromAlarm = null;

        for (;;) {
            // Peeks rather than polls, so the entry is removed only after its update finishes.
            Boolean fromAlarmCurrent = pendingUpdates.peek();
            if (fromAlarmCurrent == null) {
                break;
            }

            if (fromAlarm == null || (!fromAlarm && fromAlarmCurrent)) {
                result = Math.min(result, doUpdateInformers(context, fromAlarmCurrent));
                fromAlarm = fromAlarmCurrent;
            } else {
                Log.d("[SL:StandaloneInformersUpdater]", "Informer update skipped because just updated");
            }

            // The poll and the empty check share the monitor that requestUpdate uses, so a request
            // added after the final poll finds the queue empty and starts its own drain.
            synchronized (pendingUpdates) {
                pendingUpdates.poll();
                if (pendingUpdates.isEmpty()) {
                    break;
                }
            }
        }
        return result;
    }

    @WorkerThread
    int requestUpdate(@NonNull Context context, boolean fromAlarm) {
        final boolean empty;
        synchronized (pendingUpdates) {
            empty = pendingUpdates.isEmpty();
            pendingUpdates.add(fromAlarm);
        }

        return empty ? processPendingUpdates(context) : 3;
    }

    @VisibleForTesting
    int scheduleUpdateDelay(@NonNull Context context, @NonNull Set<String> informers,
                            long minTtl, @Nullable Long timeSinceLastUpdate) {
        long delayInMs = getRandomDelay();
        if (delayInMs < minDelay) {
            return performUpdate(context, informers);
        }

        metricaLogger.reportInformersUpdateDelayed(delayInMs, minTtl, timeSinceLastUpdate);

        scheduleUpdate(context, false, delayInMs);

        getInformersPreferences().setUpdateDelayed(delayInMs);

        return 2;
    }

    @Override
    public void initialize(@NonNull final Context context) {
        final InformersSettings settings = consumers.getSettings();

        @Nullable
        final Set<String> informers = getInformerNames(settings);

        if (CollectionUtils.isNullOrEmpty(informers)) {
            scheduleUpdate(context, false, timeMachine.adjust(maxUpdateInterval));
            return;
        }

        final InformersDataPreferences preferences = getInformersPreferences();
        final boolean isDataInvalid = preferences.isDataInvalid();

        final Map<String, InformerData> cachedInformers;
        // When the data is marked invalid and the connection type is 1, the flag and last update
        // are reset and every retriever is reset. The cache is treated as empty, so every informer
        // needs updating.
        if (isDataInvalid && NetworkUtil.getConnectionType(context) == 1) {
            Log.d("[SL:StandaloneInformersUpdater]", "Informers cache marked as invalid. Reset cache.");

            preferences.setDataInvalid(false);
            preferences.resetLastUpdate();
            for (InformersRetriever retriever : retrieversProvider.getRetrievers()) {
                retriever.reset();
            }
            cachedInformers = null;
        } else {
            cachedInformers = retrieveInformers(context, informers);
        }

        Set<String> needToUpdate = null;
        if (!informers.isEmpty()) {
            // Names whose cached data is missing or null need a fetch.
            if (CollectionUtils.isMapNullOrEmpty(cachedInformers)) {
                needToUpdate = new HashSet<>(informers);
            } else {
                needToUpdate = new HashSet<>(informers.size());
                for (String name : informers) {
                    if (cachedInformers.get(name) == null) {
                        needToUpdate.add(name);
                    }
                }
            }
        }
        if (CollectionUtils.isNullOrEmpty(needToUpdate)) {
            Log.d("[SL:StandaloneInformersUpdater]", "No informers to update");

            scheduleUpdateOnce(context, false, calculateUpdateDelay(context, cachedInformers));

            return;
        }
        final Long lastUpdate = preferences.getLastUpdate();
        // Skips fetching if the last recorded update lies within the adjusted attempt interval.
        // For example, an update 4 minutes ago with a 10-minute interval only schedules a later
        // run.
        if (lastUpdate != null && lastUpdate + getMinUpdateInterval() >= System.currentTimeMillis()) {
            if (Log.isEnabled()) {
                Log.d("[SL:StandaloneInformersUpdater]", "Last update attempt was less than " +
                        getMinUpdateInterval() + " ago");
            }

            scheduleUpdateOnce(context, false, calculateUpdateDelay(context, cachedInformers));

            return;
        }

        if (Log.isEnabled()) {
            Log.d("[SL:StandaloneInformersUpdater]", context.getPackageName() + " request new data for informers!");
        }

        // needToUpdate only passes updateInformers' emptiness check; the scheduler start does not
        // receive the names.
        updateInformers(context, settings, needToUpdate, false);
    }

    @Override
    public void release() {
        final InformersRetriever trendRetriever = retrieversProvider.getTrendRetriever();

        if (trendRetriever != null) {
            trendRetriever.reset();
        }
    }

    @Override
    public void updateInformers(@NonNull Context context, @Nullable InformersSettings settings,
                                @Nullable Collection<String> informers, boolean forceReschedule) {
        if (!forceReschedule && CollectionUtils.isNullOrEmpty(informers)) {
            return;
        }

        if (Log.isEnabled()) {
            Log.d("[SL:StandaloneInformersUpdater]", context.getPackageName() + " will request new data for informers!");
        }

        InformerDataUpdateSchedulerProvider.getScheduler(context).startUpdate(context, forceReschedule);
    }

    @NonNull
    @WorkerThread
    @Override
    public Map<String, InformerData> loadInformersData(@NonNull Context context) {
        Set<String> names = getInformerNames(consumers.getSettings());

        if (CollectionUtils.isNullOrEmpty(names)) {
            return Collections.emptyMap();
        }

        Map<String, InformerData> t;
        synchronized (lock) {
            t = filterInformers(informersCache, names);
        }
        if (t == null) {
            t = Collections.emptyMap();
        }
        return t;
    }

    @Override
    public void scheduleUpdates(@NonNull Context context) {
        InformerDataUpdateSchedulerProvider.getScheduler(context).startUpdate(context, false);
    }

    @VisibleForTesting
    void addTrendInformers(@Nullable Set<String> informers, @NonNull InformersSettings settings) {
        if (!CollectionUtils.isNullOrEmpty(informers)) {
            InformersRetriever trendRetriever = retrieversProvider.getTrendRetriever();
            if (trendRetriever != null && settings.isInformerEnabled("trend")) {
                informers.addAll(trendRetriever.getIdsProvider().getEnabledIds());
            }
        }
    }

    @NonNull
    public UpdateHandler createUpdateHandler(@NonNull Context context) {
        return new LocationAwareUpdateHandler(context, new LocationUpdater(context), this);
    }

    @VisibleForTesting
    int checkUpdateDelay(@NonNull Context context, @NonNull Set<String> informers) {
        if (Log.isEnabled()) {
            Log.d("[SL:StandaloneInformersUpdater]", "Check if update delay is needed for informers: [" +
                    TextUtils.join(", ", informers) + "]");
        }

        long delayedTime = getInformersPreferences().getUpdateDelayedTime();
        long currentTime = System.currentTimeMillis();

        if (delayedTime != 0) {
            long delayedDuration = getInformersPreferences().getUpdateDelayedDuration();

            long concurrentDuration = currentTime - delayedTime;
            // For example, a recorded 20-second delay with 19.5 seconds elapsed leaves 0.5
            // seconds, which is under the one-second tolerance, so the delay counts as passed.
            if (isDelayPassed(delayedDuration, concurrentDuration)) {
                Log.d("[SL:StandaloneInformersUpdater]", "Update delay is not needed. Waiting time've already passed.");

                getInformersPreferences().resetUpdateDelay();

                return performUpdate(context, informers);
            } else {
                Log.d("[SL:StandaloneInformersUpdater]", "Skipping update delay. Waiting time is in progress.");

                metricaLogger.reportSkipInformersUpdateDelay(delayedDuration, concurrentDuration);

                return 5;
            }
        } else {
            Long timeSinceLastUpdate = getTimeSinceLastAttempt(currentTime);

            long minTtl = getMinTtl(context, informers);

            if (isDelayNeeded(minTtl, timeSinceLastUpdate)) {
                Log.d("[SL:StandaloneInformersUpdater]", "Scheduling update delay. Time since last attempt > 2*TTL.");

                return scheduleUpdateDelay(context, informers, minTtl, timeSinceLastUpdate);
            } else {
                Log.d("[SL:StandaloneInformersUpdater]", "Update delay is not needed. Time since last attempt <= 2*TTL.");

                return performUpdate(context, informers);
            }
        }
    }

    @VisibleForTesting
    long getMinTtl(@NonNull Context context, @NonNull Set<String> informers) {
        TtlHelper minTtl = TtlHelper.obtain();
        try {
            for (InformersRetriever retriever : retrieversProvider.getRetrievers()) {
                minTtl.mergeTtl(retriever.getUpdateDelay(context, informers));
            }
            return minTtl.getTtl();
        } finally {
            minTtl.release();
        }
    }

    @Nullable
    @VisibleForTesting
    Set<String> getInformerNames(@NonNull InformersSettings settings) {
        final Collection<InformersRetriever> retrievers = retrieversProvider.getRetrievers();
        int count = 0;
        Set<String> informers;
        for (InformersRetriever retriever: retrievers) {
            count += retriever.getIdsProvider().getEnabledIds().size();
        }
        if (count == 0) {
            informers = Collections.emptySet();
        } else {
            informers = new LinkedHashSet<>(count);
            for (InformersRetriever retriever: retrievers) {
                informers.addAll(retriever.getIdsProvider().getEnabledIds());
            }
        }
        return InformerDataUpdateHelper.filterEnabled(settings, informers);
    }

    @Nullable
    @VisibleForTesting
    Set<String> filterExpiredInformers(@NonNull Context context, @Nullable Set<String> informers) {
        if (!CollectionUtils.isNullOrEmpty(informers)) {
            Set<String> nonUpdatable = new HashSet<>(informers);
            for (InformersRetriever retriever: retrieversProvider.getRetrievers()) {
                Set<String> candidates = retriever.getIdsProvider().getEnabledIds();
                Set<String> capturedByRetriever = new HashSet<>(candidates);
                capturedByRetriever.retainAll(nonUpdatable);
                if (!capturedByRetriever.isEmpty()) {
                    Map<String, InformerData> retrievedDataFromCache =
                            retriever.getCachedInformers(context, capturedByRetriever);
                    if (retrievedDataFromCache != null) {
                        for (String item: capturedByRetriever) {
                            final InformerData informerData = retrievedDataFromCache.get(item);
                            // Missing data counts as expired, so such names stay in the update
                            // set.
                            if (!TtlHelper.isExpired(context, timeMachine, retriever, informerData)) {
                                nonUpdatable.remove(item);
                            }
                        }
                    }
                }
            }
            return nonUpdatable;
        } else {
            return null;
        }
    }

    @VisibleForTesting
    long getMinUpdateInterval() {
        return timeMachine.adjust(updateAttemptInterval);
    }

    @VisibleForTesting
    long getRandomDelay() {
        return (long)(Math.random() * maxRandomDelay);
    }

    @Nullable
    @VisibleForTesting
    Long getTimeSinceLastAttempt(final long currentTime) {
        @Nullable Long lastUpdate = getInformersPreferences().getLastUpdate();
        return lastUpdate == null ? null : currentTime - lastUpdate;
    }

    @VisibleForTesting
    boolean isDelayNeeded(long minTtl, final @Nullable Long timeSinceLastUpdate) {
        if (minTtl == Long.MAX_VALUE) {
            return false;
        }

        if (timeSinceLastUpdate == null) {
            return false;
        }

        return timeSinceLastUpdate > 2 * minTtl;
    }

    @VisibleForTesting
    boolean isDelayPassed(long delayedDuration, long concurrentDuration) {
        long delayRemaining = delayedDuration - concurrentDuration;
        return delayRemaining < delayTolerance;
    }

    @VisibleForTesting
    boolean isDelayAllowed() {
        return notificationConfig.isInformersUpdateDelayAllowed();
    }

    public void resetInformersData(@NonNull final Context context) {
        InformerDataUpdateHelper.sendUpdateStarted(context);
    }
}
