/*
 * Manages notification subscriptions for the signed-in account. It lists, changes and deletes them
 * through InfoCenterService, stores a per-user enabled flag in Prefs, and resolves subscription
 * point keys into Station pairs so trips can be loaded. Each remote call starts from the
 * PassportInteractor token, uses it as the account argument, waits at most 30 seconds for the
 * service, and is subscribed on the io scheduler. Successful changes and deletions are posted as
 * events on SubscriptionBus. A non-empty subscription list also notifies TipsManager.
 */
package ru.yandex.rasp.interactors;

import android.util.Pair;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.yandex.rasp.api.subscribeNotifications.InfoCenterService;
import ru.yandex.rasp.api.subscribeNotifications.SubscribeNotificationInfoResponse;
import ru.yandex.rasp.data.Dao.ScheduleChangeDao;
import ru.yandex.rasp.data.Dao.StationDao;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.model.TripsResponseAllDays;
import ru.yandex.rasp.model.helpers.SubscriptionState;
import ru.yandex.rasp.subscription.NotificationsChangeSubscribeData;
import ru.yandex.rasp.subscription.SubscriptionBus;
import ru.yandex.rasp.ui.onboarding.TipsManager;
import ru.yandex.rasp.ui.schedulechanges.ScheduledChangesMapper;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.SubscribeNotificationsUtil;
import ru.yandex.rasp.util.am.PassportInteractor;
import ru.yandex.rasp.util.rx.Optional;
import ru.yandex.rasp.util.preferences.Prefs;

public class SubscribeNotificationsInteractor {
    private final PassportInteractor passportInteractor;
    private final ScheduledChangesInteractor scheduledChangesInteractor;
    private final TripsInteractor tripsInteractor;
    private final SubscribeNotificationsUtil subscribeNotificationsUtil;
    private final StationDao stationDao;
    private final ScheduleChangeDao scheduleChangeDao;
    private final InfoCenterService infoCenterService;
    private final SubscriptionBus subscriptionBus;
    private final TipsManager tipsManager;
    private final ScheduledChangesMapper mapper = new ScheduledChangesMapper();

    private CompositeDisposable subscriptions = new CompositeDisposable();

    public SubscribeNotificationsInteractor(PassportInteractor passportInteractor,
                                            TripsInteractor tripsInteractor,
                                            ScheduledChangesInteractor scheduledChangesInteractor,
                                            SubscribeNotificationsUtil subscribeNotificationsUtil,
                                            StationDao stationDao,
                                            ScheduleChangeDao scheduleChangeDao,
                                            InfoCenterService infoCenterService,
                                            SubscriptionBus subscriptionBus,
                                            TipsManager tipsManager) {
        this.passportInteractor = passportInteractor;
        this.scheduledChangesInteractor = scheduledChangesInteractor;
        this.tripsInteractor = tripsInteractor;
        this.subscribeNotificationsUtil = subscribeNotificationsUtil;
        this.stationDao = stationDao;
        this.scheduleChangeDao = scheduleChangeDao;
        this.infoCenterService = infoCenterService;
        this.subscriptionBus = subscriptionBus;
        this.tipsManager = tipsManager;
    }

    /**
     * The flag is stored locally per user id through Prefs; no network call is made.
     */
    public void setNotificationsEnabled(long userUid) {
        Prefs.setNotificationsEnabled(userUid);
    }

    public boolean isNotificationsEnabled(long userUid) {
        return Prefs.isNotificationsEnabled(userUid);
    }

    public Single<List<SubscribeNotificationInfoResponse>> refreshSubscriptions() {
        // The previous composite is disposed before it is replaced, so anything it held is
        // cancelled at each refresh.
        subscriptions.dispose();
        subscriptions = new CompositeDisposable();

        // The service gets 30 seconds to answer. After that, RxJava's timeout fails the Single
        // with a TimeoutException.
        return authToken()
            .map(token -> StringUtil.nullToEmpty(token.get()))
            .flatMap(accountId -> infoCenterService
                .getAllSubscriptions(accountId)
                .timeout(30, TimeUnit.SECONDS)
            )
            .subscribeOn(Schedulers.io())
            .doOnSuccess(changes -> {
                // Only a non-empty list notifies TipsManager; an empty list leaves it untouched.
                if (changes.size() > 0) {
                    tipsManager.onHasSubscriptions();
                }
            });
    }

