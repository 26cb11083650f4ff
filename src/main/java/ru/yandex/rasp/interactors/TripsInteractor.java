/*
 * Fetches trips between two stations, stores them in the local database, turns the stored trip
 * into filtered list items, and polls a selling service for train ticket tariffs. fetchTrips asks
 * the network, applies settings, partners, tariff info and discounts, and upserts one merged trip
 * with its tags and teasers. searchTrips later reads the stored trip back for the same station
 * pair. It can clear stale train selling info, adjust the filter, and build items carrying
 * reminder state, enabled tariffs and a chosen discount. pollTickets repeats one ticket request
 * every two seconds, attaching each returned selling info to its stored segment and emitting
 * segments as they resolve until the service ends polling or the timeout runs out. Rx work is
 * moved to the io scheduler, except fetchDefaultFavoriteTrips, which blocks its caller.
 */
package ru.yandex.rasp.interactors;

import android.text.TextUtils;
import android.util.Pair;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ru.yandex.rasp.adapter.main.filter.SearchFilter;
import ru.yandex.rasp.api.RaspApiService;
import ru.yandex.rasp.api.selling.ticket.SellingTicketRequest;
import ru.yandex.rasp.api.selling.ticket.SellingTicketResponse;
import ru.yandex.rasp.api.selling.ticket.SellingTicketService;
import ru.yandex.rasp.data.Dao.SellingTariffDao;
import ru.yandex.rasp.data.Dao.TariffInfoDao;
import ru.yandex.rasp.data.Dao.TripSegmentDao;
import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.data.model.Favorite;
import ru.yandex.rasp.data.model.Reminder;
import ru.yandex.rasp.data.model.SellingInfo;
import ru.yandex.rasp.data.model.SellingProvider;
import ru.yandex.rasp.data.model.SellingTariff;
import ru.yandex.rasp.data.model.SellingTariffWithTripSegments;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.StationWithStationTypeData;
import ru.yandex.rasp.data.model.SuburbanSellingType;
import ru.yandex.rasp.data.model.Trip;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.feature.discount.data.TripDiscountConvertersExtKt;
import ru.yandex.rasp.feature.discount.domain.FindMaxDiscountInTariffUseCase;
import ru.yandex.rasp.feature.discount.domain.TripDiscountRepository;
import ru.yandex.rasp.feature.discount.domain.model.TripDiscount;
import ru.yandex.rasp.model.TripsResponse;
import ru.yandex.rasp.model.TripDiscountDto;
import ru.yandex.rasp.model.TripsResponseAllDays;
import ru.yandex.rasp.model.trip.TripSegmentItem;
import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.selling.SellingMapper;
import ru.yandex.rasp.selling.SellingPartnerLocalRepository;
import ru.yandex.rasp.ui.main.search.TeaserData;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.CollectionUtils;
import ru.yandex.rasp.util.LocaleUtil;
import ru.yandex.rasp.util.ServerSettingsInteractor;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.TimeoutUtil;
import ru.yandex.rasp.util.preferences.Prefs;
import ru.yandex.rasp.util.rx.Optional;
import ru.yandex.rasp.util.rx.Triple;

import timber.log.Timber;

public class TripsInteractor {

    // 5 min
    private static final long pollingWindow = TimeUnit.MINUTES.toMillis(5L);
    private final TariffInfoDao tariffInfoDao;
    private final SellingPartnerLocalRepository sellingPartnerRepository;
    private final SellingTariffDao sellingTariffDao;
    private final TripDiscountRepository discountRepository;
    private final FindMaxDiscountInTariffUseCase findMaxDiscountUseCase;
    private final long cacheTtl = 60;
    private final TripsRemoteRepository remoteRepository;
    private final ReminderInteractor reminderInteractor;
    private final ServerSettingsInteractor serverSettingsInteractor;
    private final TeaserInteractor teaserInteractor;
    private final RaspApiService apiService;
    private TripSegmentDao tripSegmentDao;
    private RetrofitFactory retrofitFactory;

