/*
 * Runs the main screen's start-up work and exposes the results as LiveData and one-shot events for
 * the screen to observe. The constructor hooks into asset loading, passport login and logout
 * streams, server settings, user and zone setup, background workers, ticket counts and ad streams.
 * Most subscriptions go through addDisposable, which ties them to the view model's lifetime, and
 * results are sent with postValue because many arrive on io or computation threads. Asset states
 * drive the progress flag, and state 5 replays a deep link that was held back until asset data was
 * copied. Deep links become DeepLinkData objects through the inner callback, and onCleared
 * detaches the asset and zone observers registered here.
 */
package ru.yandex.rasp.ui.main;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.yandex.passport.api.PassportAccount;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import kotlin.Unit;

import okhttp3.ResponseBody;

import ru.yandex.rasp.api.workers.TagsUpdateWorker;
import ru.yandex.rasp.api.workers.UpdateFavoritesWorker;
import ru.yandex.rasp.api.workers.UpdateStationsMarkersWorker;
import ru.yandex.rasp.api.workers.UpdateStationsWorker;
import ru.yandex.rasp.api.workers.UpdateZonesWorker;
import ru.yandex.rasp.base.arch.BaseViewModel;
import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.Zone;
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model.DeeplinkTrainsStation;
import ru.yandex.rasp.feature.verticals.trains.ticket.api.TrainsTicket;
import ru.yandex.rasp.feature.verticals.trains.ticket.api.TrainsTicketRepository;
import ru.yandex.rasp.interactors.CacheDataInteractor;
import ru.yandex.rasp.interactors.ReminderInteractor;
import ru.yandex.rasp.interactors.StationInteractor;
import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor;
import ru.yandex.rasp.interactors.SupUserLoginInteractor;
import ru.yandex.rasp.ui.dialogs.InfoBannerDialogFragment;
import ru.yandex.rasp.ui.onboarding.TipsManager;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.AppLinkConverter;
import ru.yandex.rasp.util.AssetsHelper;
import ru.yandex.rasp.util.DeepLinkManager;
import ru.yandex.rasp.util.RaspObserver;
import ru.yandex.rasp.util.SavedStateFlusher;
import ru.yandex.rasp.util.ServerSettingsInteractor;
import ru.yandex.rasp.util.User;
import ru.yandex.rasp.util.ZoneManager;
import ru.yandex.rasp.util.am.PassportBus;
import ru.yandex.rasp.util.am.PassportInteractor;
import ru.yandex.rasp.util.arch.SingleLiveEvent;
import ru.yandex.rasp.util.interstitialad.IInterstitialAd;
import ru.yandex.rasp.util.nativead.AdsManager;
import ru.yandex.rasp.util.preferences.Prefs;
import ru.yandex.rasp.util.rx.Optional;

import timber.log.Timber;

public class MainViewModel extends BaseViewModel implements Observer {

    /**
     * Set to true on asset state 0. Set to false on state 5, or on state 4 when no deep link is
     * pending and the bundle's status_code is 3.
     */
    private final MutableLiveData progress = new MutableLiveData<>();
    /**
     * Receives the result of autoLoginAsync, which runs when no passport account is found or the
     * account lookup fails.
     */
    private final SingleLiveEvent authEvent = new SingleLiveEvent<>();
    /**
     * Holds the passport account found by checkPassportAccount at start-up.
     */
    private final MutableLiveData accountLive = new MutableLiveData<>();
    /**
     * Forwards each item of the passport bus dropped subject, one-shot per emission.
     */
    private final SingleLiveEvent passportEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent deepLinkEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent messageEvent = new SingleLiveEvent<>();
    /**
     * Holds the latest combined count built by sumActiveTickets.
     */
    private final MutableLiveData ticketCount = new MutableLiveData<>();
    private final SingleLiveEvent bannerEvent = new SingleLiveEvent<>();
    /**
     * Kept in a field so that onCleared removes the same instance that the constructor added. It
     * passes the asset state and bundle to onPassportAuthState.
     */
    private final RaspObserver assetsObserver =
            (authState, data) -> {
                onPassportAuthState(authState, data);
            };
    private final MutableLiveData nativeAdLive = new MutableLiveData<>();
    private final MutableLiveData interstitialAdLive = new MutableLiveData<>();
    private final Application application;
    private final PassportInteractor passportInteractor;
    public final SupUserLoginInteractor supUserLoginInteractor;
    public final StationInteractor stationInteractor;
    public final PassportBus passportBus;
    public final CacheDataInteractor cacheDataInteractor;
    private final ZoneManager zoneManager;
    private final ReminderInteractor reminderInteractor;
    private final TipsManager tipsManager;
    public final SuburbsTicketInfoInteractor suburbsTicketInfoInteractor;
    private final AnalyticsAppInfo analyticsAppInfo;
    private final SavedStateFlusher savedStateFlusher;
    /**
     * Converted deep link waiting for asset data to be copied. Each handleDeepLink call overwrites
     * it, so only the latest link is kept, and it is reset to null once the link is handled.
     */
    private String pendingDeepLink;

