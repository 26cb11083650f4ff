/*
 * Drives the search screen through LiveData. search() accepts only a route of two different
 * stations, saves it as a recent search and calls loadTrips. loadTrips cancels any running search,
 * downloads the trips, posts the teaser and then reads the stored trips back through the current
 * filter. The fields from, to, searchDate and searchDateText are shared by search, refresh,
 * applyFilter and loadFavorites. clearSearch nulls from and to, so the next search counts as a new
 * route. Favorite state follows the current route through one live subscription. A deleted
 * favorite waits for undo until undoFavoriteDelete or loadFavorites clears it.
 */
package ru.yandex.rasp.ui.main.search;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ru.yandex.rasp.adapter.main.filter.SearchFilter;
import ru.yandex.rasp.base.arch.BaseViewModel;
import ru.yandex.rasp.data.model.Favorite;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl;
import ru.yandex.rasp.events.FavoriteBus;
import ru.yandex.rasp.events.ReminderBus;
import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.models.SearchInputAction;
import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.models.SearchParams;
import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.usecases.ObserveSearchParamsUseCase;
import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.usecases.UpdateSearchInputUseCase;
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationRepository;
import ru.yandex.rasp.interactors.FavoritesInteractor;
import ru.yandex.rasp.interactors.RecentSearchInteractor;
import ru.yandex.rasp.interactors.StationInteractor;
import ru.yandex.rasp.interactors.TripData;
import ru.yandex.rasp.interactors.TripsInteractor;
import ru.yandex.rasp.model.filter.FilterItemElement;
import ru.yandex.rasp.ui.main.settings.PreferencesBus;
import ru.yandex.rasp.ui.onboarding.ScreenWithTips;
import ru.yandex.rasp.ui.onboarding.TipType;
import ru.yandex.rasp.ui.onboarding.TipsManager;
import ru.yandex.rasp.ui.view.LoadingState;
import ru.yandex.rasp.util.ServerSettingsInteractor;
import ru.yandex.rasp.util.nativead.AdsManager;
import ru.yandex.rasp.util.nativead.NativeAdData;
import ru.yandex.rasp.util.rx.Optional;

import kotlin.jvm.functions.Function1;

import timber.log.Timber;

/**
 * State of the suburban trip search screen: the trips between the two stations of the form on its
 * date, whether that route is a favorite, the recent searches shown while the form is empty, and
 * the tip and ad to show. A search downloads the trips, stores them and reads them back, so the
 * list always shows what the database holds.
 */
public class SearchViewModel extends BaseViewModel {

    /**
     * Error codes for getErrorStateLiveData: no connection, server unreachable, no trips.
     */
    static final int ERROR_NO_CONNECTION = 1;
    static final int ERROR_SERVER_UNREACHABLE = 2;
    static final int ERROR_NO_TRIPS = 3;

    private final FavoritesInteractor favoritesInteractor;
    private final TripsInteractor tripsInteractor;
    private final RecentSearchInteractor recentSearchInteractor;
    private final TipsManager tipsManager;
    private final ServerSettingsInteractor serverSettingsInteractor;
    private final StationInteractor stationInteractor;
    private final UpdateSearchInputUseCase updateSearchInputUseCase;

    /**
     * Holds the current ad, or null when the ad manager reports none.
     */
    private final MutableLiveData<NativeAdData> nativeAdLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> favoriteLiveData = new MutableLiveData<>();
    private final MutableLiveData<TripData> tripLiveData = new MutableLiveData<>();
    private final MutableLiveData<TeaserData> teaserLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<RecentSearchInfo>> recentSearchesLiveData = new MutableLiveData<>();
    /**
     * Only onTripsLoaded and onTripsError set this, and nothing here clears it, so it keeps its
     * last code across later searches.
     */
    private final MutableLiveData<Integer> errorStateLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<? extends TripSegment>> trainTariffsLiveData = new MutableLiveData<>();
    private final MutableLiveData<TipType> tipsLiveData = new MutableLiveData<>();
    private final MutableLiveData<LoadingState> loadingStateLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> progressLiveData = new MutableLiveData<>();
    /**
     * In this class only addFavorite posts here, always with SHOW_MESSAGE_ABOUT_FAVORITE_ADD and a
     * null payload.
     */
    private final MutableLiveData<Pair<RouteAction, Object>> routeActionsLiveData = new MutableLiveData<>();
    /**
     * Set to true after each completed delete and never set to false here.
     */
    private final MutableLiveData<Boolean> favoriteChangedLiveData = new MutableLiveData<>();
    /**
     * The departure date from the shared search params, passed on only when it differs from the
     * previous one.
     */
    private final LiveData<Date> searchParamsLiveData;

