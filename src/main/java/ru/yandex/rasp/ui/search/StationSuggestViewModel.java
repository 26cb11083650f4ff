/*
 * Holds the station search logic behind StationSuggestActivity. Queries pushed into a
 * BehaviorSubject become interactor searches, and their results or errors become
 * StationSuggestViewState values in LiveData. It also relays the device location and records the
 * chosen station with the interactor. Direction is parsed once from the constructor string and
 * used for every search and save, and each Rx subscription is kept through addDisposable.
 */
package ru.yandex.rasp.ui.search;

import android.location.Location;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.ObservableSource;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import ru.yandex.rasp.base.arch.BaseViewModel;
import ru.yandex.rasp.core.location.api.LocationData;
import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.feature.verticals.common.stationsuggest.StationSuggest;
import ru.yandex.rasp.feature.verticals.common.stationsuggest.StationSuggestInteractor;
import ru.yandex.rasp.util.AnalyticsUtil;

import timber.log.Timber;

class StationSuggestViewModel extends BaseViewModel {

    private final MutableLiveData<StationSuggestViewState> viewState = new MutableLiveData<>();
    private final MutableLiveData<Location> location = new MutableLiveData<>();
    private final LocationManager locationManager;
    private final boolean onlyStations;
    private final StationSuggestInteractor.Direction direction;
    private final StationSuggestInteractor interactor;
    /**
     * BehaviorSubject keeps the latest query, so each new subscription made by subscribeToQueries
     * searches it again right away.
     */
    private final BehaviorSubject<String> querySubject = BehaviorSubject.create();

    StationSuggestViewModel(boolean onlyStation,
                            StationSuggestInteractor stationSuggestInteractor,
                            LocationManager locationManager,
                            @NonNull String direction) {
        this.locationManager = locationManager;

        interactor = stationSuggestInteractor;
        this.direction = parseDirection(direction);
        onlyStations = onlyStation;
        subscribeToQueries();
    }

    /**
     * Only "from" and "to" are accepted; for example, "to" gives Direction.TO. Any other string
     * throws IllegalStateException while the view model is being built.
     */
    private StationSuggestInteractor.Direction parseDirection(@NonNull String direction) {
        switch (direction) {
            case "from":
                return StationSuggestInteractor.Direction.FROM;
            case "to":
                return StationSuggestInteractor.Direction.TO;
            default:
                throw new IllegalStateException(
                        String.format("Unknown direction extra for StationSuggestViewModel: %s",
                                direction));
        }
    }

    LiveData<Location> getLocation() {
        return location;
    }

    @CheckResult
    private ObservableSource<List<StationSuggest>> requestSuggests(String query) {
        return interactor.search(query, direction, onlyStations).toObservable();
    }

    void subscribeToQueries() {
        // With switchMap, a new query drops the search of the previous one. Any error
        // ends the chain until this method is called again.
        addDisposable(querySubject
                .switchMap(this::requestSuggests)
                .subscribe(this::onSuggestsLoaded, this::onSuggestsError));
    }

    private void onSuggestsLoaded(List<StationSuggest> suggests) {
        // postValue lets results arrive on any thread. If several are posted before the main
        // thread runs, observers see only the last one.
        viewState.postValue(new StationSuggestViewState.Suggests(suggests));
    }

    private void onSuggestsError(Throwable throwable) {
        Timber.e(throwable);
        // After this the query chain is finished; the screen's retry button calls
        // subscribeToQueries to resume it.
        viewState.postValue(StationSuggestViewState.Error.INSTANCE);
    }

    LiveData<StationSuggestViewState> getViewState() {
        return viewState;
    }

    void requestLocation() {
        // Each call adds another subscription. The activity calls this from onCreate or after the
        // permission result.
        addDisposable(locationManager.requestLocation()
                .subscribe(this::onLocationData, StationSuggestViewModel::logLocationError));
    }

    private static void noOp() {
    }

    private void onLocationData(LocationData data) {
        location.postValue(data.getLocation());
    }

    /**
     * Called by the activity for each debounced edit and once from onCreate.
     */
    public void onQueryChanged(String query) {
        querySubject.onNext(query);
    }

    void saveStation(String stationId) {
        // The outcome is ignored apart from logging errors; the activity finishes right after
        // calling this.
        addDisposable(interactor.selectSuggest(stationId, direction)
                .subscribe(StationSuggestViewModel::noOp, Timber::e));
    }

    /**
     * Reports the same fixed message to analytics for every location failure, whatever the
     * throwable's type.
     */
    private static void logLocationError(Throwable throwable) {
        Timber.e(throwable);
        final String errorMessage = "NullPointerException in StationSuggestViewModel.requestLocation";
        AnalyticsUtil.ErrorEvents.reportError(errorMessage, null);
    }
}