    public MainViewModel(
            @NonNull Application application,
            @NonNull StationInteractor stationInteractor,
            @NonNull SupUserLoginInteractor supUserLoginInteractor,
            @NonNull PassportInteractor passportInteractor,
            @NonNull PassportBus passportBus,
            @NonNull CacheDataInteractor cacheDataInteractor,
            @NonNull ZoneManager zoneManager,
            @NonNull ReminderInteractor reminderInteractor,
            @NonNull TipsManager tipsManager,
            @NonNull SuburbsTicketInfoInteractor suburbsTicketInfoInteractor,
            @NonNull AdsManager adsManager,
            @NonNull AnalyticsAppInfo analyticsAppInfo,
            @NonNull SavedStateFlusher savedStateFlusher,
            @NonNull ServerSettingsInteractor serverSettingsInteractor,
            @NonNull TrainsTicketRepository trainsTicketRepository
    ) {
        Timber.d("create");
        this.application = application;
        this.passportInteractor = passportInteractor;
        this.supUserLoginInteractor = supUserLoginInteractor;
        this.stationInteractor = stationInteractor;
        this.passportBus = passportBus;
        this.cacheDataInteractor = cacheDataInteractor;
        this.zoneManager = zoneManager;
        this.reminderInteractor = reminderInteractor;
        this.tipsManager = tipsManager;
        this.suburbsTicketInfoInteractor = suburbsTicketInfoInteractor;
        this.analyticsAppInfo = analyticsAppInfo;
        this.savedStateFlusher = savedStateFlusher;
        // The observer is added before loadZones, so asset states that loading posts reach
        // onPassportAuthState.
        AssetsHelper.getInstance().addObserver(assetsObserver);
        AssetsHelper.getInstance().loadZones(application, ProcessLifecycleOwner.get());
        subscribePassportState(application);
        checkPassportAccount(application);
        subscribePassportEvents();
        // At start-up, SUP login runs only when a passport uid is already stored. Later logins
        // arrive through the login subject subscribed above.
        if (passportInteractor.hasStoredUid()) {
            loginSupFromPassport();
        }
        // These calls only start work or subscribe to streams; their results arrive later through
        // the handlers below.
        loadServerSettings(serverSettingsInteractor);
        initUserSettings();
        startWorkers();
        subscribeTicketCount(trainsTicketRepository);
        subscribeAds(adsManager);
    }

    /**
     * Blocks until the server settings are fetched and applied, so it runs on the io scheduler
     * through loadServerSettings. It returns Unit because Single.fromCallable needs a non-null
     * value.
     */
    private static Unit initServerSettings(ServerSettingsInteractor interactor) {
        interactor.fetchAndUpdateBlocking();
        return Unit.INSTANCE;
    }

    /**
     * The result of the settings fetch is not used further.
     */
    private static void onServerSettingsSuccess(Unit result) {
    }

    private static void onServerSettingsError(Throwable t) {
    }

    private static void onZonesRefreshed() {
    }

    /**
     * Logs the zone detection error and sends an analytics error event.
     */
    private static void onZonesRefreshError(Throwable t) {
        Timber.e(t);
        AnalyticsUtil.ErrorEvents.reportError("NullPointerException in handleAssetServiceResult", null);
    }

    private static void onSupLoginError(Throwable t) {
        Timber.d("sup login failed");
        Timber.e(t);
    }

    private static void onSupLoginSuccess(ResponseBody responseBody) {
        Timber.d("sup login successful");
    }

    /**
     * Posts a found account. A null account falls back to automatic login, whose result goes to
     * authEvent.
     */
    private void onPassportAccountLoaded(Context ctx, PassportAccount account) {
        if (account != null) {
            accountLive.postValue(account);
        } else {
            requestPassportLogin(ctx);
        }
    }

