/*
 * Holds the state of a station timetable screen. loadTimetable starts a local query and a remote
 * fetch for one station and day, and their results land in LiveData that the screen observes. The
 * local list is sorted by departure, published as the timetable, and turned into a direction list
 * on DirectionsLoadedBus. When the remote fetch asks for it, refreshSubject makes the local query
 * run again. currentStation and day are shared by both loads, so loadTimetable must run before
 * reloadRemoteTimetable, and clearTimetable resets both fields.
 */
package ru.yandex.rasp.ui.main.station;

import android.location.Location;
import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit2.HttpException;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.arch.BaseViewModel;
import ru.yandex.rasp.bus.DirectionsLoadedBus;
import ru.yandex.rasp.core.location.api.LocationData;
import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.StationThread;
import ru.yandex.rasp.interactors.RecentSearchInteractor;
import ru.yandex.rasp.interactors.StationInteractor;
import ru.yandex.rasp.interactors.TimetableInteractor;
import ru.yandex.rasp.ui.main.search.TeaserData;
import ru.yandex.rasp.ui.main.settings.PreferencesBus;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.arch.BlockingLiveData;
import ru.yandex.rasp.util.arch.SingleLiveEvent;
import ru.yandex.rasp.util.preferences.Prefs;
import ru.yandex.rasp.util.rx.Optional;

import timber.log.Timber;

public class TimetableViewModel extends BaseViewModel {
    /**
     * Pattern used to parse departure and arrival strings when sorting threads.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Label passed to the remote fetch, as set by loadTimetable; onFilterChanged supplies today,
     * tomorrow or the raw date.
     */
    private String day;
    private Disposable loadTimetableDisposable;
    private Location location;
    private Disposable remoteTimetableDisposable;
    private Disposable stationDisposable;
    private SingleLiveEvent filterResultEvent;
    /**
     * Emits a token each time the local query should run again; see refreshTrigger.
     */
    private final PublishSubject<Object> refreshSubject;
    private MutableLiveData teaserLiveData;
    private MutableLiveData timetableLiveData;
    private final DirectionsLoadedBus directionsLoadedBus;
    public final StationTimetableFilter filter;
    private BlockingLiveData loadingStateLiveData;
    private MutableLiveData primaryFlagLiveData;
    private MutableLiveData secondaryFlagLiveData;
    /**
     * Empty until loadTimetable runs, and empty again after clearTimetable; loadRemoteTimetable
     * reads it without checking.
     */
    private Optional currentStation;
    private final PreferencesBus preferencesBus;
    private final TimetableInteractor timetableInteractor;
    private final RecentSearchInteractor recentSearchInteractor;
    private final StationInteractor stationInteractor;
    private MutableLiveData stationLiveEvent;

    public TimetableViewModel(TimetableInteractor timetableInteractor, RecentSearchInteractor recentSearchInteractor, PreferencesBus preferencesBus, DirectionsLoadedBus directionsLoadedBus, LocationManager locationManager, StationInteractor stationInteractor) {
        this.stationLiveEvent = new SingleLiveEvent();
        this.timetableLiveData = new MutableLiveData();
        this.teaserLiveData = new MutableLiveData();
        this.loadingStateLiveData = new BlockingLiveData();
        this.primaryFlagLiveData = new MutableLiveData();
        this.secondaryFlagLiveData = new MutableLiveData();
        this.filterResultEvent = new SingleLiveEvent();
        this.refreshSubject = PublishSubject.create();
        this.currentStation = Optional.empty();
        this.preferencesBus = preferencesBus;
        this.timetableInteractor = timetableInteractor;
        this.recentSearchInteractor = recentSearchInteractor;
        this.directionsLoadedBus = directionsLoadedBus;
        this.stationInteractor = stationInteractor;
        // Location updates flow from construction on; an error is logged and reported rather than
        // dropped.
        addDisposable(locationManager.requestLocation().subscribe(this::onLocationChanged, e -> reportError(e)));
        this.filter = new StationTimetableFilter();
        subscribeToBuses();
    }

