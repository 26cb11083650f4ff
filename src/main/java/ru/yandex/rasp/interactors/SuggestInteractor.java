/*
 * Looks up stations for the suggest screen through StationDao. searchStations defers a two-stage
 * query to a Callable. Stations in the current zone come first and are flagged as from that zone,
 * and the room left under the 800 limit is filled with matches from elsewhere when the query is
 * non-empty. getAllStations returns the DAO's full list, passing the opposite of its filtered
 * flag.
 */
package ru.yandex.rasp.interactors;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ru.yandex.rasp.data.Dao.StationDao;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.util.ZoneManager;

public class SuggestInteractor {

    private static final int STATIONS_LIMIT = 800;

    @NonNull
    private final StationDao stationDao;
    @NonNull
    private final ZoneManager zoneManager;

    public SuggestInteractor(@NonNull StationDao stationDao, @NonNull ZoneManager zoneManager) {
        this.stationDao = stationDao;
        this.zoneManager = zoneManager;
    }

    /**
     * Example: if a zone gives 750 matches, findOthers is asked for at most 50 more. With no zone,
     * all 800 go to findOthers, and an empty query then yields an empty list.
     */
    private List loadStations(String query, boolean loadTransport)
            throws Exception {
        List<Station> stations = new ArrayList<>();
        if (zoneManager.hasZone()) {
            Long zoneId = zoneManager.getZoneId();
            Objects.requireNonNull(zoneId);
            // Both queries pass the negation of loadTransport as their flag.
            stations = stationDao.findInZone(query, zoneId, !loadTransport,
                    STATIONS_LIMIT);
            for (Station s : stations) {
                s.setFromCurrentZone(true);
            }
        }
        // A zone result that already reaches the limit leaves nothing to fill, so the second query
        // is skipped.
        int still = STATIONS_LIMIT - stations.size();
        if (!TextUtils.isEmpty(query) && still > 0) {
            stations.addAll(stationDao
                    .findOthers(query, zoneManager.getZoneId(), !loadTransport, still));
        }

        return stations;
    }

    @NonNull
    public Single<List<Station>> getAllStations(boolean filtered) {
        if (filtered) {
            return stationDao.getStations(false);
        } else {
            return stationDao.getStations(true);
        }
    }

    @NonNull
    public Single<List<Station>> searchStations(@Nullable final String query, final boolean loadWithCis) {
        return Single.fromCallable(() -> {
                    return loadStations(query, loadWithCis);
                })
                .I(Schedulers.c());
    }
}
