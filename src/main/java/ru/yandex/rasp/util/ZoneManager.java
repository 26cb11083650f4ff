/*
 * Keeps the user's current zone, persists its id and how it was chosen in Prefs, and notifies
 * java.util.Observable observers and the PreferencesBus on each save. A zone is saved either
 * through setZone or by startDetection, which requests a location, takes the zone found from the
 * nearest station or else one matched from recent searches, and applies it on the main thread. The
 * state field tracks progress: 3 while detecting, 1 once a zone is saved, 2 when none was stored
 * at startup. The zone object itself is loaded lazily from zoneDao.
 */
package ru.yandex.rasp.util;

import android.location.Location;
import android.util.Pair;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.TimeUnit;

import ru.yandex.rasp.core.location.api.LocationData;
import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.data.Dao.RecentSearchDao;
import ru.yandex.rasp.data.Dao.StationDao;
import ru.yandex.rasp.data.Dao.ZoneDao;
import ru.yandex.rasp.data.model.RecentSearch;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.StationWithStationTypeData;
import ru.yandex.rasp.data.model.Zone;
import ru.yandex.rasp.ui.main.settings.PreferencesBus;
import ru.yandex.rasp.util.preferences.Prefs;

public class ZoneManager extends Observable {

    /**
     * Passed as the observer argument: CHANGED when a save sets a new id, UNCHANGED when it saves
     * the same id; state-only changes pass null.
     */
    public static final Integer ZONE_CHANGED_EVENT = 1001;
    public static final Integer ZONE_UNCHANGED_EVENT = 1002;

    private final StationDao stationDao;
    private final ZoneDao zoneDao;
    private final RecentSearchDao recentSearchDao;
    private final LocationManager locationManager;
    private final PreferencesBus preferencesBus;
    /**
     * Volatile so a zone written by saveZone is visible to getCurrentZone on any thread; null
     * until loaded or saved.
     */
    private volatile Zone currentZone;
    private Long zoneId;
    private int zoneSource;
    private int state;

    public ZoneManager(PreferencesBus preferencesBus,
                       LocationManager locationManager,
                       ZoneDao zoneDao,
                       RecentSearchDao recentSearchDao,
                       StationDao stationDao) {
        this.preferencesBus = preferencesBus;
        this.locationManager = locationManager;
        this.zoneDao = zoneDao;
        this.recentSearchDao = recentSearchDao;
        this.stationDao = stationDao;

        final long initialZoneId = Prefs.getUserZoneId();
        // A saved id above zero counts as ready; its source defaults to 1, the value isManuallySet
        // checks, if none was stored.
        if (initialZoneId > 0L) {
            zoneSource = Prefs.getUserZoneDefineType(1);
            state = 1;
            zoneId = initialZoneId;
        } else {
            zoneSource = 0;
            state = 2;
            zoneId = null;
        }
    }

