/*
 * Polls live states for the segments of one trip and publishes them through LiveData while the
 * observed lifecycle is started. subscribe sets the route and creates the LiveData, and schedule
 * runs updateStates on a single-thread executor with a fixed delay. Lifecycle callbacks stop the
 * schedule on ON_STOP, restart it on ON_START and shut the executor down on ON_DESTROY.
 * updateStates builds the request keys and search context from the trip when they are missing,
 * mapping ESR codes to rasp codes through a station cursor. It then makes a blocking API call,
 * posts the result and writes the train states. Route fields shared between the caller's thread
 * and the executor are guarded by this object's monitor.
 */
package ru.yandex.rasp.interactors;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import ru.yandex.rasp.api.request.SearchContext;
import ru.yandex.rasp.api.request.SegmentKey;
import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.Trip;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.model.SegmentStates;
import ru.yandex.rasp.model.adapters.IncorrectDataException;
import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.ServerSettingsInteractor;

import timber.log.Timber;

@SuppressWarnings({"CanBeFinal", "FieldCanBeLocal"})
public class TripStateInteractor implements LifecycleObserver {

    private RetrofitFactory retrofitFactory;

    private Trip trip;
    private Station fromStation;
    private Station toStation;

    // The request keys and search context are built together in updateStates and cached until
    // setRoute clears both; null means they must be rebuilt.
    private List segmentKeys;
    private SearchContext searchContext;

    private boolean subscribed = false;
    // Time in milliseconds of the last finished update attempt. 0 means there has been none since
    // subscribe, which makes schedule wait a full interval.
    private long lastUpdateTime = 0;

    // Created anew by each subscribe and set to null by unsubscribe; updateStates posts to the
    // instance it read under the lock.
    private MutableLiveData tripLiveData;

    private ScheduledFuture updateFuture;
    private ScheduledThreadPoolExecutor executor;
    private int updateIntervalSeconds;
    private Lifecycle lifecycle;

    private Gson gson;

    private final ServerSettingsInteractor serverSettingsInteractor;
    private final TeaserInteractor teaserInteractor;

    // Held as a single Runnable, so every schedule call submits the same task.
    private final Runnable updateTask = TripStateInteractor.this::updateStates;

    public TripStateInteractor(Lifecycle lifecycle, ServerSettingsInteractor serverSettingsInteractor, TeaserInteractor teaserInteractor, RetrofitFactory retrofitFactory) {
        this.lifecycle = lifecycle;
        // Registering in the constructor means lifecycle events reach this object from the moment
        // it is created.
        this.lifecycle.addObserver(this);
        this.serverSettingsInteractor = serverSettingsInteractor;
        this.teaserInteractor = teaserInteractor;
        this.retrofitFactory = retrofitFactory;

        gson = new GsonBuilder().create();
    }