    /**
     * A failed lookup is handled like a missing account: it is logged, then automatic login is
     * requested.
     */
    private void onPassportAccountError(Context ctx, Throwable t) {
        Timber.e(t);
        requestPassportLogin(ctx);
    }

    private static void onSupLogoutSuccess(ResponseBody responseBody) {
        Timber.d("sup logout successful");
    }

    /**
     * Returns true exactly when the ticket's isUsed is false.
     */
    private static boolean isTicketInactive(TrainsTicket ticket) {
        return !ticket.isUsed();
    }

    /**
     * Counts tickets whose isUsed is false and adds the not-used count from the suburbs stream.
     * For example, 3 tickets with 2 unused plus a count of 4 gives 2 + 4 = 6. The long count is
     * cast to int before the addition.
     */
    private static Integer sumActiveTickets(List<TrainsTicket> tickets, Integer notUsedCount) {
        return (int) tickets.stream().filter((t) -> isTicketInactive((TrainsTicket) t)).count() + notUsedCount;
    }

    /**
     * An absent ad posts null, which lets observers clear a previously shown native ad.
     */
    private void onNativeAdUpdated(Optional optionalAd) {
        if (optionalAd.isPresent()) {
            nativeAdLive.postValue(optionalAd.get());
        } else {
            nativeAdLive.postValue(null);
        }
    }

    /**
     * A present value is cast to IInterstitialAd before posting; an absent one posts null.
     */
    private void onInterstitialAdUpdated(Optional optionalAd) {
        if (optionalAd.isPresent()) {
            IInterstitialAd logicAd = (IInterstitialAd) optionalAd.get();
            interstitialAdLive.postValue(logicAd);
        } else {
            interstitialAdLive.postValue(null);
        }
    }

    /**
     * Only a true emission triggers SUP login; false is ignored.
     */
    private void onPassportLoggedIn(Boolean loggedIn) {
        if (loggedIn) {
            loginSupFromPassport();
        }
    }

    /**
     * Only a true emission triggers SUP logout.
     */
    private void onPassportLoggedOut(Boolean loggedOut) {
        if (loggedOut) {
            logoutSupFromPassport();
        }
    }

    private static void onInitComplete() {
    }

    private static void onOldCacheRemoved() {
        Timber.d("remove old cache successful");
    }

    private static void onOldCacheRemoveError(Throwable t) {
        Timber.i(t, "remove old cache failed");
    }

    private static void onZoneUpdateComplete() {
    }

    /**
     * SUP login runs only when a passport token is available; otherwise nothing happens.
     */
    private void login(String profileId, String mobileInstallId, Boolean hasToken) {
        if (hasToken) {
            loginSup(profileId, mobileInstallId);
        }
    }

    /**
     * Runs on the computation scheduler. pendingSync is set to true when no zone is known yet, and
     * it must be set first because syncSupPrefsWithUser and showInfoBannerIfNeeded both read it.
     * The zone observer is registered here, so zone changes afterwards go through update.
     */
    private void initUserAndZone() {
        Zone zone = zoneManager.getCurrentZone();
        User.getInstance().setPendingSync(zone == null);
        syncSupPrefsWithUser();
        zoneManager.addObserver(this);
        if (zone != null) {
            updateUserZone(zone);
        }
        showInfoBannerIfNeeded();
    }

    private void logoutSup(String profileId, String mobileInstallId) {
        // The logout result is only logged; failures go to Timber.
        supUserLoginInteractor.logoutByPassport(profileId, mobileInstallId).subscribe((data) -> onSupLogoutSuccess(data), Timber::e);
    }

    private void updateUserZone(Zone zone) {
        // The session-active flag follows the zone's isPlainCode value.
        User.getInstance().setSessionActive(zone.isPlainCode());
    }

    /**
     * Two independent ad streams, each feeding its own LiveData. An error is logged, and that
     * stream then stops emitting.
     */
    private void subscribeAds(AdsManager adsManager) {
        addDisposable(adsManager.observeDefaultAds().subscribe((ad) -> {
            onNativeAdUpdated(ad);
        }, Timber::e));
        addDisposable(adsManager.observeContentAds().subscribe((ad) -> {
            onInterstitialAdUpdated(ad);
        }, Timber::e));
    }