    private void subscribeToBuses() {
        TimetableViewModel model = this;
        // Values arrive on an io thread, which is why both handlers use postValue rather than
        // setValue.
        addDisposable(this.preferencesBus.getShowStops().observeOn(Schedulers.io()).subscribe(flag -> model.onPrimaryFlagChanged(flag), Timber::e));
        addDisposable(this.preferencesBus.getShow().observeOn(Schedulers.io()).subscribe(flag -> model.onSecondaryFlagChanged(flag), Timber::e));
    }

    private void triggerRefresh() {
        this.refreshSubject.onNext(new Object());
    }

    /**
     * For example, threads with directions A, empty, B and A publish [select-all text, A, B]; the
     * select-all entry always comes first.
     */
    private void publishDirections(List threads) {
        List directions = new ArrayList();
        directions.add(StringUtil.getString(R.string.select_all_directions_text));
        directions.addAll(extractDirections(threads));
        this.directionsLoadedBus.publishDirections(directions);
    }

    /**
     * Keeps the first-seen order, skips null or empty directions and drops repeats. Because of the
     * contains check, the cost grows with the square of the thread count.
     */
    private ArrayList extractDirections(List threads) {
        ArrayList directions = new ArrayList(threads.size());
        for (int i = 0; i < threads.size(); i++) {
            String direction = ((StationThread) threads.get(i)).getDirection();
            if (!TextUtils.isEmpty(direction) && !directions.contains(direction)) {
                directions.add(direction);
            }
        }
        // Releases the spare capacity reserved for threads.size() when empty or repeated
        // directions were skipped.
        directions.trimToSize();
        return directions;
    }

    private static void logRecentSearchCreated() {
        Timber.d("Recent search is created");
    }

    /**
     * Ignores the completion stream that repeatWhen passes in and returns refreshSubject, so the
     * local query is resubscribed on each refresh token. A PublishSubject keeps no value, so a
     * token sent while nothing is subscribed is lost.
     */
    private ObservableSource refreshTrigger(Observable observable) {
        return this.refreshSubject;
    }

    /**
     * Uses the arrival time when a thread has no departure. A string that parses to null counts as
     * time 0, so it sorts before every later parsed time. For example, times 5000, unparsed and
     * 3000 order as unparsed, 3000, 5000.
     */
    private static int compareByDeparture(StationThread lhs, StationThread rhs) {
        String lDepartureDate = lhs.getDeparture() == null ? lhs.getArrival() : lhs.getDeparture();
        String rDepartureDate = rhs.getDeparture() == null ? rhs.getArrival() : rhs.getDeparture();
        Date lDate = TimeUtil.Locale.parseDate(lDepartureDate, DATE_FORMAT);
        Date rDate = TimeUtil.Locale.parseDate(rDepartureDate, DATE_FORMAT);
        return Long.compare(lDate == null ? 0 : lDate.getTime(), rDate == null ? 0 : rDate.getTime());
    }

    private static List sortByDeparture(List threads) {
        // Sorts the given list in place and returns the same list. Collections.sort is stable, so
        // threads with equal times keep their query order.
        Collections.sort(threads, (StationThread thread, StationThread other) -> compareByDeparture(thread, other));
        return threads;
    }

    /**
     * setValue is allowed here because the subscription observes on the main thread.
     */
    private void onLocalTimetableReceived(List threads) {
        Timber.d("Locale timetable received.");
        this.timetableLiveData.setValue(threads);
        publishDirections(threads);
        this.loadingStateLiveData.deactivate();
    }

    /**
     * After an error the Rx chain has ended, so refresh tokens no longer rerun the query until
     * loadTimetable subscribes again. The list stays as loadTimetable left it.
     */
    private void onLocalTimetableError(Throwable throwable) {
        Timber.i(throwable, "Locale timetable loading error.");
        this.loadingStateLiveData.deactivate();
    }

    private void onStationLoaded(Station station) {
        this.stationLiveEvent.postValue(station);
    }

