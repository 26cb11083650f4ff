/*
 * Reads and writes stations in Room, mixing abstract queries with Java helpers built on top of
 * them. Saving stations for a zone first copies any stored platforms-and-tracks data onto the
 * incoming objects, then inserts the stations, then records the zone links through a separate DAO
 * taken from DaoProvider. Text search normalizes the query into two pattern strings. It then picks
 * one of several zone queries by whether the query is empty and by the prefix flag. Nearby search
 * turns a location into a latitude/longitude box.
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;
import android.location.Location;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.StationWithStationTypeData;
import ru.yandex.rasp.data.model.ZonesStations;

@Dao
public abstract class StationDao {
    public abstract void insertStations(List<Station> stations);

    public abstract void updateStations(List<Station> stations);

    public abstract void updateStation(Station station);

    public abstract void deleteStations(List<Station> stations);

    public abstract Single<Station> getStationByIdAsync(String stationId);

    public abstract Station findStationById(String id);

    /**
     * Leaves a station untouched if it already carries platforms-and-tracks data. Otherwise it
     * copies them from the stored row with the same id, and leaves them null when no such row
     * exists.
     */
    public void fillPlatformsAndTracks(Station station) {
        if (station.getPlatformsAndTracks() != null) {
            return;
        }
        Station dbStation = findStationById(station.getId());
        if (dbStation != null) {
            station.setPlatformsAndTracks(dbStation.getPlatformsAndTracks());
        }
    }

    public abstract Single<Station> getStationByCodeAsync(String code);

    public abstract Single<List<StationWithStationTypeData>> getZoneStationsAsync(long id);

    /**
     * Order matters here. Each station is completed from the stored row before insertStations
     * writes the new rows, so the lookup still sees the old data. The zone links are inserted
     * last, one per station, all with the same zoneId.
     */
    public void saveStationsForZone(long zoneId, List<Station> stations) {
        List<ZonesStations> zonesStationsList = new ArrayList<>(stations.size());
        for (Station station : stations) {
            fillPlatformsAndTracks(station); // to keep info about stations
            zonesStationsList.add(new ZonesStations(zoneId, station));
        }

        insertStations(stations);
        DaoProvider.getInstance()
                .getZonesStationsDao()
                .insertAll(zonesStationsList);
    }

    public abstract StationWithStationTypeData getStationWithType(String id);

    public abstract List<Station> getStationsByNames(Set<String> names);

    public abstract Cursor queryCursorByIds(Set<String> ids);

    public abstract Cursor queryCursorByCodes(Set<String> names);

    abstract Single<List<StationWithStationTypeData>> findInBounds(double minLat, double maxLat, double minLon, double maxLon);

    /**
     * Builds a square box of plus and minus delta degrees around the location. For example,
     * latitude 55.75, longitude 37.62 and delta 0.05 give latitudes 55.70 to 55.80 and longitudes
     * 37.57 to 37.67.
     */
    public Single<List<StationWithStationTypeData>> findNearby(Location location, float delta) {
        double lat = location.getLatitude();
        double lon = location.getLongitude();

        final double minLat = lat - delta;
        final double maxLat = lat + delta;
        final double minLon = lon - delta;
        final double maxLon = lon + delta;

        return findInBounds(minLat, maxLat, minLon, maxLon);
    }

    abstract Single<List<StationWithStationTypeData>> loadAllStationsWithTypes();

    abstract Single<List<Station>> loadAllStations();

    /**
     * With withType false, the result of loadAllStations is returned unchanged. With true, the
     * typed rows are loaded and only their stations are kept, in row order.
     */
    public Single<List<Station>> loadAll(boolean withType) {
        if (withType) {
            // Each row with type data gives its embedded station.
            return loadAllStationsWithTypes().map(rows -> {
                List<Station> stations = new ArrayList<>();
                for (StationWithStationTypeData row : rows) {
                    stations.add(row.getStation());
                }
                return stations;
            });
        }
        return loadAllStations();
    }

    public abstract LiveData<Map<Long, StationWithStationTypeData>> observeStationsByIds(List<Long> ids);

    public abstract List<Station> getStationsByIds(List<String> ids);

    public abstract Single<List<StationWithStationTypeData>> findStationsByCodes(List<Long> codes);

    abstract List<StationWithStationTypeData> findAllInZoneWithTypes(long zone, int type);

    abstract List<StationWithStationTypeData> findMatchingInZoneWithTypes(
            String nameQuery,
            String allWordsQuery,
            long zone,
            int type);

    abstract List<StationWithStationTypeData> findAllInZoneWithTypesNoPrefix(long zone, int type);

    abstract List<StationWithStationTypeData> findMatchingInZoneWithTypesNoPrefix(
            String nameQuery,
            String allWordsQuery,
            long zone,
            int type);

    /**
     * A null zone becomes -1 before querying. A null or empty query returns every station in the
     * zone, through the prefix or no-prefix variant chosen by hasPrefix. A query of only spaces is
     * not empty here, so it normalizes to an empty string and the patterns become "%" and "%#%".
     */
    public List<StationWithStationTypeData> searchStationsInZone(
            String query, final Long zone,
            final boolean hasPrefix, int type) {
        long zoneId = zone == null ? -1L : zone;
        if (TextUtils.isEmpty(query)) {
            return hasPrefix ? findAllInZoneWithTypes(zoneId, type) :
                    findAllInZoneWithTypesNoPrefix(zoneId, type);
        }

        query = normalizeQuery(query);

        // nameQuery puts the normalized text first with a trailing %, and allWordsQuery wraps it
        // as %# … %. For example, "Ёлки Палки" normalizes to "елки%#палки", giving "елки%#палки%"
        // and "%#елки%#палки%".
        final String nameQuery = query + "%";
        final String allWordsQuery = "%#" + query + "%";

        return hasPrefix ? findMatchingInZoneWithTypes(nameQuery, allWordsQuery, zoneId, type) :
                findMatchingInZoneWithTypesNoPrefix(nameQuery, allWordsQuery, zoneId, type);
    }

    abstract List<Station> findAllInZone(long zone, int type);

    abstract List<Station> findAllInZoneOrdered(long zone, int type);

    abstract List<Station> findMatchingInZone(
            String nameQuery,
            String allWordsQuery,
            long zone,
            int type);

    abstract List<Station> findMatchingInZoneOrdered(
            String nameQuery,
            String allWordsQuery,
            long zone,
            int type);

    /**
     * Worked trace: " Ст.(Ёлки)-1 " trims and lowercases to "ст.(ёлки)-1", the ё becomes е, then
     * "(" and the run ")-" each become "%#", giving "ст.%#елки%#1". Dots are kept.
     */
    private String normalizeQuery(String query) {
        // Normalize text (make case-insensitive translate to cyrillic "е")
        query = query.trim()
                .toLowerCase()
                .replace("ё", "е");

        // Replace every run of whitespace, brackets and dashes
        // with the "%#" wildcard marker
        query = query.replaceAll("[\\s()-]+", "%#");

        return query;
    }

    /**
     * Unlike searchStationsInZone, zone is a primitive here, so no -1 substitution happens.
     * hasPrefix true picks the Ordered queries: findAllInZoneOrdered for an empty query and
     * findMatchingInZoneOrdered otherwise.
     */
    public List<Station> searchStations(String query, final long zone, final boolean hasPrefix, int type) {
        if (TextUtils.isEmpty(query)) {
            return hasPrefix ? findAllInZoneOrdered(zone, type) :
                    findAllInZone(zone, type);
        }

        query = normalizeQuery(query);

        final String nameQuery = query + "%";
        final String allWordsQuery = "%#" + query + "%";

        return hasPrefix ? findMatchingInZoneOrdered(nameQuery, allWordsQuery, zone, type) :
                findMatchingInZone(nameQuery, allWordsQuery, zone, type);
    }

    public abstract void updateTitle(String stationId, String title);
}