    private void subscribeTicketCount(TrainsTicketRepository trainsTicketRepository) {
        // combineLatest emits only after both sources have emitted once, then again on every
        // change of either, so the count stays unset until both the ticket state and the not-used
        // count are known.
        addDisposable(Flowable.combineLatest(trainsTicketRepository.observeStateFlowable(), suburbsTicketInfoInteractor.observeNotUsedCount(), (tickets, ticketCount) -> sumActiveTickets(tickets, ticketCount)).subscribe(ticketCount::postValue, (Throwable error) -> Timber.e(error)));
    }

    private void loadServerSettings(ServerSettingsInteractor serverSettingsInteractor) {
        // subscribeOn(io) keeps the blocking fetch off the thread that built the view model.
        addDisposable(Single.fromCallable(() -> initServerSettings(serverSettingsInteractor)).subscribeOn(Schedulers.io()).subscribe(x -> onServerSettingsSuccess(x), x -> onServerSettingsError(x)));
    }

    private void startWorkers() {
        // The zone update always starts. The stations update needs a known zone id, the markers
        // update runs only when due, and favorites get their next periodic run.
        UpdateZonesWorker.Companion.startUpdate(application);
        if (zoneManager.getZoneId() != null) {
            UpdateStationsWorker.Companion.startUpdate(application, zoneManager.getZoneId());
        }
        if (UpdateStationsMarkersWorker.Companion.isUpdateDue()) {
            UpdateStationsMarkersWorker.Companion.scheduleUpdate(application);
        }
        AnalyticsUtil.reportInternalEvent("widget.update.app_start", null);
        UpdateFavoritesWorker.Companion.tryStartNextPeriodicWork(application);
        // Each emitted reminder count is checked in onRemindersCountChanged.
        addDisposable(reminderInteractor.getReminderCountAsync().subscribe((count) -> {
            onRemindersCountChanged(count);
        }, Timber::e));
    }

    private void onRemindersCountChanged(Integer count) {
        // Any positive count marks the trip alarm tip as shown; zero leaves the tip state
        // unchanged.
        if (count > 0) {
            tipsManager.markTripThreadAlarmClockShown();
        }
    }

    private void onPassportAuthState(int newState, @Nullable Bundle data) {
        // Only states 0, 4 and 5 are handled; any other state is ignored.
        switch (newState) {
            case 0:
                progress.postValue(Boolean.TRUE);
                return;
            case 4:
                // A missing status_code reads as -1, so progress stays on unless the bundle
                // carries 3. A pending deep link also keeps progress on, because state 5 will
                // handle it.
                if (pendingDeepLink == null && data != null && data.getInt("status_code", -1) == 3) {
                    progress.postValue(Boolean.FALSE);
                }
                return;
            case 5:
                progress.postValue(Boolean.FALSE);
                // State 5 hides progress and queues a tags update.
                TagsUpdateWorker.Companion.enqueueUpdate(application);
                // Automatic zone detection starts only when the user has not set the zone
                // manually.
                if (!zoneManager.isManuallySet()) {
                    addDisposable(zoneManager.startDetection(false).subscribe(MainViewModel::onZonesRefreshed,
                            MainViewModel::onZonesRefreshError));
                }
                // a deep link that came in before the data was ready is handled now
                if (pendingDeepLink != null) {
                    handleDeepLink(pendingDeepLink);
                }
                return;
        }
    }

    private void requestPassportLogin(Context ctx) {
        // The Single is cast so that its value can be posted directly as the auth event.
        addDisposable(((Single<Object>) passportInteractor.autoLoginAsync(ctx)).subscribe(authEvent::postValue, Timber::e));
    }

    private void subscribePassportEvents() {
        addDisposable(passportBus.getDroppedSubject()
                .subscribe(passportEvent::postValue, Timber::e));
    }

    private void subscribePassportState(Context ctx) {
        // observeOn(io) moves SUP login and logout calls off the thread that emits on the bus.
        addDisposable(passportBus.getLoginSubject()
                .observeOn(Schedulers.io())
                .subscribe((loggedIn) -> {
                    onPassportLoggedIn(loggedIn);
                }, Timber::e));
        addDisposable(passportBus.getLogoutSubject()
                .observeOn(Schedulers.io())
                .subscribe((loggedOut) -> {
                    onPassportLoggedOut(loggedOut);
                }, Timber::e));
    }

    private void checkPassportAccount(Context ctx) {
        // Reads the current passport account on the io scheduler, then branches in
        // onPassportAccountLoaded or onPassportAccountError.
        addDisposable(Single.fromCallable(passportInteractor::getCurrentAccount)
                .subscribeOn(Schedulers.io())
                .subscribe((account) -> {
                    onPassportAccountLoaded(ctx, account);
                }, (Throwable throwable) -> {
                    onPassportAccountError(ctx, throwable);
                }));
    }