    /**
     * pair.first carries the teaser data. When pair.second is true, the local query is rerun
     * through refreshSubject and the state becomes 0; when it is false, the state becomes 3.
     */
    private void onRemoteTimetableReceived(Pair pair) {
        Timber.d("Remote timetable received.");
        this.teaserLiveData.postValue((TeaserData) pair.first);
        if (((Boolean) pair.second).booleanValue()) {
            triggerRefresh();
            this.loadingStateLiveData.setValue(0);
            return;
        }
        this.loadingStateLiveData.setValue(3);
    }

    /**
     * Maps the failure to a loading state: SocketTimeoutException gives 2, any other IOException
     * gives 1, any non-HTTP error gives 2 and HTTP 404 gives 3. Other HTTP codes leave the state
     * unchanged.
     */
    private void onRemoteTimetableError(Throwable throwable) {
        Timber.i(throwable, "Remote timetable loading error.");
        if (throwable instanceof IOException) {
            if (throwable instanceof SocketTimeoutException) {
                this.loadingStateLiveData.setValue(2);
            } else {
                this.loadingStateLiveData.setValue(1);
            }
        } else if (!(throwable instanceof HttpException)) {
            this.loadingStateLiveData.setValue(2);
        } else if (((HttpException) throwable).code() == 404) {
            this.loadingStateLiveData.setValue(3);
        }
    }

    private static void reportError(Throwable throwable) {
        Timber.e(throwable);
        AnalyticsUtil.ErrorEvents.reportError("NullPointerException in TimetableViewModel", throwable);
    }

    private void onSecondaryFlagChanged(Boolean flag) {
        this.secondaryFlagLiveData.postValue(flag);
    }

    private void onPrimaryFlagChanged(Boolean flag) {
        this.primaryFlagLiveData.postValue(flag);
    }

    /**
     * Hands the previous remote subscription to addNullableDisposable before replacing it. It
     * requires currentStation to hold a station, so it must follow loadTimetable.
     */
    private void loadRemoteTimetable() {
        addNullableDisposable(this.remoteTimetableDisposable);
        TimetableViewModel model = this;
        addDisposable(this.remoteTimetableDisposable = this.timetableInteractor.fetchThreads(((Station) this.currentStation.get()).getEsr(), this.day).observeOn(AndroidSchedulers.mainThread()).subscribe(pair -> model.onRemoteTimetableReceived((Pair) pair), throwable -> model.onRemoteTimetableError((Throwable) throwable)));
    }

    /**
     * Re-setting the current value makes LiveData notify its observers again with the same list.
     * Null locations are ignored. setValue must be called on the main thread.
     */
    public void onLocationChanged(LocationData locationData) {
        Location receivedLocation = locationData.getLocation();
        if (receivedLocation != null) {
            this.location = receivedLocation;
            this.timetableLiveData.setValue(this.timetableLiveData.getValue());
        }
    }

    public void reloadRemoteTimetable() {
        loadRemoteTimetable();
    }

    /**
     * Reloads when the filter reports a date change or the station changed, then posts the pair
     * (stationChanged, reloaded) on filterResultEvent. If the filter is not ready, only the
     * filter's station is cleared and nothing is posted.
     */
    void onFilterChanged(Station station, String date, int selectedDate, boolean isFilterReady) {
        String to = null;
        if (isFilterReady) {
            boolean isValidDate = this.filter.isDateChanged(selectedDate, date);
            boolean isStationChanged;
            // A null station never counts as a change.
            if (station == null || !this.filter.isStationChanged(station)) {
                isStationChanged = false;
            } else {
                isStationChanged = true;
            }
            if (isStationChanged) {
                this.filter.setStation(station);
                // A new station forces a reload even when the date is unchanged.
                isValidDate = true;
            }
            if (isValidDate) {
                resetDirections();
                // selectedDate 0 passes getDayStartUtc, 1 passes getDayEndUtc, and any other value
                // passes null. For example, selectedDate 1 gives the dayName tomorrow and the
                // day-end value as the last loadTimetable argument.
                if (selectedDate == 0) {
                    to = TimeUtil.getDayStartUtc();
                } else if (selectedDate == 1) {
                    to = TimeUtil.getDayEndUtc();
                }
                String dayName = selectedDate == 0 ? "today" : selectedDate == 1 ? "tomorrow" : date;
                this.filter.setDate(date);
                loadTimetable(station, dayName, date, to);
            }
            this.filterResultEvent.postValue(new Pair<>(isStationChanged, isValidDate));
            return;
        }
        this.filter.setStation(null);
    }