    public TripsInteractor(
            RaspApiService apiService,
            TripsRemoteRepository remoteRepository,
            TripSegmentDao tripSegmentDao,
            TariffInfoDao tariffInfoDao,
            ReminderInteractor reminderInteractor,
            ServerSettingsInteractor serverSettingsInteractor,
            TeaserInteractor teaserInteractor,
            SellingPartnerLocalRepository sellingPartnerRepository,
            SellingTariffDao sellingTariffDao,
            TripDiscountRepository discountRepository,
            FindMaxDiscountInTariffUseCase findMaxDiscountUseCase,
            RetrofitFactory retrofitFactory) {
        this.tripSegmentDao = tripSegmentDao;
        this.tariffInfoDao = tariffInfoDao;
        this.apiService = apiService;
        this.remoteRepository = remoteRepository;
        this.reminderInteractor = reminderInteractor;
        this.serverSettingsInteractor = serverSettingsInteractor;
        this.teaserInteractor = teaserInteractor;
        this.sellingPartnerRepository = sellingPartnerRepository;
        this.sellingTariffDao = sellingTariffDao;
        this.discountRepository = discountRepository;
        this.findMaxDiscountUseCase = findMaxDiscountUseCase;
        this.retrofitFactory = retrofitFactory;
    }

    /**
     * Returns the type of the first segment that has selling info, or null when none has any or
     * the list is empty; findFavoriteTrip compares the result with TRAIN to decide whether stored
     * tariffs are reset.
     */
    private SuburbanSellingType findSellingType(List<TripSegment> segments) {
        for (TripSegment segment : segments) {
            if (segment.getSellingInfo() != null) {
                return segment.getSellingInfo().getType();
            }
        }
        return null;
    }

    private TripDiscount findMaxDiscount(final List<TripDiscount> discounts, final List<SellingTariff> allTariffs) {
        return findMaxDiscountUseCase.invoke(discounts, allTariffs);
    }

    /**
     * Scans the segments once and returns three values. First, station data for each distinct
     * departure station of a non-transfer segment, or null if any such id is null. Second, the uid
     * of the first segment sold as AEROEXPRESS. Third, whether every segment reports isTransfer().
     * Null or empty input gives (null, null, false).
     */
    private Triple<List<StationWithStationTypeData>, String, Boolean> collectStationsAndUid(List<TripSegment> segments) {
        if (segments == null || segments.isEmpty()) {
            return Triple.of(null, null, false);
        }
        List<String> stations = new ArrayList<>();
        String aeroexpressUid = null;
        boolean needUpdateAeroexpressTariff = false;
        boolean isTransferOnly = true;
        for (TripSegment trip : segments) {
            SellingInfo sellingInfo = trip.getSellingInfo();
            // The flag guard keeps only the first aeroexpress segment's uid; later aeroexpress
            // segments are ignored.
            if (!needUpdateAeroexpressTariff && sellingInfo != null && sellingInfo.getType() == SuburbanSellingType.AEROEXPRESS) {
                aeroexpressUid = trip.getUid();
                needUpdateAeroexpressTariff = true;
            }
            if (!trip.isTransferSegment() && !stations.contains(trip.getFrom())) {
                stations.add(trip.getFrom());
            }
            // Once a segment is not a transfer the flag stays false for the rest of the loop, so
            // transfer, transfer, regular gives false while transfer, transfer gives true.
            if (!isTransferOnly) {
                continue;
            }
            isTransferOnly = trip.isTransfer();
        }
        // A null departure id skips the station lookup entirely, so the caller gets null instead
        // of a partial list.
        List<StationWithStationTypeData> dbStations = !stations.contains(null) ? loadStationsWithTypes(stations) : null;
        return Triple.of(dbStations, aeroexpressUid, isTransferOnly);
    }

