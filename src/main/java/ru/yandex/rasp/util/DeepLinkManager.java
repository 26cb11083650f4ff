/*
 * Turns deep-link URI strings into calls on a Callback. handleDeepLink parses the URI into a map
 * of query parameters plus last_segment and a deeplink_type chosen by URI prefix, reports the link
 * to the metrics helper, then dispatches to one handler per type. Handlers that need stations look
 * them up through StationDao as RxJava Singles, which run on the io scheduler and deliver on the
 * main thread. They answer through onSearch, onStation or onThread, and most answer failures with
 * onError. The static builders produce URIs that parseParams maps back to the matching types.
 */
package ru.yandex.rasp.util;

import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ru.yandex.rasp.data.Dao.StationDao;
import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.StationWithStationTypeData;
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model.DeeplinkTrainsStation;

import timber.log.Timber;

public class DeepLinkManager {

    /**
     * Holds the string "true"; force_recent must equal it exactly, so a value such as "TRUE" or
     * "1" does not force a recent search.
     */
    @NonNull
    private static final String TRUE_STRING = String.valueOf(true);

    @NonNull
    private final Callback callback;

    @NonNull
    private final CompositeDisposable disposables = new CompositeDisposable();

    @NonNull
    private final DeepLinkMetricsHelper metricsHelper = new DeepLinkMetricsHelper();

    public DeepLinkManager(@NonNull Callback callback) {
        this.callback = callback;
    }

    @NonNull
    public static Uri favouritesUri() {
        return Uri.parse("yandextrains://favourites");
    }

    /**
     * The codes land in the from and to parameters, which handleSearch parses as long codes; for
     * example, codes 12 and 34 give a search URI ending in ?from=12&to=34.
     */
    @NonNull
    public static Uri buildSearchUri(long fromRaspCode, long toRaspCode) {
        return Uri.parse(String.format("yandextrains://search?from=%d&to=%d", fromRaspCode, toRaspCode));
    }

    @NonNull
    public static Uri buildStationUri(@NonNull String esr) {
        // parseParams types this link as station, and handleStation looks the station up by
        // esr_code in preference to any path segment.
        return Uri.parse(String.format("yandextrains://station?esr_code=%s", esr));
    }

    @NonNull
    public static Uri buildStationDirectionUri(@NonNull String esr, @NonNull String direction) {
        return Uri.parse(String.format("yandextrains://station?esr_code=%s&direction=%s", esr, direction));
    }

    @NonNull
    public static Uri ticketsUri() {
        return Uri.parse("yandextrains://tickets");
    }

    @NonNull
    public static Uri newTicketsUri() {
        return Uri.parse("yandextrains://tickets?is_new=true");
    }

    /**
     * Measures both stations from myLoc with Location.distanceBetween, reusing one result array,
     * and returns the sign of d1 minus d2. For distances of 120 and 80 it returns 1, so station2
     * counts as nearer.
     */
    private static int compareDistance(Location myLoc, Station station1, Station station2) {
        float[] res = new float[1];
        Location.distanceBetween(myLoc.getLatitude(), myLoc.getLongitude(), station1.getLatitude(), station1.getLongitude(), res);
        float d1 = res[0];
        Location.distanceBetween(myLoc.getLatitude(), myLoc.getLongitude(), station2.getLatitude(), station2.getLongitude(), res);
        float d2 = res[0];
        return (d1 > d2) ? 1 : ((d1 == d2) ? 0 : -1);
    }

    /**
     * This runs inside Single.map, so the exception for an empty list reaches the subscriber's
     * onError rather than the caller.
     */
    private static Station nearestStation(String location, Location myLoc, List<Station> stations) {
        if (stations.size() == 0) {
            throw new IllegalStateException("Can't find stations for coordinates: " + location);
        }
        // Collections.min keeps its current candidate on ties, so among stations at equal distance
        // the earlier one in the list wins.
        return Collections.min(stations, (station1, station2) -> compareDistance(myLoc, station1, station2));
    }

    private static List<Station> toStations(List<StationWithStationTypeData> stationsWithTypes) {
        List<Station> stations = new ArrayList<>(stationsWithTypes.size());
        for (StationWithStationTypeData stationWithType : stationsWithTypes) {
            stations.add(stationWithType.getStation());
        }
        return stations;
    }

