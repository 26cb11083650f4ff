/*
 * Reads stations from StationDao and keeps favorites in step with it. remapFavoriteStations
 * rewrites favorites that point at ids in the stationCodes map, then deletes the old station rows.
 * The load and lookup methods wrap DAO calls in RxJava Singles that subscribe on the io scheduler,
 * so the query runs off the calling thread. getStationPair builds on getStations and matches the
 * results back to the two requested full rasp codes.
 */
package ru.yandex.rasp.interactors;

import android.util.Pair;

import androidx.annotation.Nullable;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ru.yandex.rasp.data.Dao.FavoriteDao;
import ru.yandex.rasp.data.Dao.StationDao;
import ru.yandex.rasp.data.model.Favorite;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.StationWithStationTypeData;

public class StationInteractor {

    private final StationDao stationDao;
    private final FavoriteDao favoriteDao;

    // old station code -> new station code
    private final Map<String, String> stationCodes = Collections.singletonMap("001979", "890038");

    public StationInteractor(StationDao stationDao, FavoriteDao favoriteDao) {
        this.stationDao = stationDao;
        this.favoriteDao = favoriteDao;
    }

    private Station findStation(String id) {
        return stationDao.findStationById(id);
    }

    private StationWithStationTypeData findStationWithType(String id) {
        return stationDao.getStationWithType(id);
    }

    public void remapFavoriteStations() {
        List<String> oldIds = new ArrayList<>(stationCodes.keySet());
        // Only the favorites the DAO returns for the old ids are touched; if none are returned the
        // loop is skipped and favorites stay as they are.
        List<Favorite> forReplace = favoriteDao.getFavoritesByIds(oldIds);
        // point the favorites at the new station codes
        for (Favorite favorite : forReplace) {
            String from = favorite.getDepartureStationId();
            String to = favorite.getArrivalStationId();
            // Each end is replaced only if it is an old id, so a favorite from an old station to
            // some other station keeps its other end unchanged.
            from = stationCodes.containsKey(from) ? stationCodes.get(from) : from;
            to = stationCodes.containsKey(to) ? stationCodes.get(to) : to;
            favoriteDao.updateStations(favorite, from, to);
        }
        // Old station rows are deleted only after every favorite has been repointed. Ids with no
        // stored station are skipped, so deleteStations receives only rows that exist.
        List<Station> oldStations = new ArrayList<>();
        for (String oldId : oldIds) {
            Station station = findStation(oldId);
            if (station != null) oldStations.add(station);
        }
        stationDao.deleteStations(oldStations);
    }

    public Single<Station> loadStation(String id) {
        // fromCallable defers the DAO query until subscription. In RxJava a null return from the
        // callable is signalled as onError, so a missing station reaches the subscriber as an
        // error rather than as a value.
        return Single.fromCallable(() -> findStation(id))
                .subscribeOn(Schedulers.io());
    }

    public Single<StationWithStationTypeData> loadStationWithType(String id) {
        return Single.fromCallable(() -> findStationWithType(id))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Full rasp codes carry a one-character prefix before the numeric code, so "s123" looks up
     * rasp code 123. Codes that do not parse are skipped.
     */
    public Single<List<Station>> getStations(List<String> fullRaspCodes) {
        List<Long> codes = new ArrayList<>();
        for (String fullRaspCode : fullRaspCodes) {
            try {
                // Drops the first character before parsing, so "s123" gives 123. A code of just
                // "s" leaves an empty string and throws NumberFormatException; an empty code
                // throws StringIndexOutOfBoundsException, which is an IndexOutOfBoundsException.
                // Both are skipped.
                codes.add(Long.parseLong(fullRaspCode.substring(1)));
            } catch (NumberFormatException | IndexOutOfBoundsException ignore) {
                // not a station code
            }
        }
        return stationDao.findStationsByCodes(codes)
                .<List<Station>>map(stationsWithTypes -> {
                    List<Station> stations = new ArrayList<>();
                    for (StationWithStationTypeData stationWithType : stationsWithTypes) {
                        stations.add(stationWithType.getStation());
                    }
                    return stations;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * The stations of a route's two points, given as full rasp codes ("s123"); a point with no
     * station in the database stays null in the pair.
     */
    public Single<Pair<Station, Station>> getStationPair(String pointFrom, String pointTo) {
        return getStations(Arrays.asList(pointFrom, pointTo))
                .map(stations -> new Pair<>(findByFullRaspCode(stations, pointFrom),
                        findByFullRaspCode(stations, pointTo)));
    }

    /**
     * Linear scan that returns the first station whose full rasp code equals the argument, or null
     * if none does. If both points use the same code, both pair slots get the same station.
     */
    @Nullable
    private static Station findByFullRaspCode(List<Station> stations, String fullRaspCode) {
        for (Station station : stations) {
            if (station.getFullRaspCode().equals(fullRaspCode)) {
                return station;
            }
        }
        return null;
    }
}
