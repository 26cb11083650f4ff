/*
 * Tracks, as an Observable singleton, the current zone, its id and how it was chosen: by the user,
 * from GPS or from recent searches. At creation a stored id above zero is restored as ready and
 * its Zone is loaded in the background; otherwise no zone is set. Detection asks LocationProvider
 * for a location and picks the zone of the nearest station that findNearby returns. With no
 * location it falls back to recent searches, then to zone 1. Each applied result is saved to
 * preferences and sent to observers as ZONE_CHANGED or ZONE_UNCHANGED, while state changes alone
 * notify with null.
 */
package ru.yandex.rasp.util;

import ru.yandex.rasp.util.preferences.Prefs;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.TimeUnit;

import ru.yandex.rasp.data.Dao.ZoneDao;
import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.data.model.RecentSearch;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.Zone;

public class ZoneManger extends Observable {
    public static final Integer ZONE_CHANGED = 1001;
    public static final Integer ZONE_UNCHANGED = 1002;

    /**
     * Created eagerly, so the constructor reads preferences and may start a database load as soon
     * as the class is first used.
     */
    private static final ZoneManger instance = new ZoneManger();

    private static final int ZONE_SOURCE_NONE = 0;
    private static final int ZONE_SOURCE_USER = 1;
    private static final int ZONE_SOURCE_GPS = 2;
    private static final int ZONE_SOURCE_HISTORY = 3;

    private static final int STATE_READY = 1;
    private static final int STATE_NONE = 2;
    private static final int STATE_DETECTING = 3;

    /**
     * While this is STATE_DETECTING, updateZoneFromLocation starts nothing new until a result is
     * applied.
     */
    private int state;

    @Nullable
    private Zone zone;

    @Nullable
    private Long zoneId;

    private int zoneSource;

    private ZoneManger() {
        long dbZoneId = Prefs.getZoneId();
        if (dbZoneId > 0) {
            // The source defaults to user when a stored id has no stored source.
            zoneSource = Prefs.getZoneSource(ZONE_SOURCE_USER);
            state = STATE_READY;
            zoneId = dbZoneId;
            loadCurrentZone();
        } else {
            zoneSource = ZONE_SOURCE_NONE;
            state = STATE_NONE;
            zoneId = null;
        }
    }

    public static ZoneManger getInstance() {
        return instance;
    }

    private float distanceMeters(@NonNull Location myLocation, @NonNull double[] coordinates) {
        // distanceBetween writes the distance in meters into results[0]; coordinates is read as
        // latitude, then longitude.
        float[] results = new float[1];
        Location.distanceBetween(myLocation.getLatitude(), myLocation.getLongitude(),
                coordinates[0], coordinates[1], results);
        return results[0];
    }

    private void setState(int state) {
        if (this.state != state) {
            this.state = state;
            // State changes notify with a null payload, which observers can tell apart from the
            // two zone results.
            notifyZoneChanged(null);
        }
    }

    private void resolveZoneFromLocation(@NonNull Location location) {
        new AsyncTask<Location, Void, Zone>() {
            @Override
            protected Zone doInBackground(Location... params) {
                return findZone(params);
            }

            @Override
            protected void onPostExecute(Zone zone) {
                applyResult(zone);
            }

            private Zone findZone(final Location... params) {
                return findZoneByLocation(params[0]);
            }

            private void applyResult(@Nullable Zone newZone) {
                // When no station is found, a null zone with id 1 is applied as a GPS result, so
                // the detection time is still saved.
                applyZone(newZone, newZone == null ? 1L : newZone.getId(), ZONE_SOURCE_GPS);
            }
        }.execute(location);
    }

    private void notifyZoneChanged(@Nullable Object data) {
        setChanged();
        notifyObservers(data);
    }

    private void applyZone(@Nullable Zone newZone, long newZoneId, int source) {
        final Long oldZoneId = zoneId;
        // Sets STATE_READY directly instead of through setState, so only one notification goes
        // out, and it carries the result payload.
        this.zone = newZone;
        this.zoneId = newZoneId;
        this.state = STATE_READY;
        zoneSource = source;
        Prefs.setZoneId(zoneId);
        Prefs.setZoneSource(source);
        if (source == ZONE_SOURCE_GPS) {
            Prefs.setZoneDetectTime(System.currentTimeMillis());
        }

        Object data;
        // The Long is unboxed, so ids compare by value. For example, old 5 and new 5 give
        // ZONE_UNCHANGED, while a first selection with no old id gives ZONE_CHANGED.
        if (oldZoneId != null && oldZoneId == newZoneId) {
            data = ZONE_UNCHANGED;
        } else {
            data = ZONE_CHANGED;
        }
        notifyZoneChanged(data);
    }