    /**
     * Success action for handleStationNotification, whose completion needs no further handling.
     */
    private static void doNothing() {
    }

    private static void logError(Throwable error) {
        Timber.e(error, "Error when handling station deep link");
    }

    /**
     * Used as the zip function, so a null station fails the Single instead of reaching
     * dispatchStations.
     */
    private static List<Station> pairStations(Station left, Station right) {
        if (left == null || right == null) {
            throw new IllegalStateException("Station is missing, deep link can't be handled");
        }
        return Arrays.asList(left, right);
    }

    /**
     * The order returned by findStationsByCodes is not relied on, so the pair is swapped when the
     * first station is not codeFrom. With codeFrom 12 and stations [34, 12], the result is [12,
     * 34]. The list is changed in place, which needs the mutable ArrayList from toStations;
     * entries after the second are left as they are.
     */
    private static List<Station> reorderStations(final long codeFrom, List<Station> stations) {
        if (stations.size() < 2) {
            throw new IllegalStateException("Station is missing, deep link can't be handled");
        }
        Station stationFrom = stations.get(0);
        if (codeFrom != stationFrom.getRaspCode()) {
            stations.set(0, stations.get(1));
            stations.set(1, stationFrom);
        }
        return stations;
    }

    /**
     * Expects "lat,lon", such as "55.7,37.6". A missing comma or a non-numeric part is caught and
     * logged and returns null, which callers answer with onError. A lookup that finds no station
     * fails later, inside the returned Single.
     */
    @Nullable
    private Single findStationsNear(String location) {
        final Location myLoc;
        try {
            String[] locationItems = location.split(",");
            myLoc = new Location("");
            myLoc.setLatitude(Double.parseDouble(locationItems[0]));
            myLoc.setLongitude(Double.parseDouble(locationItems[1]));
        } catch (Exception e) {
            Timber.e(e, "Error parsing coordinates");
            return null;
        }

        StationDao dao = DaoProvider.getInstance().getStationDao();

        final float distance = 0.1f;
        return dao.findNearby(myLoc, distance)
                .map((List<StationWithStationTypeData> stations) -> nearestStation(location, myLoc, toStations(stations)));
    }

    /**
     * The lookup runs directly on the calling thread; it is only called from the io-scheduled
     * Completable in handleStationNotification, so onStation is invoked off the main thread there.
     */
    private void dispatchStationByEsr(String stationEsr) {
        Station station = DaoProvider.getInstance().getStationDao().findStationById(stationEsr);
        callback.onStation(station, null, null);
    }

    /**
     * Expects at least two stations, with from at index 0 and to at index 1, as pairStations
     * produces.
     */
    private void dispatchStations(String date, List<Station> stations) {
        callback.onSearch(stations.get(0), stations.get(1), date);
    }

    private void handleError(Throwable e) {
        Timber.e(e, "Error when handling station deep link");
        callback.onError();
    }

    private void handleFavourites() {
        callback.onFavourites();
    }

    private void handleSettings() {
        callback.onSettings();
    }

    /**
     * Acts on the last path segment. A login segment forwards a non-empty code parameter and does
     * nothing without one, a logout segment calls onLogout, and any other segment is ignored.
     */
    private void handleMosRu(@NonNull HashMap<String, String> params) {
        if ("login".equals(params.get("last_segment"))) {
            String code = params.get("code");
            if (!TextUtils.isEmpty(code)) {
                callback.onLogin(code);
            }
        } else if ("logout".equals(params.get("last_segment"))) {
            callback.onLogout();
        }
    }

