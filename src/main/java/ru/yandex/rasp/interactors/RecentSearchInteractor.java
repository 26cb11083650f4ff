/*
 * Stores and reads recent searches, each a from/to pair with a timestamp, through RecentSearchDao.
 * Saving replaces any earlier entry for the same pair and may then start zone detection through
 * ZoneManager. Reading loads every stored search on the IO scheduler, fetches the matching
 * stations from StationDao in one query, and returns at most six RecentSearchInfo items in DAO
 * order.
 */
package ru.yandex.rasp.interactors;

import androidx.collection.ArraySet;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import ru.yandex.rasp.data.Dao.RecentSearchDao;
import ru.yandex.rasp.data.Dao.StationDao;
import ru.yandex.rasp.data.model.RecentSearch;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.ui.main.search.RecentSearchInfo;
import ru.yandex.rasp.util.ZoneManager;

public class RecentSearchInteractor {

    private RecentSearchDao recentSearchDao;
    private StationDao stationDao;
    private ZoneManager zoneManager;

    public RecentSearchInteractor(RecentSearchDao recentSearchDao, StationDao stationDao, ZoneManager zoneManager) {
        this.recentSearchDao = recentSearchDao;
        this.stationDao = stationDao;
        this.zoneManager = zoneManager;
    }

    public Completable saveRecentSearch(final String fromName, final String toName, final long timestamp) {
        // Only the store step waits for subscription. ensureZoneSelected() is evaluated when this
        // method is called, so the manual-zone check uses the state at call time. With no
        // subscribeOn, the DAO write runs on the subscribing thread.
        return Completable.fromAction(() -> storeRecentSearch(fromName, toName, timestamp))
                .andThen(ensureZoneSelected());
    }

    public Maybe getRecentSearches() {
        // subscribeOn(Schedulers.io()) moves the findAll query and the mapping onto IO, including
        // the station lookup inside map. An empty Maybe completes without calling the mapper.
        return recentSearchDao.findAll()
                .map(this::loadRecentSearchInfos)
                .subscribeOn(Schedulers.io());
    }

    private void storeRecentSearch(String fromName, String toName, long timestamp) {
        RecentSearch search = new RecentSearch(fromName, toName, timestamp);
        // A null result means the pair is new and only the insert happens. Otherwise the old row
        // is deleted first, so a repeated from/to pair ends up stored once with the new timestamp.
        RecentSearch previous = recentSearchDao.findSearch(fromName, toName);
        if (previous != null) {
            recentSearchDao.delete(previous);
        }
        recentSearchDao.insert(search);
    }

    private List loadRecentSearchInfos(List recentSearches) {
        Set stationIds = collectStationIds(recentSearches);
        // The stored from/to values are used both as the query for getStationsByNames and as keys
        // matched against Station.getId(). A station is found only when its id equals the stored
        // value.
        HashMap stations = indexStationsById(stationDao.getStationsByNames(stationIds));
        return toRecentSearchInfos(recentSearches, stations);
    }

    private Completable ensureZoneSelected() {
        if (!zoneManager.isManuallySet()) {
            // Detection is started only when the zone was not chosen manually; otherwise an
            // already-complete Completable lets the save finish immediately.
            return zoneManager.startDetection(false);
        }
        return Completable.complete();
    }

    private HashMap indexStationsById(List stations) {
        HashMap result = new HashMap<>();
        for (Object stationObj : stations) {
            Station station = (Station) stationObj;
            // If two stations share an id, the later one in the list replaces the earlier entry.
            result.put(station.getId(), station);
        }
        return result;
    }

    private Set collectStationIds(List recentSearches) {
        // ArraySet drops repeats: searches A→B and B→C yield {A, B, C}, so each value is queried
        // once.
        Set ids = new ArraySet<>();
        for (Object searchObj : recentSearches) {
            RecentSearch search = (RecentSearch) searchObj;
            ids.add(search.getFromName());
            ids.add(search.getToName());
        }
        return ids;
    }

    private static List toRecentSearchInfos(List recentSearches, HashMap stations) {
        List infos = new ArrayList<>();
        // At most six recent searches are shown
        for (int i = 0; i < recentSearches.size() && i != 6; i++) {
            RecentSearch search = (RecentSearch) recentSearches.get(i);
            Station from = (Station) stations.get(search.getFromName());
            // HashMap.get returns null for a value with no matching station, so from or to can be
            // null in the resulting info.
            Station to = (Station) stations.get(search.getToName());
            // For ten stored searches the loop takes indices 0 to 5. For three it stops at 3
            // because the size check fails first.
            infos.add(new RecentSearchInfo(from, to, search.getTimestamp()));
        }
        return infos;
    }
}
