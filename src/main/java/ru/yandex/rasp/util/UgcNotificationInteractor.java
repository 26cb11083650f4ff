/*
 * Schedules a delayed UGC notification when the device comes within maxDistance of a tracked
 * station. trackStations checks shouldNotify once, keeps the non-meta stations in the shared
 * stations field and subscribes to location updates. Each location runs handleLocation, which
 * finds the nearest station and, unless the DAO already has today's record for it, schedules an
 * alarm and writes that record. sendNotification also saves the send time in Prefs, and
 * shouldNotify later compares that time with the interval.
 */
package ru.yandex.rasp.util;

import ru.yandex.rasp.util.preferences.Prefs;
import android.annotation.SuppressLint;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.chrono.ChronoZonedDateTime;

import ru.yandex.rasp.data.Dao.UgcAppreciateDao;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.UgcAppreciate;
import ru.yandex.rasp.util.location.LocationManager;

import timber.log.Timber;

public class UgcNotificationInteractor {
    /**
     * Static final, so it is read from Prefs once when the class initializes and later preference
     * changes are not seen; it is compared with Location.distanceTo, so the unit is meters.
     */
    private static final long maxDistance = Prefs.getUgcMaxDistance();

    private final long sendDelayMillis;
    private final long appreciateIntervalMillis;

    @NonNull
    private final AlarmManagerSender alarmSender;
    @NonNull
    private final UgcAppreciateDao appreciateDao;
    @NonNull
    private final LocationManager locationManager;

    @NonNull
    private List<Station> stations;


    public UgcNotificationInteractor(
            @NonNull AlarmManagerSender alarmSender,
            @NonNull UgcAppreciateDao appreciateDao,
            @NonNull LocationManager locationManager
    ) {
        // Debug mode fixes the delay at 10 s and the interval at 3 min; otherwise the preference
        // value in seconds is converted, e.g. 600 becomes 600000 ms.
        this.sendDelayMillis = Prefs.isUgcDebugMode() ?
                TimeUnit.SECONDS.toMillis(10) : TimeUnit.SECONDS.toMillis(Prefs.getUgcNotificationDelaySeconds());
        this.appreciateIntervalMillis = Prefs.isUgcDebugMode() ?
                TimeUnit.MINUTES.toMillis(3) : TimeUnit.SECONDS.toMillis(Prefs.getUgcNotificationIntervalSeconds());
        this.alarmSender = alarmSender;
        this.appreciateDao = appreciateDao;
        this.locationManager = locationManager;
    }

    @Nullable
    private Station findNearestStation(@NonNull Location location, @NonNull List<Station> stations) {
        if (stations.isEmpty()) {
            return null;
        }
        Map<String, Station> providersMap = new HashMap<>();
        List<Location> locations = new ArrayList<>();
        for (Station station : stations) {
            // The station id becomes the Location provider string, so the nearest Location maps
            // back to its Station through providersMap; when ids repeat, the map keeps the last
            // station.
            Location stationLocation = new Location(station.getId());
            stationLocation.setLongitude(station.getLongitude());
            stationLocation.setLatitude(station.getLatitude());
            locations.add(stationLocation);
            providersMap.put(station.getId(), station);
        }
        Location nearestLocation = Collections.min(locations, (lhs, rhs) -> {
            if (location.distanceTo(lhs) > location.distanceTo(rhs)) {
                return 1; // lhs > rhs
            } else if (location.distanceTo(lhs) < location.distanceTo(rhs)) {
                return -1; //lhs < rhs
            } else {
                return 0; // lhs == rhs
            }
        });

        // The limit is inclusive, so a station exactly maxDistance meters away still counts.
        if (location.distanceTo(nearestLocation) <= maxDistance && providersMap.containsKey(nearestLocation.getProvider())) {
            return providersMap.get(nearestLocation.getProvider());
        }
        return null;
    }

    @SuppressLint("CheckResult")
    private void handleLocation(@NonNull Location location) {
        if (stations.isEmpty()) {
            return;
        }

        Station station = findNearestStation(location, stations);
        if (station == null) {
            return;
        }

        // Allows at most one notification per station per day, because the DAO record keyed by
        // full rasp code and today's string blocks repeats. Within one subscription only this
        // check applies, since shouldNotify ran once when the subscription was made.
        String today = TimeUtil.Locale.getTodayString();
        boolean appreciateSendToday = appreciateDao.hasAppreciate(station.getFullRaspCode(), today);
        if (!appreciateSendToday) {
            sendNotification(station);
            appreciateDao.insert(new UgcAppreciate(station.getFullRaspCode(), today, false));
        }
    }

    private long computeSendTime() {
        return System.currentTimeMillis() + sendDelayMillis;
    }

    private void sendNotification(@NonNull Station station) {
        // Saved before scheduling, so the next shouldNotify measures the interval from this send.
        saveLastNotificationTime();
        alarmSender.scheduleUgcNotification(station, computeSendTime(), 0);
        Timber.d("ugc notification send");
    }

    private void saveLastNotificationTime() {
        ChronoZonedDateTime now = TimeUtil.getCurrentZonedDateTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now.toInstant().toEpochMilli());
        // This pattern has to match the one shouldNotify parses with, or the stored time cannot be
        // read back.
        Prefs.setUgcLastNotificationTime(TimeUtil.formatDate(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss"));
    }

    @NonNull
    public Completable trackStations(@NonNull List<Station> stations) {
        // When notifications are off or the interval has not passed, this returns Completable.c()
        // without storing stations or subscribing to location.
        if (!shouldNotify()) {
            return Completable.c();
        }
        this.stations = CollectionUtils.filter(stations, station -> !station.isMeta());
        return locationManager.observeLocation()
                .c(data -> {
                    Location location = data.getLocation();
                    if (location != null) {
                        handleLocation(location);
                    }
                })
                .e();
    }


    /**
     * Проверяет, включены ли уведомления и прошёл ли интервал с момента последнего показа уведомления
     */
    public boolean shouldNotify() {
        if (!Prefs.isUgcNotificationEnabled()) {
            return false;
        }

        Date now = Calendar.getInstance().getTime();
        String lastNotificationTime = Prefs.getUgcLastNotificationTime();
        // No stored time means nothing has been sent yet, so notifying is allowed; a stored time
        // that cannot be parsed gives false.
        if (TextUtils.isEmpty(lastNotificationTime)) {
            return true;
        }
        Date responseDate = TimeUtil.Locale.parseDate(lastNotificationTime, "yyyy-MM-dd'T'HH:mm:ss");

        // The comparison is inclusive: with a 3 min interval and a last send at 12:00:00, 12:02:59
        // gives false and 12:03:00 gives true.
        return responseDate != null && (responseDate.getTime() + appreciateIntervalMillis <= now.getTime());
    }

}