    private float distanceMeters(Location location, double[] latLng) {
        float[] results = new float[1];
        // latLng holds latitude at index 0 and longitude at 1; distanceBetween writes the distance
        // in meters to results[0].
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), latLng[0], latLng[1], results);
        return results[0];
    }

    private Zone findZoneFromRecentSearches() {
        List<RecentSearch> recents = recentSearchDao.findRecent(3L);
        Zone zone = null;
        if (recents != null && !recents.isEmpty()) {
            // Each search adds its from name and, when present, its to name, so twice the count is
            // the most needed.
            List<String> names = new ArrayList<>(recents.size() * 2);
            for (RecentSearch r : recents) {
                names.add(r.getFromName());
                if (r.getToName() != null) {
                    names.add(r.getToName());
                }
            }
            zone = zoneDao.findByKeys(names);
        }
        if (zone == null) {
            // Falls back to zone id 1 when there are no recent searches or none of their names
            // matches.
            zone = zoneDao.findById(1L);
        }
        return zone;
    }

    private boolean isZoneFresh() {
        // Fresh means a location-detected zone (source 2) saved less than an hour ago; abs also
        // accepts a stored time up to an hour ahead. E.g. 59 minutes old is fresh, 61 is not.
        return isReady() && zoneSource == 2
                && Math.abs(System.currentTimeMillis() - Prefs.getUserZoneLastGeoDefineTime())
                < TimeUnit.HOURS.toMillis(1);
    }

    private Pair<Zone, Integer> detectZone(LocationData locationData) {
        Location location;
        if ((location = locationData.getLocation()) != null) {
            return new Pair<>(findZoneByLocation(location), 2);
        } else {
            return new Pair<>(findZoneFromRecentSearches(), 3);
        }
    }

    private void applyDetection(final Pair<Zone, Integer> pair) {
        final Zone zone = pair.first;
        // A null zone saves id 1 but leaves currentZone null, so getCurrentZone later loads zone 1
        // from the DAO.
        final long id = zone == null ? 1L : zone.getId();
        saveZone(zone, id, pair.second);
    }

    private void notifyListeners(Object flag) {
        // Observable notifies only after setChanged, so without it no observer would hear
        // anything.
        setChanged();
        notifyObservers(flag);
    }

    private void saveZone(Zone zone, long id, int zoneType) {
        Long oldId = zoneId;
        currentZone = zone;
        zoneId = id;
        state = 1;
        zoneSource = zoneType;
        Prefs.setUserZoneId(id);
        Prefs.setUserZoneDefineType(zoneType);
        // a zone detected from the location remembers when it was detected
        if (zoneType == 2) {
            Prefs.setUserZoneLastGeoDefineTime(System.currentTimeMillis());
        }
        // oldId is unboxed here, so ids compare by value; a first save, with no earlier id, counts
        // as changed.
        if (oldId == null || oldId != id) {
            notifyListeners(ZONE_CHANGED_EVENT);
        } else {
            notifyListeners(ZONE_UNCHANGED_EVENT);
        }
        preferencesBus.publishZoneChange(true);
    }

    private void setState(int state) {
        if (this.state != state) {
            this.state = state;
            notifyListeners(null);
        }
    }

    public boolean isCurrentZoneId(long id) {
        // A null id gives false; otherwise the Long is unboxed and compared by value.
        return zoneId != null && zoneId == id;
    }

    public Completable startDetection(boolean force) {
        // Skips while a detection runs, or when the zone is fresh unless force is set; e.g. a zone
        // detected 10 minutes ago is kept unless forced.
        if (isDetecting() ||
                isZoneFresh() && !force) {
            return Completable.complete();
        }
        final int previousState = state;
        // The detecting state is set when this method is called, not on subscription, so the
        // Completable must be subscribed or isDetecting stays true and later calls return at once.
        setState(3);
        // detectZone runs before observeOn, on the thread that delivers the location, and
        // findZoneByLocation blocks there on the DAO; the result is applied on the main thread,
        // and an error restores the previous state.
        return locationManager.requestLocation()
                .map(this::detectZone)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::applyDetection)
                .doOnError(e -> setState(previousState))
                .ignoreElement();
    }

    public Zone findZoneByLocation(Location location) {
        final List<Station> all = new ArrayList<>();
        for (StationWithStationTypeData data : stationDao.findNearby(location, 1f).blockingGet()) {
            all.add(data.getStation());
        }
        if (!all.isEmpty()) {
            for (Station s : all) {
                float distMeters = distanceMeters(location, s.getLatLng());
                s.setDistance(distMeters);
            }
            Collections.sort(all, new Comparator<Station>() {
                @Override
                public int compare(Station o1, Station o2) {
                    return Float.compare(o1.getDistance(), o2.getDistance());
                }
            });
            // After the ascending sort the nearest station is first; its id is passed to
            // findByName, falling back to zone 1, while no nearby stations at all gives null.
            Zone zone = zoneDao.findByName(all.get(0).getId());
            if (zone == null) {
                zone = zoneDao.findById(1L);
            }
            return zone;
        } else {
            return null;
        }
    }

    public synchronized Zone getCurrentZone() {
        // Loads lazily from the saved id; stays null when no id is saved.
        if (currentZone == null && zoneId != null) {
            currentZone = zoneDao.findById(zoneId);
        }
        return currentZone;
    }

    public Long getZoneId() {
        return zoneId;
    }

    public boolean isDetecting() {
        return state == 3;
    }

    public boolean isReady() {
        return state == 1;
    }

    public boolean isManuallySet() {
        return zoneSource == 1;
    }

    public void setZone(Zone zone, long id) {
        saveZone(zone, id, 1);
    }
}
