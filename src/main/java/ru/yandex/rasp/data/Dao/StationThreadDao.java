/*
 * Looks up station threads with one of three abstract queries, then fills each thread's arrival
 * coordinates from the station table through a StationDao the caller passes in.
 */
package ru.yandex.rasp.data.Dao;

import android.text.TextUtils;

import androidx.room.Dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.StationThread;

@Dao
public abstract class StationThreadDao {

    /**
     * A non-empty code is tried first, with findByNamesWithCode(from, code). If code is empty, or
     * that query gives null or no rows, a non-empty to selects findByNames(from, to); otherwise
     * findByNumber(from) runs. Coordinates are then filled on whichever list was chosen.
     */
    public List<StationThread> findThreads(String from, String to, String code, StationDao stationDao) {
        List<StationThread> threads = null;
        if (!TextUtils.isEmpty(code)) {
            threads = findByNamesWithCode(from, code);
        }
        if (threads == null || threads.isEmpty()) {
            if (!TextUtils.isEmpty(to)) {
                threads = findByNames(from, to);
            } else {
                threads = findByNumber(from);
            }
        }
        fillArrivalCoords(threads, stationDao);
        return threads;
    }

    /**
     * Works in two passes. The first pass loads each distinct station id once into the map and
     * skips ids with no stored station. The second pass sets longitude and latitude on every
     * thread whose station was found and leaves the others unchanged.
     */
    private void fillArrivalCoords(List<StationThread> threads, StationDao stationDao) {
        // use map to avoid fetching data for every thread
        Map<Long, Station> stations = new HashMap<>();
        for (StationThread stationThread : threads) {
            Long stationId = stationThread.getStationId();
            if (stations.containsKey(stationId)) {
                continue;
            }
            Station station = stationDao.findStationById(String.valueOf(stationId));
            if (station == null) {
                continue;
            }
            stations.put(stationId, station);
        }
        for (StationThread stationThread : threads) {
            Long stationId = stationThread.getStationId();
            if (!stations.containsKey(stationId)) {
                continue;
            }
            Station station = stations.get(stationId);
            stationThread.setArrivalCoord(station.getLongitude(), station.getLatitude());
        }

    }

    public abstract void insertThreads(List<StationThread> threads);

    public abstract void deleteByStationId(long departureId);

    public abstract void deleteByCode(String code);

    abstract List<StationThread> findByNames(String from, String to);

    abstract List<StationThread> findByNumber(String code);

    abstract List<StationThread> findByNamesWithCode(String fromCode, String toCode);
}