    /**
     * A force_recent of "true" wins over every other parameter. With from, to and date all absent,
     * the search screen opens empty. Otherwise both codes must parse as longs, or
     * loadStationsByCodes reports onError itself.
     */
    private void handleSearch(String codeFrom, String codeTo, String date, String forceRecent) {
        if (TRUE_STRING.equals(forceRecent)) {
            callback.onForceRecent();
            return;
        }
        if (codeFrom == null && codeTo == null && date == null) {
            callback.onSearch(null, null, null);
            return;
        }
        loadStationsByCodes(codeFrom, codeTo, new DisposableSingleObserver<List<Station>>() {
            @Override
            public void onSuccess(List<Station> stations) {
                callback.onSearch(stations.get(0), stations.get(1), date);
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "Error when handling station deep link");
                callback.onError();
            }
        });
    }

    /**
     * Treats from and to as station codes for getStationByCodeAsync. A lookup error is only
     * logged, and no Callback method is called for it.
     */
    private void handleSearchByEsr(@Nullable String from, @Nullable String to, String date) {
        if (from == null && to == null && date == null) {
            callback.onSearch(null, null, null);
            return;
        }
        Disposable subscribe = observeStationPair(from, to)
                .subscribe((List<Station> pair) -> dispatchStations(date, pair), DeepLinkManager::logError);
        disposables.add(subscribe);
    }

    /**
     * Expects rtext as two coordinate pairs joined by ~, such as "55.7,37.6~55.8,37.7". Segments
     * after the second are ignored, and fewer than two give onError.
     */
    private void handleSearchCoord(String location, String date) {
        if (location == null) {
            callback.onError();
            return;
        }
        String[] locationItems = location.split("~");
        if (locationItems.length < 2) {
            callback.onError();
            return;
        }
        Single<Station> from = findStationsNear(locationItems[0]);
        Single<Station> to = findStationsNear(locationItems[1]);
        if (from == null || to == null) {
            callback.onError();
            return;
        }
        // zipWith waits for both nearest-station lookups; the first failure of either goes to
        // onError, and on success the pair is delivered on the main thread.
        from.zipWith(to, Pair::create)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<Pair<Station, Station>>() {
                    @Override
                    public void onSuccess(Pair<Station, Station> stations) {
                        callback.onSearch(stations.first, stations.second, date);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Error when handling station deep link with coordinates");
                        callback.onError();
                    }
                });
    }

    /**
     * The thread uid comes from the last path segment. The from and to values are numeric codes
     * resolved to stations, and onThread receives those stations' ESR codes.
     */
    private void handleThread(String uid, String departureEsr, String arrivalEsr, String date, String startTime) {
        if (TextUtils.isEmpty(uid)) {
            Timber.d("Empty uid");
            callback.onError();
            return;
        }
        loadStationsByCodes(departureEsr, arrivalEsr, new DisposableSingleObserver<List<Station>>() {
            @Override
            public void onSuccess(List<Station> stations) {
                callback.onThread(uid, stations.get(0).getEsr(), stations.get(1).getEsr(), date, startTime);
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "Error when handling station deep link");
                callback.onError();
            }
        });
    }

    /**
     * With all four parameters absent, an empty station screen opens. Otherwise a non-empty
     * esr_code is used in preference to the code from the path segment, and if both are empty the
     * result is onError.
     */
    private void handleStation(String stationCode, String direction, String date, String esrCode) {
        if (stationCode == null && direction == null && date == null && esrCode == null) {
            callback.onStation(null, null, null);
            return;
        }
        if (TextUtils.isEmpty(stationCode) && TextUtils.isEmpty(esrCode)) {
            Timber.d("Empty Station code");
            callback.onError();
            return;
        }
        StationDao dao = DaoProvider.getInstance().getStationDao();
        Single<Station> single = !TextUtils.isEmpty(esrCode) ? dao.getStationByIdAsync(esrCode) : dao.getStationByCodeAsync(stationCode);
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver<Station>() {
            @Override
            public void onSuccess(Station station) {
                callback.onStation(station, direction, date);
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "Error when handling station deep link");
                callback.onError();
            }
        });
    }

    /**
     * A station is passed only when both its code and its title are non-empty, and null otherwise.
     * Both dates are read with the yyyy-MM-dd pattern. No station lookup happens, so the callback
     * runs synchronously.
     */
    private void handleSearchTrains(String fromCode, String fromTitle, String toCode, String toTitle, String forwardDate, String backwardDate) {
        DeeplinkTrainsStation from = null;
        if (!TextUtils.isEmpty(fromCode) && !TextUtils.isEmpty(fromTitle)) {
            from = new DeeplinkTrainsStation(fromCode, fromTitle);
        }
        DeeplinkTrainsStation to = null;
        if (!TextUtils.isEmpty(toCode) && !TextUtils.isEmpty(toTitle)) {
            to = new DeeplinkTrainsStation(toCode, toTitle);
        }
        Date forward = TimeUtil.Locale.parseDate(forwardDate, "yyyy-MM-dd");
        Date backward = TimeUtil.Locale.parseDate(backwardDate, "yyyy-MM-dd");
        callback.onTrainsSearch(from, to, forward, backward);
    }

    /**
     * Works like handleSearchCoord but takes a single "lat,lon" from ll and passes the nearest
     * station to onStation along with direction and date.
     */
    private void handleStationCoord(String location, String direction, String date) {
        if (location == null) {
            callback.onError();
            return;
        }
        Single<Station> from = findStationsNear(location);
        if (from == null) {
            callback.onError();
            return;
        }
        from.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<Station>() {
                    @Override
                    public void onSuccess(Station station) {
                        callback.onStation(station, direction, date);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Error when handling station deep link with coordinates");
                        callback.onError();
                    }
                });
    }

    /**
     * Failures of the lookup or of onStation itself go to handleError, which logs them and calls
     * onError.
     */
    private void handleStationNotification(String stationEsr) {
        Completable.fromAction(() -> dispatchStationByEsr(stationEsr))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(DeepLinkManager::doNothing, this::handleError);
    }

    private void handleTickets(boolean isNew, String ticketSeason) {
        callback.onTickets(isNew, ticketSeason);
    }

    /**
     * Zips the lookups of both codes, and pairStations turns a missing station into an error. The
     * returned Single does nothing until it is subscribed.
     */
    private Single<List<Station>> observeStationPair(@Nullable String strPointFrom, @Nullable String strPointTo) {
        if (TextUtils.isEmpty(strPointFrom) || TextUtils.isEmpty(strPointTo)) {
            Timber.d("Empty Station code");
            callback.onError();
        }
        StationDao dao = DaoProvider.getInstance().getStationDao();
        return Single.zip(dao.getStationByCodeAsync(strPointFrom),
                dao.getStationByCodeAsync(strPointTo),
                DeepLinkManager::pairStations
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Copies every query parameter into the map. It then adds last_segment when the path has a
     * non-empty last segment, and deeplink_type from the URI prefix. An rtext or ll parameter
     * marks the link as location-based, which splits search into search_coord and station into
     * station_coord. A query parameter named deeplink_type is always replaced, and one named
     * last_segment is replaced when the path has a last segment.
     */
    private HashMap<String, String> parseParams(String uriStr) {
        Uri uri = Uri.parse(uriStr);
        HashMap<String, String> result = new HashMap<>();
        boolean hasLocation = false;
        for (String name : uri.getQueryParameterNames()) {
            // getQueryParameter returns the first value, so a repeated parameter keeps only its
            // first occurrence.
            result.put(name, uri.getQueryParameter(name));
            if (!hasLocation && (name.equals("rtext") || name.equals("ll"))) {
                hasLocation = true;
            }
        }
        if (!TextUtils.isEmpty(uri.getLastPathSegment())) {
            result.put("last_segment", uri.getLastPathSegment());
        }
        // Longer prefixes are tested before the shorter prefixes they start with: search_by_id and
        // search_trains come before search, or they would be classified as plain searches. A link
        // that matches no prefix becomes unknown.
        String type = uriStr.startsWith("yandextrains://search_by_id") ? "search_by_esr" :
                uriStr.startsWith("yandextrains://search_trains") ? "search_trains" :
                        uriStr.startsWith("yandextrains://search") ? hasLocation ? "search_coord" : "search" :
                                uriStr.startsWith("yandextrains://favourites") ? "favorite" :
                                        uriStr.startsWith("yandextrains://station") ? hasLocation ? "station_coord" : "station" :
                                                uriStr.startsWith("yandextrains://settings") ? "settings" :
                                                        uriStr.startsWith("yandextrains://thread") ? "thread" :
                                                                uriStr.startsWith("yandextrains://tickets") ? "tickets" :
                                                                        uriStr.startsWith("yandextrains://mos_ru") ? "mos_ru" :
                                                                                "unknown";
        result.put("deeplink_type", type);
        return result;
    }

    /**
     * On empty or non-numeric codes, this method calls onError itself and never subscribes the
     * observer, so the observer's methods do not run. Otherwise it queries both codes in one call
     * and reorders the result so that index 0 holds the from station. If fewer than two stations
     * are found, the observer's onError runs.
     */
    private void loadStationsByCodes(String strPointFrom, String strPointTo,
                                     DisposableSingleObserver<List<Station>> observer) {
        if (TextUtils.isEmpty(strPointFrom) || TextUtils.isEmpty(strPointTo)) {
            Timber.d("Empty Station code");
            callback.onError();
            return;
        }
        Long[] codesArr;
        long codeFrom, codeTo;
        try {
            codesArr = new Long[2];
            codeFrom = Long.parseLong(strPointFrom);
            codeTo = Long.parseLong(strPointTo);
        } catch (Exception e) {
            Timber.e(e, "Error when parsing rasp codes");
            callback.onError();
            return;
        }
        StationDao dao = DaoProvider.getInstance().getStationDao();
        codesArr[0] = codeFrom;
        codesArr[1] = codeTo;
        dao.findStationsByCodes(Arrays.asList(codesArr))
                .map((List<StationWithStationTypeData> list) -> reorderStations(codeFrom, toStations(list)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * An empty link goes straight to onError and is not tracked. Every other link is tracked with
     * its type before dispatch, unknown links included. parseParams sets deeplink_type on every
     * call, so the switch never sees null.
     */
    public void handleDeepLink(@NonNull String deepLink) {
        if (TextUtils.isEmpty(deepLink)) {
            callback.onError();
            return;
        }

        HashMap<String, String> params = parseParams(deepLink);
        String deeplinkType = params.get("deeplink_type");
        metricsHelper.trackDeepLink(deeplinkType, params);

        switch (deeplinkType) {
            case "tickets": {
                String isNew = params.get("is_new");
                String type = params.get("type");
                handleTickets(Boolean.TRUE.toString().equals(isNew), type);
            }
            break;
            case "search_by_esr":
                handleSearchByEsr(params.get("from"),
                        params.get("to"),
                        params.get("date"));
                break;
            case "thread":
                handleThread(params.get("last_segment"),
                        params.get("from"),
                        params.get("to"),
                        params.get("date"),
                        params.get("start_time"));
                break;
            case "search":
                handleSearch(params.get("from"),
                        params.get("to"),
                        params.get("date"),
                        params.get("force_recent"));
                break;

            case "search_trains":
                handleSearchTrains(params.get("from"),
                        params.get("from_title"),
                        params.get("to"),
                        params.get("to_title"),
                        params.get("forward_date"),
                        params.get("backward_date"));
                break;
            case "search_coord":
                handleSearchCoord(params.get("rtext"), params.get("date"));
                break;
            case "station":
                handleStation(params.get("last_segment"),
                        params.get("direction"),
                        params.get("date"),
                        params.get("esr_code"));
                break;
            case "favorite":
                handleFavourites();
                break;
            case "settings":
                handleSettings();
                break;
            case "station_coord":
                handleStationCoord(params.get("ll"), params.get("direction"), params.get("date"));
                break;
            case "mos_ru":
                handleMosRu(params);
                break;
            case "station_from_notification":
                handleStationNotification(params.get("id"));
                break;
            case "unknown":
                callback.onError();
                break;
            default:
                Timber.d("Unknown Deep link type");
                break;
        }
    }

    /**
     * onLogin and onLogout have empty defaults, so implementers that ignore mos_ru links need not
     * override them. The Station arguments are null when a link carries no parameters for that
     * screen.
     */
    public interface Callback {

        default void onLogin(@NonNull String code) {
        }

        default void onLogout() {
        }

        void onForceRecent();

        void onTrainsSearch(@Nullable DeeplinkTrainsStation from,
                            @Nullable DeeplinkTrainsStation to,
                            @Nullable Date forwardDate,
                            @Nullable Date backwardDate);

        void onFavourites();

        void onSettings();

        void onSearch(Station from, Station to, @Nullable String date);

        void onStation(Station station, @Nullable String direction, @Nullable String date);

        void onTickets(boolean isNew, @Nullable String seasonType);

        void onThread(@Nullable String uid,
                      @Nullable String depEsr,
                      @Nullable String arrEsr,
                      @Nullable String date,
                      @Nullable String time);

        void onError();
    }
}