    public void resetDirections() {
        this.directionsLoadedBus.emitSignal();
    }

    /**
     * Leaves currentStation empty, so loadRemoteTimetable must not run again until loadTimetable
     * sets a station.
     */
    public void clearTimetable() {
        addNullableDisposable(this.loadTimetableDisposable);
        addNullableDisposable(this.remoteTimetableDisposable);
        addNullableDisposable(this.stationDisposable);
        this.timetableLiveData.postValue(null);
        this.teaserLiveData.postValue(null);
        this.currentStation = Optional.empty();
        this.day = null;
    }

    void addRecentSearch(String timetableJsonUrl, long now) {
        // The second argument is passed as null, and success only logs.
        addDisposable(this.recentSearchInteractor.saveRecentSearch(timetableJsonUrl, null, now).subscribe(() -> logRecentSearchCreated(), Timber::e));
    }

    public void findStation(String input, Consumer<Station> consumer) {
        // doOnSuccess runs the caller's consumer on the main thread. The empty success handler
        // exists only so that errors reach Timber.
        addDisposable(this.stationInteractor.loadStation(input).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(consumer).subscribe(station -> { }, Timber::e));
    }

    public LiveData<Integer> getLoadingState() {
        return this.loadingStateLiveData;
    }

    public LiveData<Boolean> getPrimaryFlag() {
        return this.primaryFlagLiveData;
    }

    public LiveData<Boolean> getSecondaryFlag() {
        return this.secondaryFlagLiveData;
    }

    public LiveData<Station> getSelectedStation() {
        return this.stationLiveEvent;
    }

    /**
     * Reads Prefs directly instead of waiting for the bus value behind getPrimaryFlag.
     */
    public boolean isPreferenceEnabled() {
        return Prefs.getShowTrainStopsEnabled();
    }

    public SingleLiveEvent<Pair<Boolean, Boolean>> getFilterResult() {
        return this.filterResultEvent;
    }

    public LiveData<TeaserData> getTeasers() {
        return this.teaserLiveData;
    }

    public LiveData<List<StationThread>> getTimetable() {
        return this.timetableLiveData;
    }

    /**
     * The steps run in this order because loadRemoteTimetable reads the currentStation and day set
     * above. The list is cleared and loading activated before either result can arrive. The zone
     * argument goes to the local query only.
     */
    public void loadTimetable(Station station, String dayName, String date, String zone) {
        Timber.d("LoadData %s", date);
        Prefs.setLogLastSearchDate(TimeUtil.Locale.formatNowFull());
        this.currentStation = Optional.of(station);
        this.day = dayName;
        this.timetableLiveData.postValue(null);
        this.loadingStateLiveData.activate();
        addNullableDisposable(this.loadTimetableDisposable);
        TimetableViewModel model = this;
        // the local query is repeated each time the remote timetable asks for a refresh
        addDisposable(this.loadTimetableDisposable = this.timetableInteractor.queryThreadsAsync(((Station) this.currentStation.get()).getEsr(), date, zone).repeatWhen(observable -> model.refreshTrigger((Observable) observable)).map(threads -> sortByDeparture((List) threads)).observeOn(AndroidSchedulers.mainThread()).subscribe(threads -> model.onLocalTimetableReceived((List) threads), e -> model.onLocalTimetableError((Throwable) e)));
        loadRemoteTimetable();
    }

    public void loadStationByCode(String code) {
        TimetableViewModel model = this;
        // There is no observeOn here, so onStationLoaded uses postValue, which works from any
        // thread. stationDisposable is kept so that clearTimetable can hand it on.
        addDisposable(this.stationDisposable = this.timetableInteractor.loadStationThreads(code).subscribe(station -> model.onStationLoaded((Station) station), error -> Timber.e((Throwable) error)));
    }
}