    /**
     * Resolves both point keys to stations, then asks TripsInteractor for trips between them. A
     * bad key or a failed station lookup fails the Single before any trips request is made.
     */
    public Single<TripsResponseAllDays> loadStationTrips(String fromCode, String toCode) {
        return loadStationPair(fromCode, toCode)
                .flatMap(pair -> tripsInteractor.getTrips(pair.first, pair.second))
                .subscribeOn(Schedulers.io());
    }

    /**
     * The delete response body is ignored. On success, an event is posted, and the result is then
     * reduced to plain completion.
     */
    public Completable unsubscribe(String pointA, String pointB) {
        return authToken()
                .map(token -> StringUtil.nullToEmpty(token.get()))
                .flatMap(accountId -> infoCenterService.deleteSubscription(accountId, pointA, pointB).timeout(30, TimeUnit.SECONDS))
                .doOnSuccess(response -> {
                    // The posted payload is rebuilt from the two point keys alone, not from the
                    // server reply.
                    SubscribeNotificationInfoResponse data = new SubscribeNotificationInfoResponse(pointA, pointB);
                    subscriptionBus.post(new NotificationsChangeSubscribeData(SubscriptionState.DELETE_SUBSCRIPTION_SUCCESSFUL, data));
                })
                .subscribeOn(Schedulers.io())
                .ignoreElement();
    }

    /**
     * All six fields of request are sent to modifySubscription. On success, the same request
     * object is posted as a CHANGE_SUBSCRIPTION event.
     */
    public Completable changeSubscription(SubscribeNotificationInfoResponse request) {
        return authToken()
                .map(token -> StringUtil.nullToEmpty(token.get()))
                .flatMap(accountId -> infoCenterService.modifySubscription(
                        accountId,
                        request.getPointFromKey(),
                        request.getPointToKey(),
                        request.getFrequency(),
                        request.getImportance(),
                        request.getIntervalFrom(),
                        request.getIntervalTo()
                ).timeout(30, TimeUnit.SECONDS))
                .doOnSuccess(response -> subscriptionBus.post(new NotificationsChangeSubscribeData(SubscriptionState.CHANGE_SUBSCRIPTION, request)))
                .subscribeOn(Schedulers.io())
                .ignoreElement();
    }

    // Point keys carry a one-character prefix before the numeric station id
    private Single<Pair<Station, Station>> loadStationPair(String s1, String s2) {
        long id1;
        long id2;
        try {
            // substring(1) drops the first character, so "x123" parses to 123. A one-character key
            // leaves an empty string, which parseLong rejects with NumberFormatException. An empty
            // key instead throws StringIndexOutOfBoundsException, which this catch does not
            // handle.
            id1 = Long.parseLong(s1.substring(1));
            id2 = Long.parseLong(s2.substring(1));
        } catch (NumberFormatException e) {
            // A parse failure is returned as an error Single rather than thrown to the caller.
            return Single.error(e);
        }

        // The two lookups are combined into a (from, to) pair. If either lookup errors, zip fails
        // the whole Single.
        return Single.zip(
            loadStationByCode(id1),
            loadStationByCode(id2),
            Pair::new
        )
        .subscribeOn(Schedulers.io());
    }

    // Errors when no station has the code
    private Single<Station> loadStationByCode(long code) {
        // The query asks for a single code and keeps the station from the first row returned.
        return stationDao.findStationsByCodes(Collections.singletonList(code))
                .map(stations -> stations.get(0).getStation());
    }

    /**
     * The unchecked cast assumes getTokenSingle emits Optional<String> values.
     */
    @SuppressWarnings("unchecked")
    private Single<Optional<String>> authToken() {
        return (Single<Optional<String>>) passportInteractor.getTokenSingle();
    }
}