    /**
     * Returns null for null segments, otherwise items for the segments the filter keeps. Reminder
     * actions are built for every segment first, so all reminders come from one query. A kept
     * segment is marked as reminded when its action is among the stored ones. The filter must not
     * be null.
     */
    private List<TripSegmentItem> buildSegmentItems(List<TripSegment> segments, SearchFilter filter, List<TripDiscount> discounts) {
        if (segments == null) {
            return null;
        }
        Map<Long, String> reminderActions = new HashMap<>(segments.size());
        for (TripSegment tripSegment : segments) {
            String dateStr = tripSegment.getThreadStartTime();
            Date departureDate = TimeUtil.Locale.parseDate(tripSegment.getDeparture(), "yyyy-MM-dd'T'HH:mm:ss");
            // Without a thread start time the date part of the departure, in yyyy-MM-dd form, is
            // used, so the action still has a date.
            if (TextUtils.isEmpty(dateStr)) {
                dateStr = TimeUtil.formatDateWithPattern(departureDate, "yyyy-MM-dd");
            }
            String action = Reminder.buildAction(tripSegment.getUid(), dateStr);
            reminderActions.put(tripSegment.getId(), action);
        }

        List<Reminder> reminders = reminderInteractor.getRemindersByActions(new ArrayList<>(reminderActions.values()));
        final Set<String> activeReminders = new HashSet<>(reminders.size());
        for (Reminder reminder : reminders) {
            activeReminders.add(reminder.getAction());
        }

        List<TripSegmentItem> items = new ArrayList<>(segments.size());

        String filterFromEsr = filter.getSelectedEsr();

        // With no departure station chosen and both express and regular trains included, every
        // segment is kept and its MCD-only flag is left untouched.
        boolean canShowMcd = TextUtils.isEmpty(filterFromEsr) && filter.includesExpressTrains() && filter.includesRegularTrains();


        for (TripSegment tripSegment : segments) {
            boolean suburbanTypeMatches = (filter.includesExpressTrains() && tripSegment.isExpress())
                    || (filter.includesRegularTrains() && !tripSegment.isExpress());
            // Otherwise a segment is dropped when its express flag matches no included kind, or
            // when a station is chosen and the segment departs from another one.
            if (!canShowMcd && (!suburbanTypeMatches || (!TextUtils.isEmpty(filterFromEsr) && !tripSegment.getFrom().equals(filterFromEsr)))) {
                continue;
            }
            String action = reminderActions.get(tripSegment.getId());
            if (!canShowMcd) {
                // Only reached when filtering applies, so the Troika setting of the filter decides
                // whether just the MCD tariff is shown.
                tripSegment.setShowOnlyMcdTariff(filter.isTroikaTariff());
            }
            // Tariffs from providers switched off in Prefs are removed, and the segment itself is
            // given the reduced list, so later readers of this segment object see only enabled
            // tariffs.
            List<SellingTariff> enabledSellingTariffs = CollectionUtils.filter(tripSegment.getSellingTariffs(), tariff -> isTariffEnabled((SellingTariff) tariff));
            // The discount is picked only among tariffs that survived the provider check.
            TripDiscount maxDiscount = findMaxDiscount(discounts, enabledSellingTariffs);
            tripSegment.setSellingTariffs(enabledSellingTariffs);
            TripSegmentItem tripSegmentItem = new TripSegmentItem(tripSegment, activeReminders.contains(action), enabledSellingTariffs, maxDiscount);
            items.add(tripSegmentItem);
        }

        return items;
    }

    /**
     * For each aeroexpress segment, sets its tariff to the lowest price among the aeroexpress
     * tariffs its selling tariff ids point to. For example, ids 5 and 7 priced 120.0 and 95.5 give
     * 95.5. Ids that match no aeroexpress tariff of the trip are ignored, and a segment with no
     * match keeps its current tariff.
     */
    private void assignAeroexpressPrices(Trip trip) {
        List<SellingTariff> allTariffs = CollectionUtils.filter(trip.getSellingTariffs(), TripsInteractor::isAeroexpressTariff);
        Map<Long, SellingTariff> aeroexpressTariffs = new HashMap<>(allTariffs.size());
        for (SellingTariff tariff : allTariffs) {
            aeroexpressTariffs.put(tariff.getId(), tariff);
        }
        for (TripSegment segment : trip.getSegments()) {
            if (!segment.hasAeroexpress()) {
                continue;
            }
            List<SellingTariff> tariffs = new ArrayList<>();
            for (Long id : segment.getSellingTariffIds()) {
                SellingTariff tariff = aeroexpressTariffs.containsKey(id) ? aeroexpressTariffs.get(id) : null;
                if (tariff != null) {
                    tariffs.add(tariff);
                }
            }

            if (tariffs.isEmpty()) {
                continue;
            }

            List<Double> tariffPrices = CollectionUtils.map(tariffs, SellingTariff::getPrice);
            segment.setTariff(BigDecimal.valueOf(Collections.min(tariffPrices)));
        }
    }

    private boolean isSegmentsTariffEnabled(SellingTariffWithTripSegments sellingTariffWithTripSegments) {
        return isTariffEnabled(sellingTariffWithTripSegments.getSellingTariff());
    }

    private List<SellingTariffWithTripSegments> loadTripSegments(long tripId) {
        return loadSellingTariffs(tripId);
    }

    /**
     * Runs on io and yields only tariffs whose provider is enabled in Prefs.
     */
    public Single<List<SellingTariffWithTripSegments>> loadTripSegmentsAsync(final long tripId) {
        return Single.fromCallable(() -> loadTripSegments(tripId)).subscribeOn(Schedulers.io());
    }