    private void initUserSettings() {
        // Moves initUserAndZone to the computation scheduler; errors are only logged.
        addDisposable(Completable.fromAction(this::initUserAndZone)
                .subscribeOn(Schedulers.computation())
                .subscribe(MainViewModel::onInitComplete,
                        Timber::e));
    }

    private void showInfoBannerIfNeeded() {
        // The banner event fires only once the user is not waiting for a zone sync and the dialog
        // fragment allows showing it.
        if (!User.getInstance().getPendingSync() && InfoBannerDialogFragment.canShowBanner()) {
            bannerEvent.postValue(RouteAction.OPEN_INFO_BANNER);
        }
    }

    LiveData getInfoBannerEvent() {
        return bannerEvent;
    }

    /**
     * Converts the url first. If asset data is already copied, a new DeepLinkManager handles it at
     * once. Otherwise the converted url is stored and replayed on asset state 5, where it passes
     * through toAppLink again.
     */
    public void handleDeepLink(String url) {
        String convertedUrl = AppLinkConverter.toAppLink(url);
        if (AssetsHelper.isDataCopied()) {
            DeepLinkManager deepLinkManager = new DeepLinkManager(new DeepLinksCallback());
            deepLinkManager.handleDeepLink(convertedUrl);
            pendingDeepLink = null;
        } else {
            pendingDeepLink = convertedUrl;
        }
    }

    private void syncSupPrefsWithUser() {
        // While a zone sync is pending and the train-stops change flag is off, showing train stops
        // is turned off.
        if (!Prefs.getShowTrainStopsChange() && User.getInstance().getPendingSync()) {
            Prefs.setShowTrainStopsEnabled(false);
        }
    }

    public void loginSupFromPassport() {
        String mobileInstallId = analyticsAppInfo.getUuid();
        String profileId = analyticsAppInfo.getDeviceId();
        // Both ids must be non-null and non-empty; otherwise no SUP call is made.
        if (mobileInstallId == null || mobileInstallId.isEmpty() || profileId == null || profileId.isEmpty()) {
            return;
        }
        ((Single<Boolean>) passportInteractor.isTokenAvailable()).subscribe((loggedIn) -> {
            login(mobileInstallId, profileId, loggedIn);
        }, Timber::e);
    }

    public void logoutSupFromPassport() {
        String mobileInstallId = analyticsAppInfo.getUuid();
        String profileId = analyticsAppInfo.getDeviceId();
        // Same id check as for login; if it fails, logout is skipped.
        if (mobileInstallId == null || mobileInstallId.isEmpty() || profileId == null || profileId.isEmpty()) {
            return;
        }
        logoutSup(mobileInstallId, profileId);
    }

    private void loginSup(String profileId, String mobileInstallId) {
        supUserLoginInteractor.loginByPassport(profileId, mobileInstallId).subscribe((data) -> onSupLoginSuccess(data), (Throwable throwable) -> onSupLoginError(throwable));
    }

    /**
     * Runs only when the screen calls it. Success and failure are both just logged.
     */
    public void clearOldCache() {
        addDisposable(cacheDataInteractor.clearOldCache()
                .subscribe(MainViewModel::onOldCacheRemoved,
                        MainViewModel::onOldCacheRemoveError));
    }

    public void flushState() {
        // Delegates directly to the saved state flusher.
        savedStateFlusher.flush();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Timber.d("onCleared");
        // Detaches both observers so that the shared asset helper and the zone manager no longer
        // call into this cleared view model.
        AssetsHelper.getInstance().removeObserver(assetsObserver);
        zoneManager.deleteObserver(this);
    }

    public SingleLiveEvent getAuthEvent() {
        return authEvent;
    }

    public LiveData getProgress() {
        return progress;
    }

    public LiveData getDeepLinkEvent() {
        return deepLinkEvent;
    }

    @Override
    public void update(Observable o, Object arg) {
        addDisposable(Completable.fromAction(() -> onZoneChanged(arg))
                .subscribeOn(Schedulers.computation())
                .subscribe(MainViewModel::onZoneUpdateComplete,
                        Timber::e));
    }

