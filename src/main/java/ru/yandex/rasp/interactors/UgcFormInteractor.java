/*
 * Loads a station with its platforms and tracks reordered, and records that a station's entry is
 * completed for today. complete() checks today's UgcAppreciate record for the station's full rasp
 * code and cancels the station alarm when that record is not yet completed. It then stores a
 * completed record. loadStation() runs each loaded station through sortPlatforms, which calls
 * sortTracks on each platform it keeps.
 */
package ru.yandex.rasp.interactors;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.yandex.rasp.R;
import ru.yandex.rasp.data.Dao.StationDao;
import ru.yandex.rasp.data.Dao.UgcAppreciateDao;
import ru.yandex.rasp.data.model.Platform;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.UgcAppreciate;
import ru.yandex.rasp.util.CollectionUtils;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.receiver.UgcReceiver;

@Singleton
public class UgcFormInteractor {
    @NonNull
    private final Context context;
    @NonNull
    private final StationDao stationDao;
    @NonNull
    private final UgcAppreciateDao ugcAppreciateDao;

    @Inject
    public UgcFormInteractor(@NonNull Context context, @NonNull StationDao stationDao,
                             @NonNull UgcAppreciateDao ugcAppreciateDao) {
        this.context = context;
        this.stationDao = stationDao;
        this.ugcAppreciateDao = ugcAppreciateDao;
    }

    /**
     * AlarmManager.cancel removes only alarms whose PendingIntent matches this one: the same
     * request code and an Intent equal under filterEquals. The alarm is therefore cancelled only
     * if it was set with this request code and an equal UgcReceiver intent.
     */
    private void cancelAlarm(@NonNull Station station) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = UgcReceiver.createUgcIntent(context, station.getId());
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, context.getResources().getInteger(R.integer.request_code_ugc), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(alarmIntent);
    }

    @NonNull
    public Completable complete(@NonNull Station station) {
        return Completable.b(() -> {
            // Computed once, so the lookup and the insert use the same day even if midnight passes
            // in between.
            String today = TimeUtil.Locale.getCurrentDate();
            UgcAppreciate ugcAppreciate = ugcAppreciateDao.getAppreciate(station.getFullRaspCode(), today);
            // No alarm is cancelled when today has no record, or when the record is already
            // completed. A completed record is inserted below in every case.
            if (ugcAppreciate != null) {
                if (!ugcAppreciate.getIsCompleted()) {
                    cancelAlarm(station);
                }
            }
            ugcAppreciateDao.insert(new UgcAppreciate(station.getFullRaspCode(), today, true));
        });
    }

    @NonNull
    public Single<Station> loadStation(@NonNull String stationCode) {
        return stationDao.getStation(stationCode).map(station -> {
            sortPlatforms(station);
            return station;
        }).b(Schedulers.b());
    }

    @VisibleForTesting
    void sortTracks(@NonNull Platform platform) {
        // Null or empty track lists are left untouched. Otherwise the list is sorted in place by
        // ascending getOrder; Collections.sort is stable, so tracks with equal order keep their
        // relative order.
        if (platform.getTracks() != null && !platform.getTracks().isEmpty()) {
            Collections.sort(platform.getTracks(), (t1, t2) -> t1.getOrder() - t2.getOrder());
        }
    }

    // Numeric platforms come first in numeric order, then the other ones alphabetically,
    // then the platform numbered "-1"; tracks are sorted inside each platform.
    @VisibleForTesting
    void sortPlatforms(@NonNull Station station) {
        // Example: numbers 10, 2, B, A, -1 become 2, 10, A, B, -1. Comparing as integers keeps 10
        // after 2, which plain string order would reverse. The text order uses String.compareTo,
        // so it is case-sensitive.
        if (station.getPlatformsAndTracks() != null && !station.getPlatformsAndTracks().isEmpty()) {
            List<Platform> sorted = new ArrayList<>();
            List<Platform> numbered = CollectionUtils.filter(station.getPlatformsAndTracks(), p -> StringUtil.isNumeric(p.getPlatformNumber())
                    && !p.getPlatformNumber().equals("-1"));
            Collections.sort(numbered, (Platform p1, Platform p2) -> Integer.parseInt(p1.getPlatformNumber()) -
                    Integer.parseInt(p2.getPlatformNumber()));

            List<Platform> textOnly = CollectionUtils.filter(station.getPlatformsAndTracks(), p -> !StringUtil.isNumeric(p.getPlatformNumber())
                    && !p.getPlatformNumber().equals("-1"));
            Collections.sort(textOnly, (Platform p1, Platform p2) -> p1.getPlatformNumber()
                    .compareTo(p2.getPlatformNumber()));
            // Only one "-1" platform is appended, so any further platforms with that number are
            // left out of the result.
            Platform unimportant = CollectionUtils.find(station.getPlatformsAndTracks(), p -> p.getPlatformNumber().equals("-1"));
            sorted.addAll(numbered);
            sorted.addAll(textOnly);
            if (unimportant != null) {
                sorted.add(unimportant);
            }
            for (Platform platform : sorted) {
                sortTracks(platform);
            }
            station.setPlatformsAndTracks(sorted);
        }
    }
}
