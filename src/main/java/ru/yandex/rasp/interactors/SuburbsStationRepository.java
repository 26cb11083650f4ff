/*
 * Searches stations for a text query. Stations of the current zone come first, and results from
 * searchStationsInZone fill the remaining room up to 800. searchStationsAsync runs that search on
 * the io scheduler. getStations passes the negated withMeta flag to stationDao.loadAll, and
 * saveRecentStation inserts a RecentStation row.
 */
package ru.yandex.rasp.interactors;

import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ru.yandex.rasp.data.Dao.RecentStationDao;
import ru.yandex.rasp.data.Dao.StationDao;
import ru.yandex.rasp.data.model.RecentStation;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.StationWithStationTypeData;
import ru.yandex.rasp.util.ZoneManager;

public class SuburbsStationRepository {

    private final StationDao stationDao;
    private final ZoneManager zoneManager;
    private final RecentStationDao recentStationDao;

    public SuburbsStationRepository(StationDao stationDao, ZoneManager zoneManager, RecentStationDao recentStationDao) {
        this.stationDao = stationDao;
        this.zoneManager = zoneManager;
        this.recentStationDao = recentStationDao;
    }

    private List searchStations(String query, boolean isSuburb) {
        List list = new ArrayList<>();
        // The zone query runs only when the zone manager reports it is ready; every station it
        // returns is flagged as coming from the current zone.
        if (zoneManager.isReady()) {
            Long zoneId = zoneManager.getZoneId();
            Objects.requireNonNull(zoneId);
            list = stationDao.searchStations(query, zoneId, !isSuburb, 800);
            for (Station station : (List<Station>) list) {
                station.setFromCurrentZone(true);
            }
        }
        // 800 caps the combined result: if the zone query already returned 320 stations, at most
        // 480 more are requested. An empty query skips the second search entirely.
        int left = 800 - list.size();
        if (!TextUtils.isEmpty(query) && left > 0) {
            // search for items outside of current zone
            for (StationWithStationTypeData row : stationDao.searchStationsInZone(query, zoneManager.getZoneId(), !isSuburb, left)) {
                list.add(row.getStation());
            }
        }
        return list;
    }

    public Single getStations(boolean withMeta) {
        return stationDao.loadAll(!withMeta);
    }

    public Single searchStationsAsync(String query, boolean isSearchPartialMatches) {
        // isSearchPartialMatches is forwarded as searchStations' isSuburb argument, which both DAO
        // calls receive negated.
        return Single.fromCallable(() -> searchStations(query, isSearchPartialMatches))
                .subscribeOn(Schedulers.io());
    }

    public Completable saveRecentStation(String code) {
        return recentStationDao.insert(new RecentStation(code))
                .subscribeOn(Schedulers.io());
    }
}