    private void onZoneChanged(Object arg) {
        // Only ZONE_CHANGED_EVENT is acted on. A null current zone is ignored; otherwise the
        // session flag is updated and a stations update starts for the new zone id.
        if (ZoneManager.ZONE_CHANGED_EVENT.equals(arg)) {
            Zone zone = zoneManager.getCurrentZone();
            if (zone == null) {
                return;
            }
            updateUserZone(zone);
            UpdateStationsWorker.Companion.startUpdate(application, zone.getId());
        }
    }

    public LiveData getTicketCount() {
        return ticketCount;
    }

    LiveData getNativeAdLive() {
        return nativeAdLive;
    }

    LiveData getInterstitialAdLive() {
        return interstitialAdLive;
    }

    public SingleLiveEvent getMessageEvent() {
        return messageEvent;
    }

    public LiveData getAccountLive() {
        return accountLive;
    }

    public SingleLiveEvent getPassportEvent() {
        return passportEvent;
    }

    /**
     * Actions sent through bannerEvent; OPEN_INFO_BANNER is currently the only one.
     */
    enum RouteAction {
        OPEN_INFO_BANNER,
    }

    /**
     * Each callback builds a new DeepLinkData, sets selectedTab plus the fields for that link
     * type, and posts it to deepLinkEvent for the screen to route.
     */
    private class DeepLinksCallback implements DeepLinkManager.Callback {

        @Override
        public void onTickets(boolean autoSearch, String title) {
            Timber.d("Open tickets deep link");
            DeepLinkData data = new DeepLinkData();
            data.selectedTab = 6;
            data.isAutoSearch = autoSearch;
            // The title argument is stored as the source of the tickets link.
            data.source = title;
            deepLinkEvent.postValue(data);
        }

        @Override
        public void onThread(String from, String to, String via, String time, String tab) {
            Timber.d("Open thread deep link");
            DeepLinkData data = new DeepLinkData();
            data.selectedTab = 5;
            data.fromCode = from;
            data.toCode = to;
            data.viaCode = via;
            data.departureText = time;
            // The tab argument goes into transportType, and the time text into departureText.
            data.transportType = tab;
            deepLinkEvent.postValue(data);
        }

        @Override
        public void onSearch(Station from, Station to, String time) {
            Timber.d("Open search deep link");
            DeepLinkData data = new DeepLinkData();
            data.selectedTab = 1;
            data.fromStation = from;
            data.toStation = to;
            data.departureText = time;
            deepLinkEvent.postValue(data);
        }

        @Override
        public void onStation(Station station, String tab, String eventsFilter) {
            Timber.d("Open station deep link");
            DeepLinkData data = new DeepLinkData();
            data.selectedTab = 3;
            data.fromStation = station;
            // The tab argument is stored in searchQuery and the events filter in departureText, so
            // the receiver must read these fields accordingly.
            data.searchQuery = tab;
            data.departureText = eventsFilter;
            deepLinkEvent.postValue(data);
        }

        @Override
        public void onForceRecent() {
            Timber.d("Open stations screen at recent");
            DeepLinkData data = new DeepLinkData();
            data.selectedTab = 1;
            // Uses the same selectedTab as onSearch but sets hasTransfers to true, with no
            // stations or time.
            data.hasTransfers = true;
            deepLinkEvent.postValue(data);
        }

        @Override
        public void onTrainsSearch(DeeplinkTrainsStation fromStation, DeeplinkTrainsStation toStation, Date departureDate, Date arrivalDate) {
            Timber.d("Open search trains deeplink");
            DeepLinkData data = new DeepLinkData();
            data.selectedTab = 8;
            data.deeplinkFromStation = fromStation;
            data.deeplinkToStation = toStation;
            // Both dates are passed through as given and may be null.
            data.departureDate = departureDate;
            data.arrivalDate = arrivalDate;
            deepLinkEvent.postValue(data);
        }

        @Override
        public void onFavourites() {
            Timber.d("Open favorites deep link");
            DeepLinkData data = new DeepLinkData();
            data.selectedTab = 2;
            deepLinkEvent.postValue(data);
        }

        @Override
        public void onSettings() {
            Timber.d("Open settings deep link");
            DeepLinkData data = new DeepLinkData();
            data.selectedTab = 4;
            deepLinkEvent.postValue(data);
        }

        @Override
        public void onError() {
            Timber.d("Deep link error");
            DeepLinkData data = new DeepLinkData();
            // A link that could not be handled still posts an event, with selectedTab 0 and no
            // other data.
            data.selectedTab = 0;
            deepLinkEvent.postValue(data);
        }
    }
}
