package ru.yandex.rasp.interactors;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ru.yandex.rasp.data.Dao.FavoriteDao;
import ru.yandex.rasp.data.Dao.StationDao;
import ru.yandex.rasp.data.model.Favorite;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.StationWithStationTypeData;

/**
 * Wraps station lookups and the one-off migration of favorites from retired station codes to the
 * codes that replace them.
 */
public class StationInteractor {

    private final StationDao stationDao;
    private final FavoriteDao favoriteDao;

    // old station code -> new station code
    private final Map stationCodes = Collections.singletonMap("001979", "890038");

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

    /**
     * Favorites are repointed before the old stations are deleted, so no favorite is left
     * referring to a removed station row.
     */
    public void remapFavoriteStations() {
        List<String> oldIds = new ArrayList<>(stationCodes.keySet());
        List<Favorite> forReplace = favoriteDao.getFavoritesByIds(oldIds);
        // point the favorites at the new station codes
        for (Favorite favorite : forReplace) {
            String from = favorite.getDepartureStationId();
            String to = favorite.getArrivalStationId();
            from = (String) stationCodes.get(from);
            to = (String) stationCodes.get(to);
            favoriteDao.updateStations(favorite, from, to);
        }
        List<Station> oldStations = new ArrayList<>();
        for (String oldId : oldIds) {
            Station station = findStation(oldId);
            if (station != null) oldStations.add(station);
        }
        stationDao.deleteStations(oldStations);
    }

    public Single loadStation(String id) {
        return Single.fromCallable(() -> findStation(id))
                .subscribeOn(Schedulers.io());
    }

    public Single loadStationWithType(String id) {
        return Single.fromCallable(() -> findStationWithType(id))
                .subscribeOn(Schedulers.io());
    }
}