    private void applySegment(TripSegment tripSegment, Map esrRaspCodeMap) {
        // Segment ends are ESR codes. Both must map to non-empty rasp codes; otherwise the segment
        // is left out of the search context.
        String from = (String) esrRaspCodeMap.get(tripSegment.getFrom());
        String to = (String) esrRaspCodeMap.get(tripSegment.getTo());
        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)) {
            searchContext.addSegment(from, to);
        }
    }

    // Adds both segment ends to the ESR set for the cursor query. A SegmentKey is recorded when
    // either the arrival or the departure state has a key; a segment with neither adds no key.
    private void collectSegment(TripSegment tripSegment, Set codes) {
        codes.add(tripSegment.getFrom());
        codes.add(tripSegment.getTo());

        String arrivalSt = tripSegment.getArrivalStArrivalState() == null
                ? null
                : tripSegment.getArrivalStArrivalState().getKey();
        String departureSt = tripSegment.getDepartureStDepartureState() == null
                ? null
                : tripSegment.getDepartureStDepartureState().getKey();

        if (arrivalSt != null || departureSt != null) {
            segmentKeys.add(new SegmentKey(arrivalSt, departureSt));
        }
    }

    private void schedule() {
        Timber.d("schedule");
        if (executor == null) {
            // Created lazily and kept across stop and start; only releaseExecutor shuts it down.
            executor = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(1);
        }
        // the first run waits only for the rest of the interval since the last update
        int initialDelay = lastUpdateTime <= 0
                ? updateIntervalSeconds
                : updateIntervalSeconds - (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - lastUpdateTime);
        // Example: with a 30-second interval and the last update 12 seconds ago, the first run
        // comes after 18 seconds. If 45 seconds have passed, the delay is -15, which the executor
        // treats as running at once. Each later run starts 30 seconds after the previous one ends.
        updateFuture = executor.scheduleWithFixedDelay(updateTask,
                initialDelay,
                updateIntervalSeconds,
                TimeUnit.SECONDS
        );
    }

    // Synchronized like the block in updateStates, so a route change cannot interleave with
    // building the context. Clearing the cached keys and context forces a rebuild for the new
    // trip.
    private synchronized void setRoute(Trip trip, Station from, Station to) {
        this.trip = trip;
        this.fromStation = from;
        this.toStation = to;

        searchContext = null;
        segmentKeys = null;
    }

    private void updateStates() {
        Timber.d("Start update process");
        // Unlocked early exit when there is no subscription. The checks are repeated under the
        // lock because unsubscribe may clear these fields in between.
        if (tripLiveData == null || trip == null || fromStation == null || toStation == null) {
            return;
        }
        MutableLiveData liveData;
        List keys;
        SearchContext context;
        // Only the cache build and the reads of shared fields are locked. The network call below
        // works on local copies, so setRoute is not held up by it.
        synchronized (this) {
            liveData = tripLiveData;
            if (liveData == null || trip == null || fromStation == null || toStation == null) {
                return;
            }
            if (searchContext == null || segmentKeys == null) {
                List<TripSegment> tripSegments = trip.getSegments();
                segmentKeys = new ArrayList<>(tripSegments.size());
                searchContext = new SearchContext(tripSegments.size());
                Set esrCodes = new HashSet<>();

                // fill esrCodes
                if (fromStation.isMeta()) {
                    // A meta station is sent as a city by its ESR code and is not looked up. An
                    // ordinary station's ESR code goes into the set to be mapped to a rasp code.
                    searchContext.setCityFrom(fromStation.getEsr());
                } else {
                    esrCodes.add(fromStation.getEsr());
                }
                if (toStation.isMeta()) {
                    searchContext.setCityTo(toStation.getEsr());
                } else {
                    esrCodes.add(toStation.getEsr());
                }
                for (TripSegment tripSegment : tripSegments) {
                    // A transfer segment contributes its inner segments, not itself.
                    if (tripSegment.isTransfer()) {
                        List transferSegments = tripSegment.getTransferSegments();
                        for (Object transferObject : transferSegments) {
                            TripSegment transferSegment = (TripSegment) transferObject;
                            collectSegment(transferSegment, esrCodes);
                        }
                    } else {
                        collectSegment(tripSegment, esrCodes);
                    }
                }

                // fill context and segment key lists
                Cursor cursor = DaoProvider.getInstance().getStationDao().queryCursorByCodes(esrCodes);
                // Each row maps an ESR code to a rasp code; if two rows share an ESR code, the
                // later row wins.
                Map esrRaspCodeMap = new HashMap(cursor.getCount());
                int esrColumnIndex = cursor.getColumnIndex("esr");
                int raspCodeColumnIndex = cursor.getColumnIndex("raspCode");
                while (cursor.moveToNext()) {
                    String esr = cursor.getString(esrColumnIndex);
                    String raspCode = cursor.getString(raspCodeColumnIndex);
                    esrRaspCodeMap.put(esr, raspCode);
                }
                // The cursor is read to the end and closed here; everything after this uses the
                // map.
                cursor.close();
                if (!fromStation.isMeta()) {
                    String esr = (String) esrRaspCodeMap.get(fromStation.getEsr());
                    // An ESR code missing from the cursor results sets a null station in the
                    // context.
                    searchContext.setStationFrom(esr);
                }
                if (!toStation.isMeta()) {
                    String esr = (String) esrRaspCodeMap.get(toStation.getEsr());
                    searchContext.setStationTo(esr);
                }

                // A second pass over the segments is needed because rasp codes are known only
                // after the cursor query over all the collected ESR codes.
                for (TripSegment tripSegment : tripSegments) {
                    if (tripSegment.isTransfer()) {
                        List transferSegments = tripSegment.getTransferSegments();
                        for (Object transferObject : transferSegments) {
                            TripSegment transferSegment = (TripSegment) transferObject;
                            applySegment(transferSegment, esrRaspCodeMap);
                        }
                    } else {
                        applySegment(tripSegment, esrRaspCodeMap);
                    }
                }
            }
            keys = segmentKeys;
            context = searchContext;
        }

        SegmentStates segmentStates;
        try {
            // Synchronous execute on the executor thread; the keys and context are serialized to
            // JSON with Gson.
            final Response<SegmentStates> segmentStatesResponse = retrofitFactory.getRaspApiService()
                    .searchDynamicData(gson.toJson(keys), gson.toJson(context)).execute();

            if (segmentStatesResponse.isSuccessful()) {
                Timber.d("Successfully received Segment states");
                segmentStates = segmentStatesResponse.body();
                // postValue is used because this runs off the main thread. An empty body posts
                // null; otherwise it posts the states paired with the result of saving their
                // teasers.
                liveData.postValue((segmentStates == null)
                        ? null
                        : new Pair<>(segmentStates, teaserInteractor.saveTeasers(segmentStates.getTeasers())));
                // The database and settings are updated only for a non-null body; an unsuccessful
                // response changes neither the LiveData nor stored data.
                if (segmentStates != null) {
                    DaoProvider.getInstance().getTripSegmentDao().applyTrainStates(
                            segmentStates.getDepartureStArrivalStates(),
                            segmentStates.getDepartureStDepartureStates(),
                            segmentStates.getArrivalStArrivalStates(),
                            segmentStates.getArrivalStDepartureStates());
                    serverSettingsInteractor.applySettings(segmentStates.getSettings());
                }
            }
        } catch (IOException exception) {
            Timber.e(exception);
        } catch (IncorrectDataException exception) {
            exception.printStackTrace();
            AnalyticsUtil.ErrorEvents.reportIncorrectData(exception);
        }
        // Recorded after success and failure alike, so schedule measures the next delay from the
        // last attempt.
        lastUpdateTime = System.currentTimeMillis();
    }

    public LiveData subscribe(Trip trip, Station from,
                              Station to,
                              int updateIntervalSeconds) {
        Timber.d("subscribe");
        subscribed = true;

        this.updateIntervalSeconds = updateIntervalSeconds;
        // Resetting to 0 makes the first update of a new subscription wait a full interval.
        lastUpdateTime = 0;

        setRoute(trip, from, to);
        // Cancels the schedule of any previous subscription before the new LiveData is created.
        stopUpdates();
        tripLiveData = new MutableLiveData();

        // Scheduling starts now only if the lifecycle is already started; otherwise startUpdates
        // starts it on ON_START.
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            schedule();
        }
        return tripLiveData;
    }

    public void unsubscribe() {
        Timber.d("unsubscribe");
        subscribed = false;
        // Clearing the LiveData and the route makes any run that starts afterwards return at its
        // null checks.
        tripLiveData = null;
        setRoute(null, null, null);
        stopUpdates();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void startUpdates() {
        Timber.d("startUpdates");
        // Guarded so that ON_START without a subscription, or with a schedule already running,
        // does not add a second schedule.
        if (subscribed && updateFuture == null) {
            schedule();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stopUpdates() {
        Timber.d("stopUpdates");
        Future future = updateFuture;
        if (future != null) {
            // cancel(true) also interrupts a run in progress; updateFuture is cleared so that
            // startUpdates can schedule again.
            future.cancel(true);
            updateFuture = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void releaseExecutor() {
        stopUpdates();
        if (executor != null) {
            // shutdownNow stops the worker thread; a later schedule call would create a new
            // executor.
            executor.shutdownNow();
            executor = null;
        }
    }
}