    /**
     * The filter survives new searches of the same route; a new route resets it.
     */
    private final SearchFilter searchFilter = new SearchFilter();

    /**
     * Holds the last valid route: either both set and different, or both null before the first
     * search and after clearSearch.
     */
    @Nullable
    private Station from;
    @Nullable
    private Station to;
    /**
     * Kept as given to search. Null or empty means all days, and this is the value sent to the
     * download, while searchDateText is what the stored trips are read with.
     */
    @Nullable
    private String searchDate;
    @Nullable
    private String searchDateText;
    /**
     * The favorite removed last, kept until the undo snackbar is gone.
     */
    @Nullable
    private Pair<Station, Station> deletedFavorite;
    /**
     * Stored for the caller only; no method in this class reads it.
     */
    private long pauseTime;
    /**
     * Gates onResultsShown and stays false until setScreenVisible(true) is called.
     */
    private boolean screenVisible;
    /**
     * Keeps at most one search running: loadTrips and clearSearch dispose it through disposeSearch
     * before doing anything else.
     */
    @Nullable
    private Disposable searchDisposable;
    /**
     * The subscription feeding favoriteLiveData for the current route. A new route replaces it,
     * and clearSearch drops it.
     */
    @Nullable
    private Disposable favoriteDisposable;

    public SearchViewModel(@NonNull FavoritesInteractor favoritesInteractor,
                           @NonNull TripsInteractor tripsInteractor,
                           @NonNull RecentSearchInteractor recentSearchInteractor,
                           @NonNull PreferencesBus preferencesBus,
                           @NonNull AdsManager adsManager,
                           @NonNull ReminderBus reminderBus,
                           @NonNull FavoriteBus favoriteBus,
                           @NonNull TipsManager tipsManager,
                           @NonNull ServerSettingsInteractor serverSettingsInteractor,
                           @NonNull YAppAdOfTripSearchManager appAdOfTripSearchManager,
                           @NonNull StationInteractor stationInteractor,
                           @NonNull TrainsStationRepository trainsStationRepository,
                           @NonNull DebugFeatureManagerImpl debugFeatureManager,
                           @NonNull ObserveSearchParamsUseCase observeSearchParamsUseCase,
                           @NonNull UpdateSearchInputUseCase updateSearchInputUseCase) {
        this.favoritesInteractor = favoritesInteractor;
        this.tripsInteractor = tripsInteractor;
        this.recentSearchInteractor = recentSearchInteractor;
        this.tipsManager = tipsManager;
        this.serverSettingsInteractor = serverSettingsInteractor;
        this.stationInteractor = stationInteractor;
        this.updateSearchInputUseCase = updateSearchInputUseCase;
        // Maps each SearchParams to its date and drops repeats. For example, params that change
        // but keep the same date emit nothing.
        searchParamsLiveData = Transformations.distinctUntilChanged(Transformations.map(
                FlowLiveDataConversions.asLiveData(observeSearchParamsUseCase.invoke()),
                (Function1<SearchParams, Date>) SearchParams::getDate));
        // Starts in STATE_NONE, so no loading is shown before the first search.
        loadingStateLiveData.setValue(LoadingState.STATE_NONE);
        // The ad subscription is registered through addDisposable for the life of this object, and
        // failures are only logged.
        addDisposable(adsManager.observePlace1Ads()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAdChanged, Timber::e));
        // Recent searches load at construction, so the empty form can list them before any search.
        loadRecentSearches();
    }

    private void onAdChanged(Optional<NativeAdData> ad) {
        nativeAdLiveData.setValue(ad.isPresent() ? ad.get() : null);
    }

    /**
     * date is "today", "tomorrow", a yyyy-MM-dd day or empty for all days; dateText is the form's
     * own yyyy-MM-dd text of it. baseExcludeDate names today's or tomorrow's day for the keyword
     * searches and is null otherwise.
     */
    public void search(@Nullable Station from, @Nullable Station to, @Nullable String date,
                       @Nullable String dateText, @Nullable String baseExcludeDate) {
        // The form calls this after every edit: with a station unset, or both the same, the form
        // has cleared the search and shows its own message, so nothing is searched.
        if (from == null || to == null || from.equals(to)) {
            return;
        }
        // Compared against the previous route before it is overwritten. On the first search
        // this.from is null, so from.equals(null) is false and the route counts as new.
        boolean sameRoute = from.equals(this.from) && to.equals(this.to);
        this.from = from;
        this.to = to;
        this.searchDate = date;
        this.searchDateText = dateText;
        // A new route starts with a cleared filter and moves the favorite subscription to the new
        // pair. A same-route search, such as a date change, keeps both.
        if (!sameRoute) {
            searchFilter.reset();
            observeFavorite(from, to);
        }
        // Saved on every valid search, repeats included, stamped with the current time. Nothing
        // waits for the save, and errors are only logged.
        addDisposable(recentSearchInteractor.saveRecentSearch(from.getId(), to.getId(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, Timber::e));
        // resetData is true only for a new route. For example, going from A-B to A-C passes true,
        // while changing the date on A-B passes false.
        loadTrips(!sameRoute);
    }

    /**
     * Downloads the trips again for the current form, keeping the filter.
     */
    public void refresh() {
        // Does nothing when no valid route is held, for instance after clearSearch.
        if (from != null && to != null) {
            loadTrips(false);
        }
    }

    private void loadTrips(boolean resetData) {
        // The local copies keep the null check and both requests on the same two stations.
        Station from = this.from;
        Station to = this.to;
        if (from == null || to == null) {
            return;
        }
        // Cancelling first stops an older response from overwriting newer results.
        disposeSearch();
        // The full progress indicator shows only while no trip data has ever been delivered. Later
        // loads keep the old list and rely on STATE_LOADING.
        progressLiveData.setValue(tripLiveData.getValue() == null);
        loadingStateLiveData.setValue(LoadingState.STATE_LOADING);
        // Null and empty dates both mean all days: the download then gets a null date, and
        // searchTrips gets allDays true.
        boolean allDays = TextUtils.isEmpty(searchDate);
        // ignoreElements drops what fetchTrips emits once the teaser is posted, and andThen starts
        // the database read only after the download completes. If the download fails, the read
        // never runs and onTripsError receives the error. postValue is used because the download's
        // thread is not set here, and postValue is allowed off the main thread.
        searchDisposable = tripsInteractor.fetchTrips(from, to, allDays ? null : searchDate, null)
                .doOnNext(teasers -> teaserLiveData.postValue(teasers.first))
                .ignoreElements()
                .andThen(tripsInteractor.searchTrips(from, to, searchDateText, null, searchFilter, allDays, resetData))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTripsLoaded, this::onTripsError);
        addDisposable(searchDisposable);
    }

    private void onTripsLoaded(TripData tripData) {
        progressLiveData.setValue(false);
        loadingStateLiveData.setValue(LoadingState.STATE_DONE);
        tripLiveData.setValue(tripData);
        // An empty or null list is still delivered to tripLiveData, and the no-trips code is
        // raised as well.
        if (tripData.getTrip() == null || tripData.getTrip().isEmpty()) {
            errorStateLiveData.setValue(ERROR_NO_TRIPS);
        }
    }

    private void onTripsError(Throwable error) {
        Timber.e(error);
        progressLiveData.setValue(false);
        // Unlike a success, loading returns to STATE_NONE rather than STATE_DONE.
        loadingStateLiveData.setValue(LoadingState.STATE_NONE);
        // UnknownHostException is itself an IOException, so it must be tested first. For example,
        // UnknownHostException gives 1, SocketTimeoutException gives 2 and IllegalStateException
        // gives 3.
        errorStateLiveData.setValue(error instanceof UnknownHostException
                ? ERROR_NO_CONNECTION
                : error instanceof IOException ? ERROR_SERVER_UNREACHABLE : ERROR_NO_TRIPS);
    }

    private void disposeSearch() {
        // Nulled after disposing, so a second call is a no-op.
        if (searchDisposable != null) {
            searchDisposable.dispose();
            searchDisposable = null;
        }
    }

    /**
     * Forgets the route, for a form that no longer holds two different stations.
     */
    public void clearSearch() {
        disposeSearch();
        if (favoriteDisposable != null) {
            favoriteDisposable.dispose();
            favoriteDisposable = null;
        }
        // With from and to null, refresh and applyFilter stop before any request. The next search
        // then counts as a new route and resets the filter again.
        from = null;
        to = null;
        searchFilter.reset();
        progressLiveData.setValue(false);
        loadingStateLiveData.setValue(LoadingState.STATE_NONE);
        // The last results stay: the screen draws trip data only for a valid form, and its
        // observer takes no null.
    }

    /**
     * Applies a filter chip to the trips already loaded.
     */
    public void applyFilter(FilterItemElement item, int section) {
        // The filter changes even when no route is held. In that case the next search counts as a
        // new route and resets it.
        searchFilter.applyElement(item, section);
        Station from = this.from;
        Station to = this.to;
        if (from == null || to == null) {
            return;
        }
        // Re-reads only the stored trips, with resetData false. Nothing is downloaded, loading and
        // error state are left unchanged, and errors are only logged.
        addDisposable(tripsInteractor.searchTrips(from, to, searchDateText, null, searchFilter, TextUtils.isEmpty(searchDate), false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tripLiveData::setValue, Timber::e));
    }

    private void observeFavorite(Station from, Station to) {
        // The previous subscription is disposed so that only the current pair's favorite state
        // reaches favoriteLiveData.
        if (favoriteDisposable != null) {
            favoriteDisposable.dispose();
        }
        favoriteDisposable = favoritesInteractor.observeIsFavorite(Favorite.makeFavoriteId(from.getId(), to.getId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(favoriteLiveData::setValue, Timber::e);
        addDisposable(favoriteDisposable);
    }

    /**
     * Re-reads whether the current route is a favorite, e.g. after the undo window closed.
     */
    public void loadFavorites() {
        // Clearing deletedFavorite ends the undo window, so a later undoFavoriteDelete does
        // nothing.
        deletedFavorite = null;
        if (from != null && to != null) {
            observeFavorite(from, to);
        }
    }

    public void addFavorite(Station from, Station to) {
        // Adds on the io scheduler and posts the add message on the main thread once done. On
        // error, nothing is posted and the error is only logged.
        addDisposable(favoritesInteractor.addFavorite(from, to)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> routeActionsLiveData.setValue(Pair.create(RouteAction.SHOW_MESSAGE_ABOUT_FAVORITE_ADD, null)),
                        Timber::e));
    }

    public void deleteFavorite(Station from, Station to) {
        // Recorded before the delete so that undoFavoriteDelete can re-add this pair.
        deletedFavorite = Pair.create(from, to);
        // fromAction wraps the synchronous delete so it runs on the io scheduler.
        // favoriteChangedLiveData is set only when the delete finishes without error.
        addDisposable(Completable.fromAction(() -> favoritesInteractor.deleteFavoriteByStations(from, to))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> favoriteChangedLiveData.setValue(true), Timber::e));
    }

    public void undoFavoriteDelete() {
        // The pair is taken and cleared first, so a second undo, or an undo with no prior delete,
        // does nothing.
        Pair<Station, Station> favorite = deletedFavorite;
        deletedFavorite = null;
        if (favorite != null) {
            // The re-add posts no message and no favoriteChangedLiveData value; errors are only
            // logged.
            addDisposable(favoritesInteractor.addFavorite(favorite.first, favorite.second)
                    .subscribeOn(Schedulers.io())
                    .subscribe(() -> { }, Timber::e));
        }
    }

    private void loadRecentSearches() {
        // Every call adds another subscription. The casts adapt the interactor's result to the
        // list type held here.
        addDisposable(recentSearchInteractor.getRecentSearches()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searches -> recentSearchesLiveData.setValue((List<RecentSearchInfo>) searches), error -> Timber.e((Throwable) error)));
    }

    public void onRecentSearchesClosed() {
        // Reloads the list so that searches saved while it was closed appear.
        loadRecentSearches();
    }

    /**
     * A tip is looked for once results are on screen.
     */
    public void onResultsShown() {
        // A hidden screen gets no tip, and setScreenVisible(false) also clears any tip already
        // set.
        if (!screenVisible) {
            return;
        }
        addDisposable(tipsManager.getTipAsync(ScreenWithTips.TRIP_SEARCH)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tipsLiveData::setValue, Timber::e));
    }

    /**
     * Resolves a station the suggest screen picked, handing it to the callback on the main thread.
     */
    public void loadStation(@NonNull String stationId, @NonNull Consumer<Station> callback) {
        // On failure the error is only logged and callback is never called.
        addDisposable(((Single<Station>) stationInteractor.loadStation(stationId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::accept, Timber::e));
    }

    /**
     * Shares the date the user picked with the other search verticals.
     */
    public void updateSearchDate(int dateType, @Nullable Date date) {
        // dateType 2 sends a null date whatever date holds. Any other type sends date as given,
        // which may itself be null.
        updateSearchInputUseCase.dispatchSearchInput(new SearchInputAction.UpdateDepartureDate(dateType == 2 ? null : date));
    }

    public boolean isServerFlagEnabled() {
        // Read from the server settings on each call; nothing is cached here.
        return serverSettingsInteractor.isAutoUpdateEnabled();
    }

    /**
     * Seconds between trip state updates, from the server settings.
     */
    public int getSegmentStatesSettings() {
        return serverSettingsInteractor.getAutoUpdateInterval();
    }

    public long getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public void setScreenVisible(boolean screenVisible) {
        this.screenVisible = screenVisible;
        // Hiding clears the tip. Showing fetches none; that waits for onResultsShown.
        if (!screenVisible) {
            tipsLiveData.setValue(null);
        }
    }

    public LiveData<NativeAdData> getNativeAdLiveData() {
        return nativeAdLiveData;
    }

    public LiveData<Boolean> getFavoriteLiveData() {
        return favoriteLiveData;
    }

    public LiveData<TripData> getTripLiveData() {
        return tripLiveData;
    }

    public LiveData<TeaserData> getTeaserLiveData() {
        return teaserLiveData;
    }

    public LiveData<List<RecentSearchInfo>> getRecentSearchesLiveData() {
        return recentSearchesLiveData;
    }

    public LiveData<Integer> getErrorStateLiveData() {
        return errorStateLiveData;
    }

    public LiveData<List<? extends TripSegment>> getTrainTariffsLiveData() {
        return trainTariffsLiveData;
    }

    public LiveData<Date> getSearchParamsLiveData() {
        return searchParamsLiveData;
    }

    public LiveData<TipType> getTipsLiveData() {
        return tipsLiveData;
    }

    public LiveData<LoadingState> getLoadingStateLiveData() {
        return loadingStateLiveData;
    }

    public LiveData<Boolean> getProgressLiveData() {
        return progressLiveData;
    }

    public LiveData<Pair<RouteAction, Object>> getRouteActionsLiveData() {
        return routeActionsLiveData;
    }

    public LiveData<Boolean> getFavoriteChangedLiveData() {
        return favoriteChangedLiveData;
    }
}