    @WorkerThread
    private Zone findZoneByLocation(@NonNull Location myLocation) {

        List<Station> stationList = DaoProvider.getInstance().getStationDao().findNearby(myLocation, 1.0F).get();

        if (!stationList.isEmpty()) {

            // Distances are computed for each station so the list sorts nearest first; the first
            // station's zone is used.
            for (Station station : stationList) {
                station.setDistance(distanceMeters(myLocation, station.getCoordinates()));
            }

            Collections.sort(stationList, new Comparator<Station>() {
                @Override
                public int compare(Station station1, Station station2) {
                    return Float.compare(station1.getDistance(), station2.getDistance());
                }
            });

            ZoneDao zoneDao = DaoProvider.getInstance().getZoneDao();
            Zone result = zoneDao.getById(stationList.get(0).getZoneId());
            // A nearest station whose zone is missing from the database falls back to zone 1.
            if (result == null) {
                result = zoneDao.getById(1L);
            }

            return result;
        }

        return null;
    }

    private void resolveZoneFromHistory() {
        new AsyncTask<Void, Void, Zone>() {
            @Override
            protected Zone doInBackground(Void... params) {
                return findZone(params);
            }

            private Zone findZone(final Void... params) {
                return findZoneFromRecentSearches();
            }

            @Override
            protected void onPostExecute(Zone zone) {
                applyResult(zone);
            }

            private void applyResult(@Nullable Zone newZone) {
                applyZone(newZone, newZone == null ? 1L : newZone.getId(), ZONE_SOURCE_HISTORY);
            }
        }.execute();
    }

    @WorkerThread
    private Zone findZoneFromRecentSearches() {
        Zone result = null;
        // Collects the from codes and any non-null to codes of the searches returned. For example,
        // searches A→B and C with no destination give [A, B, C].
        List<RecentSearch> list = DaoProvider.getInstance().getRecentSearchDao().getRecent(3L);
        final ZoneDao zoneDao = DaoProvider.getInstance().getZoneDao();
        if (list != null && !list.isEmpty()) {
            List<String> codes = new ArrayList<>(list.size() * 2);
            for (RecentSearch search : list) {
                codes.add(search.getFromCode());
                if (search.getToCode() != null) {
                    codes.add(search.getToCode());
                }
            }

            result = zoneDao.findByStationCodes(codes);
        }
        // With no history, or no zone matching the codes, zone 1 is used.
        if (result == null) {
            result = zoneDao.getById(1L);
        }
        return result;
    }

    private boolean isLocationFresh() {
        // Fresh means the zone is ready, came from GPS and was detected less than an hour ago.
        // Math.abs also treats a stored time up to an hour in the future as fresh.
        return isZoneReady() && zoneSource == ZONE_SOURCE_GPS && (Math.abs(System.currentTimeMillis() - Prefs.getZoneDetectTime()) < TimeUnit.HOURS.toMillis(1));
    }

    private void loadCurrentZone() {
        new AsyncTask<Long, Void, Zone>() {
            @Override
            protected Zone doInBackground(Long... params) {
                return findZone(params);
            }

            private Zone findZone(final Long... params) {
                Zone result = null;
                if (params[0] != null) {
                    result = DaoProvider.getInstance().getZoneDao().getById(params[0]);
                }
                return result;
            }

            @Override
            protected void onPostExecute(Zone zone) {
                applyResult(zone);
            }

            private void applyResult(@Nullable Zone newZone) {
                // Applied only if the id is still current, so a zone set while the load ran is not
                // replaced by this older one.
                if (newZone != null && isZoneId(newZone.getId())) {
                    zone = newZone;
                }
            }
        }.execute(zoneId);
    }

    public void updateZoneFromLocation(Context context, boolean force) {
        // Nothing happens while detection runs. Otherwise a GPS zone under an hour old is kept
        // unless force is set.
        if (!isDetecting() && (!isLocationFresh() || force)) {
            // Observers hear that detection started before the location request begins.
            setState(STATE_DETECTING);
            new LocationProvider(context, new LocationProvider.OnLocationObtainedListener() {
                @Override
                public void onLocationObtained(Location location) {
                    resolveZoneFromLocation(location);
                }

                @Override
                public void onLocationUnavailable() {
                    // Every way of failing to get a location, including missing permission, falls
                    // back to recent searches.
                    resolveZoneFromHistory();
                }
            }).requestLocation();
        }
    }

    public void setZone(@Nullable Zone newZone, long newZoneId) {
        applyZone(newZone, newZoneId, ZONE_SOURCE_USER);
    }

    public boolean isZoneId(long zid) {
        return zoneId != null && zoneId == zid;
    }

    @Nullable
    public Long getZoneId() {
        return zoneId;
    }

    @Nullable
    public Zone getZone() {
        // Loads synchronously on the calling thread when the background load has not finished or
        // found nothing.
        if (zone == null && zoneId != null) {
            zone = DaoProvider.getInstance().getZoneDao().getById(zoneId);
        }
        return zone;
    }

    public boolean isZoneSelectedByUser() {
        return zoneSource == ZONE_SOURCE_USER;
    }

    public boolean isZoneReady() {
        return state == STATE_READY;
    }

    public boolean isDetecting() {
        return state == STATE_DETECTING;
    }
}