    /**
     * The timeout, the request and the map of segments still waiting for tariffs are built once
     * per call, before any subscription. They are shared by every subscription to the returned
     * Observable, and each subscription starts its own polling. The map is keyed by the segment id
     * as a string, the same form handlePollResponse uses to remove resolved segments.
     */
    public Observable<List<TripSegment>> pollTickets(String devId, final List<TripSegment> tripSegments, String from, String to, final long tripId) {
        final TimeoutUtil timeoutUtil = new TimeoutUtil(60L, TimeUnit.SECONDS);
        final SellingTicketRequest request = buildTicketRequest(devId, tripSegments, from, to);
        final SellingTicketService service = retrofitFactory.getSellingTicketService();
        final Map<String, TripSegment> pending = new HashMap<>();

        for (TripSegment s : tripSegments) {
            pending.put(String.valueOf(s.getId()), s);
        }

        return Observable.create(emitter -> runTicketPolling(timeoutUtil, service, request, pending, tripId, emitter));
    }

    /**
     * Builds TripData from the trip stored for the station pair; if none is stored, an empty
     * TripData is emitted. The current time is taken when this method is called, not on
     * subscription, and decides whether stored train tariffs count as stale.
     */
    public Observable<TripData> searchTrips(final Station from,
                                            final Station to,
                                            final String fromTitle,
                                            final String toTitle,
                                            final SearchFilter filter,
                                            final boolean isDaysSelected,
                                            boolean isResetData) {
        final long now = System.currentTimeMillis();
        return Observable.fromCallable(() -> findFavoriteTrip(from, to, fromTitle, toTitle, now))
                .map(trip -> buildTripData(from, isDaysSelected, filter, isResetData, trip))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Loads the stored trip by the pair's favorite id and the two titles. When polling began more
     * than pollingWindow (5 minutes) before now and the first segment with selling info is sold as
     * TRAIN, train selling info is cleared before the trip is returned, so tariffs get polled
     * again. Polling started at t and read at t plus 6 minutes is reset; at t plus 4 minutes the
     * trip is returned as stored.
     */
    private Optional<Trip> findFavoriteTrip(Station from, Station to, String fromTitle, String toTitle, long now) {
        String id = Favorite.makeFavoriteId(from.getId(), to.getId());
        Trip dbTrip = DaoProvider.getInstance().getTripDao().getTripWithSegments(id, fromTitle, toTitle);
        if (dbTrip != null && now - dbTrip.getStartPollingTimestamp() > pollingWindow && findSellingType(dbTrip.getSegments()) == SuburbanSellingType.TRAIN) {
            resetTrainTariffs(dbTrip, fromTitle);
        }
        return Optional.ofNullable(dbTrip);
    }

    /**
     * A missing trip gives empty TripData. Departure stations are passed on only when the
     * departure point is a meta station. The filter is updated from the trip only when days are
     * selected or the filter is still the default, so a changed filter is kept as the user set it.
     */
    private TripData buildTripData(Station from, boolean isDaysSelected, SearchFilter filter, boolean isResetData, Optional<Trip> trip) {
        Trip dbTrip = trip.orElse(null);
        if (dbTrip == null) {
            return new TripData();
        }

        Triple<List<StationWithStationTypeData>, String, Boolean> tripDataTriple = collectStationsAndUid(dbTrip.getSegments());

        List<StationWithStationTypeData> fromStations = from.isMeta() ? tripDataTriple.first : null;
        if (isDaysSelected || filter.isDefaultFilter()) {
            filter.update(dbTrip, fromStations, from.isMeta(), isResetData);
        }

        List<TripDiscount> discounts = discountRepository.getAll();
        return new TripData(dbTrip, fromStations, tripDataTriple.third, tripDataTriple.second,
                buildSegmentItems(dbTrip.getSegments(), filter, discounts), null,
                filter, null);
    }

    /**
     * Looks up the trip id for the pair, date and time; with no id an empty list is returned and
     * no tariffs are queried.
     */
    private List<SellingTariffWithTripSegments> findFavoriteTripIds(String stationFromId, String stationToId, String date, String time) {
        String id = Favorite.makeFavoriteId(stationFromId, stationToId);
        Long tripId = DaoProvider.getInstance().getTripDao().getTripId(id, date, time);
        return tripId == null ? Collections.emptyList() : loadSellingTariffs(tripId);
    }

    private static boolean isAeroexpressTariff(SellingTariff tariff) {
        return tariff.getProvider() == SellingProvider.AEROEXPRESS;
    }

    /**
     * Merges the response into one trip. The first trip gets the polling flag and the mapped
     * selling tariffs, and the second trip's segments are appended to its own. Trips past the
     * second are ignored. Null or empty trips give a null trip, which saveTrips skips while still
     * storing tags. Teasers and sup tags pass through unchanged.
     */
    private static Triple<Trip, List, TripsResponse.SupTags> toTripTriple(TripsResponse response) {
        List<Trip> trips = response.getTrips();
        final Trip mainTrip;
        if (trips == null || trips.isEmpty()) {
            mainTrip = null;
        } else {
            mainTrip = trips.get(0);
            mainTrip.setTrainTariffsPolling(response.getTrainTariffsPolling());
            mainTrip.setSellingTariffs(SellingMapper.mapTariffs(response.getSellingTariffs()));
            if (trips.size() > 1) {
                mainTrip.getSegments().addAll(trips.get(1).getSegments());
            }
        }

        return Triple.of(mainTrip, response.getTeasers(), response.getSupTags());
    }

    /**
     * All-days responses carry only segments, so this trip has no selling tariffs, and no sup tags
     * are written for the pair.
     */
    private static Triple<Trip, List, TripsResponse.SupTags> tripFromAllDays(TripsResponseAllDays response) {
        return Triple.of(new Trip(response.getSegments()), response.getTeasers(), null);
    }

    private void saveTariffInfo(TripsResponse response) {
        tariffInfoDao.insertAll(response.getTariffInfoResponseList());
    }

    /**
     * Used on the dated search path; fetchDefaultFavoriteTrips stores only tariff info through
     * saveTariffInfo and leaves discounts as they are.
     */
    private void saveTariffsAndDiscounts(TripsResponse response) {
        tariffInfoDao.insertAll(response.getTariffInfoResponseList());
        saveDiscounts(response.getDiscounts());
    }

    private void saveSettingsAndPartners(TripsResponse response) {
        serverSettingsInteractor.applySettings(response.getSettings());
        sellingPartnerRepository.updatePartners(SellingMapper.mapPartners(response.getSellingPartners()));
    }

    private void saveSettings(TripsResponseAllDays response) {
        serverSettingsInteractor.applySettings(response.getSettings());
    }

    /**
     * Stamps the trip with the station ids, favorite id and the current time as its polling start,
     * fills aeroexpress prices, then upserts it. That timestamp is what findFavoriteTrip later
     * compares with pollingWindow.
     */
    private void saveTrips(Station from, Station to, Triple<Trip, List, TripsResponse.SupTags> response) {
        Timber.d("Write trips to DB.");

        Trip trip = response.first;
        TripsResponse.SupTags supTags = response.third;

        String fromId = from.getId();
        String toId = to.getId();

        if (trip != null) {
            trip.setDepartureStationId(fromId);
            trip.setArrivalStationId(toId);
            final String fId = Favorite.makeFavoriteId(fromId, toId);
            trip.setFavoriteId(fId);
            trip.setStartPollingTimestamp(System.currentTimeMillis());
            // Must run before the upsert so the computed minimum prices are written with the
            // segments.
            assignAeroexpressPrices(trip);
            AnalyticsUtil.TripEvents.reportCacheUpdate(trip.getDepartureStationId(), trip.getArrivalStationId());
            DaoProvider.getInstance().getTripDao().upsertTrip(trip);
        }

        // Sup tags replace the stored tags for the pair, each list copied into a plain ArrayList
        // of strings for the DAO.
        if (supTags != null) {
            Map<String, List<String>> tags = new HashMap<>();
            for (Map.Entry<String, List<? extends String>> tag : supTags.entrySet()) {
                tags.put(tag.getKey(), new ArrayList<>(tag.getValue()));
            }
            DaoProvider.getInstance().getTagsDao().replaceTags(fromId, toId, tags);
        }
    }

    /**
     * Stores the teasers and pairs them with whether a non-empty trip came back.
     */
    private Pair<TeaserData, Boolean> toTeaserPair(Triple<Trip, List, TripsResponse.SupTags> response) {
        TeaserData teaserData = teaserInteractor.saveTeasers(response.second);
        return Pair.create(teaserData, response.first != null && !response.first.isEmpty());
    }

    /**
     * A null or empty date selects the all-days endpoint. Otherwise the dated search is sent with
     * transfers set to 3 and the given daysCount. For each response, settings and partners are
     * applied first, inside the request methods. On the dated path, tariff info and discounts
     * follow. Then the trip and tags are stored, and teasers are saved last.
     */
    public Observable<Pair<TeaserData, Boolean>> fetchTrips(final Station from, final Station to, String date, Integer daysCount) {
        int type = getSearchType(from.isMeta(), to.isMeta());
        final String lang = LocaleUtil.getLanguage(LocaleUtil.getDefaultLocaleName());

        Observable<Triple<Trip, List, TripsResponse.SupTags>> observable;
        if (TextUtils.isEmpty(date)) {
            observable = requestAllDays(type, from.getEsr(), to.getEsr(), lang)
                    .map(TripsInteractor::tripFromAllDays);
        } else {
            observable = requestTrips(type, from.getEsr(), to.getEsr(), lang, date, 3, daysCount)
                    .doOnNext(response -> saveTariffsAndDiscounts(response))
                    .map(response -> toTripTriple(response));
        }

        return observable
                .doOnNext(response -> saveTrips(from, to, response))
                .map(response -> toTeaserPair(response))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Passes the server's current time when the date is today, the time of getServerTomorrow when
     * it is tomorrow, and null for any other date. The date must be in yyyy-MM-dd form.
     */
    public Single<List<SellingTariffWithTripSegments>> loadFavoriteTrip(String stationFromId, String stationToId, String date) {
        String time = null;
        if (TimeUtil.Locale.isTodayByPattern(date, "yyyy-MM-dd")) {
            time = TimeUtil.Locale.formatTime(TimeUtil.Locale.getServerNow().getTime());
        } else if (TimeUtil.Locale.isTomorrow(TimeUtil.Locale.parseDate(date, "yyyy-MM-dd").getTime())) {
            time = TimeUtil.Locale.formatTime(TimeUtil.Locale.getServerTomorrow().getTime());
        }
        // The lambda can capture only an effectively final local, so the chosen time is copied
        // here.
        String finalTime = time;
        return Single.fromCallable(() -> findFavoriteTripIds(stationFromId, stationToId, date, finalTime)).subscribeOn(Schedulers.io());
    }

    /**
     * Blocks the calling thread until today's dated search returns, with the direction swapped
     * when isReversed is true. Settings, partners and tariff info are saved, but neither the trip
     * nor discounts. blockingSingle throws when the request emits no item or more than one, and
     * rethrows request errors.
     */
    public TripsResponse fetchDefaultFavoriteTrips(Favorite favorite, int daysCount, boolean isReversed) {
        Station from = isReversed ? favorite.getArrivalStation() : favorite.getDepartureStation();
        Station to = isReversed ? favorite.getDepartureStation() : favorite.getArrivalStation();
        final String lang = LocaleUtil.getLanguage(LocaleUtil.getDefaultLocaleName());
        String date = "today";
        return requestTrips(getSearchType(from.isMeta(), to.isMeta()), from.getEsr(), to.getEsr(), lang, date, null, daysCount)
                .doOnNext(response -> saveTariffInfo(response))
                .blockingSingle();
    }

    /**
     * Only segments with a non-empty list of train keys contribute, each as its own inner list, in
     * segment order; segments without keys are left out of the request.
     */
    private SellingTicketRequest buildTicketRequest(String devId,
                                                    List<TripSegment> segments,
                                                    String from, String to) {

        List<List<String>> trainKeys = new ArrayList<>();
        for (TripSegment segment : segments) {
            if (segment.getTrainKeys() != null && segment.getTrainKeys().size() > 0) {
                trainKeys.add(segment.getTrainKeys());
            }
        }
        return new SellingTicketRequest(from, to, devId, trainKeys);
    }

    /**
     * Each element must be a TripDiscountDto or the cast throws. Items that convert to null are
     * dropped, and the rest is saved even when nothing remains.
     */
    private void saveDiscounts(List discounts) {
        final ArrayList<TripDiscount> tripDiscounts = new ArrayList<>();
        for (Object discount : discounts) {
            TripDiscount tripDiscount = TripDiscountConvertersExtKt.toDomainOrNull((TripDiscountDto) discount);
            if (tripDiscount != null) {
                tripDiscounts.add(tripDiscount);
            }
        }
        discountRepository.save(tripDiscounts);
    }

    /**
     * Maps the search type to query parameters: 4 sends both ids as cities, 3 a city from and stop
     * to, 2 a stop from and city to, 1 both as stops. Any other value sends all four as null.
     * Settings and partners from each response are applied before callers see it.
     */
    private Observable<TripsResponse> requestTrips(
            int type, String stationFrom, String stationTo, String locale,
            String date, Integer transfers, Integer daysCount
    ) {
        String cityFrom = null;
        String cityTo = null;
        String stopFrom = null;
        String stopTo = null;
        switch (type) {
            case 4:
                cityFrom = stationFrom;
                cityTo = stationTo;
                break;
            case 3:
                cityFrom = stationFrom;
                stopTo = stationTo;
                break;
            case 2:
                stopFrom = stationFrom;
                cityTo = stationTo;
                break;
            case 1:
                stopFrom = stationFrom;
                stopTo = stationTo;
                break;
        }
        return remoteRepository.searchTrips(
                stopFrom, cityFrom, stopTo, cityTo,
                date, transfers, daysCount, locale)
                .doOnNext(this::saveSettingsAndPartners);
    }

    /**
     * Uses the same type mapping as requestTrips, against the service from retrofitFactory; only
     * settings are applied from the response.
     */
    private Observable<TripsResponseAllDays> requestAllDays(
            int type, String stationFrom, String stationTo, String locale
    ) {
        RaspApiService service = retrofitFactory.getRaspApiService();
        String cityFrom = null;
        String cityTo = null;
        String stopFrom = null;
        String stopTo = null;
        switch (type) {
            case 4:
                cityFrom = stationFrom;
                cityTo = stationTo;
                break;
            case 3:
                cityFrom = stationFrom;
                stopTo = stationTo;
                break;
            case 2:
                stopFrom = stationFrom;
                cityTo = stationTo;
                break;
            case 1:
                stopFrom = stationFrom;
                stopTo = stationTo;
                break;
        }
        return service.searchTrips(
                stopFrom, cityFrom, stopTo, cityTo,
                locale, true, true)
                .doOnNext(this::saveSettings);
    }

    /**
     * Providers other than MOVISTA, AEROEXPRESS and IM always count as disabled; each of the three
     * is enabled by its own Prefs flag, read on every call.
     */
    private boolean isTariffEnabled(SellingTariff tariff) {
        SellingProvider provider = tariff.getProvider();
        return (provider == SellingProvider.MOVISTA && Prefs.getHasMovistaSelling())
                || (provider == SellingProvider.AEROEXPRESS && Prefs.getHasAeroexpressSelling())
                || (provider == SellingProvider.IM && Prefs.getHasImSelling());
    }

    /**
     * Clears selling info on every segment both in the database and in memory, and marks the
     * segments and the trip as polling again. It then writes the trip's flags, keeping its
     * subscription-allowed value as 1 or 0.
     */
    private void resetTrainTariffs(Trip trip, String dateFrom) {
        for (TripSegment segment : trip.getSegments()) {
            tripSegmentDao.updateSellingInfo(segment.getId(), null);
            segment.setSellingInfo(null);
            segment.setTrainTariffsPolling(true);
        }
        trip.setTrainTariffsPolling(true);
        DaoProvider.getInstance().getTripDao().updateFlags(trip.getId(), 1, trip.getSubscriptionAllowed() ? 1 : 0);
    }

    // Search type by which of the two stations are meta stations
    private int getSearchType(boolean fromMeta, boolean toMeta) {
        if (fromMeta) {
            return toMeta ? 4 : 3;
        } else {
            return toMeta ? 2 : 1;
        }
    }

    /**
     * Precondition: the segment has at least one train key; both callers check for a non-empty
     * list first.
     */
    private String firstTrainKey(TripSegment s) {
        return s.getTrainKeys().get(0);
    }

    private void runTicketPolling(
            TimeoutUtil timeoutUtil,
            SellingTicketService service,
            final SellingTicketRequest request,
            final Map<String, TripSegment> pending,
            final long tripId,
            ObservableEmitter<List<TripSegment>> emitter) {
        // A request goes out every 2 seconds while timeoutUtil allows it (60 seconds here). On
        // error the still-pending segments are emitted before the error. Polling ends once a
        // response says polling is over. The error goes to the emitter from the subscribe error
        // handler: the emitter's onError disposes this subscription, so an error passed on after
        // it would reach RxJavaPlugins as undeliverable.
        emitter.setDisposable(Observable.interval(2L, TimeUnit.SECONDS)
                .takeWhile(timeoutUtil)
                .observeOn(Schedulers.io())
                .flatMap(__ -> requestTickets(service, request, __))
                .takeWhile(response -> handlePollResponse(request, tripId, pending, emitter, response))
                .subscribe(TripsInteractor::ignoreResponse,
                        err -> emitErrorWithPending(emitter, pending, tripId, err), () -> {
                    // handlePollResponse completes the emitter itself when polling ends, which
                    // disposes it, so this check keeps the pending list from being sent twice.
                    // When instead the timeout stops the interval, the leftover segments go out
                    // here with polling cleared before completion.
                    if (!emitter.isDisposed()) {
                        emitter.onNext(collectPendingSegments(pending, tripId));
                        emitter.onComplete();
                    }
                }));
    }

    /**
     * The tick value is unused; every tick sends the same request object, whose keys
     * handlePollResponse refreshes after each response.
     */
    private static ObservableSource<SellingTicketResponse> requestTickets(
            SellingTicketService service, SellingTicketRequest request, Long __) {
        return service.searchTrainTariffs(request);
    }

    /**
     * The still-pending segments go out first, so subscribers receive them with polling cleared
     * before onError arrives.
     */
    private void emitErrorWithPending(
            ObservableEmitter<List<TripSegment>> emitter,
            Map<String, TripSegment> pending,
            long tripId,
            Throwable err) {
        emitter.onNext(collectPendingSegments(pending, tripId));
        emitter.onError(err);
    }

    /**
     * Copies the response keys into the shared request for the next tick. It attaches each
     * returned selling info to its stored segment and drops the found segments from pending. A
     * response with isSuccess() false ends polling. Each remaining segment is then cleared of
     * polling, gets null selling info under its first train key, and is emitted with the found
     * ones before the emitter completes. The return value feeds takeWhile, so true keeps polling.
     */
    private boolean handlePollResponse(
            SellingTicketRequest request,
            long tripId,
            Map<String, TripSegment> pending,
            ObservableEmitter<List<TripSegment>> emitter,
            SellingTicketResponse response) {
        List<TripSegment> segments = new ArrayList<>();
        request.updateKeys(response.getKeys());

        Map<String, SellingInfo> sellingInfos = response.getMap();
        for (String key : sellingInfos.keySet()) {
            SellingInfo sellingInfo = sellingInfos.get(key);
            // A null result means no stored segment matched the key; the entry is skipped and
            // nothing leaves pending.
            TripSegment segment = tripSegmentDao.attachSellingInfo(tariffInfoDao, key, sellingInfo, tripId);
            if (segment != null) {
                segments.add(segment);
                pending.remove(String.valueOf(segment.getId()));
            }
        }

        boolean hasPending = response.isSuccess();
        if (!hasPending) {
            for (String key : pending.keySet()) {
                TripSegment segment = pending.get(key);
                segment.setTrainTariffsPolling(false);
                if (segment.getTrainKeys() != null && !segment.getTrainKeys().isEmpty()) {
                    tripSegmentDao.attachSellingInfo(tariffInfoDao, firstTrainKey(segment), null, tripId);
                }
                segments.add(segment);
            }
        }
        // A tick that resolves no segment emits nothing.
        if (!segments.isEmpty()) {
            emitter.onNext(segments);
        }
        if (!hasPending) {
            emitter.onComplete();
        }
        return hasPending;
    }

    private static void ignoreResponse(SellingTicketResponse __) {
    }

    /**
     * Applies the same handling as the final branch of handlePollResponse to every segment still
     * pending; the map itself is not changed.
     */
    private List<TripSegment> collectPendingSegments(Map<String, TripSegment> pending, long tripId) {
        List<TripSegment> segments = new ArrayList<>();
        for (TripSegment segment : pending.values()) {
            segment.setTrainTariffsPolling(false);
            if (segment.getTrainKeys() != null && !segment.getTrainKeys().isEmpty()) {
                tripSegmentDao.attachSellingInfo(tariffInfoDao, firstTrainKey(segment), null, tripId);
            }
            segments.add(segment);
        }
        return segments;
    }

    /**
     * Keeps only tariffs whose provider passes isTariffEnabled, so disabled providers never reach
     * callers.
     */
    private List<SellingTariffWithTripSegments> loadSellingTariffs(final long tripId) {
        return CollectionUtils.filter(sellingTariffDao.getByTripId(tripId), tariff -> isSegmentsTariffEnabled((SellingTariffWithTripSegments) tariff));
    }

    // Keeps the order of the ids; ids without a stored station are skipped
    private List<StationWithStationTypeData> loadStationsWithTypes(List<String> stationIds) {
        List<StationWithStationTypeData> result = new ArrayList<>(stationIds.size());
        for (String stationId : stationIds) {
            StationWithStationTypeData station = DaoProvider.getInstance().getStationDao().getStationWithType(stationId);
            if (station != null) {
                result.add(station);
            }
        }
        return result;
    }

    /**
     * All-days timetable between two stations, for the subscription screen. Settings from the
     * response are applied; the trips themselves are not stored.
     */
    public Single<TripsResponseAllDays> getTrips(final Station from, final Station to) {
        // singleOrError fails when the all-days request emits no item or more than one.
        return requestAllDays(getSearchType(from.isMeta(), to.isMeta()), from.getEsr(), to.getEsr(),
                LocaleUtil.getLanguage(LocaleUtil.getDefaultLocaleName()))
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }
}
