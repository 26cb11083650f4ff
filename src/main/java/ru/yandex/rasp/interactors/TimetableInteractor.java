/*
 * Loads a station's timetable threads from the schedule API, stores them through StationThreadDao
 * and reads them back for display. fetchThreads picks the endpoint by whether a date is given and
 * saves each response before mapping it to a result pair. queryThreadsAsync and loadStationThreads
 * read stored data on the io scheduler. Server settings that come with each response are applied
 * through ServerSettingsInteractor.
 */
package ru.yandex.rasp.interactors;

import android.text.TextUtils;
import android.util.Pair;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import ru.yandex.rasp.api.RaspApiService;
import ru.yandex.rasp.data.Dao.StationDao;
import ru.yandex.rasp.data.Dao.StationThreadDao;
import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.data.model.StationThread;
import ru.yandex.rasp.model.ResponseDateTime;
import ru.yandex.rasp.model.StationThreadResponse;
import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.util.LocaleUtil;
import ru.yandex.rasp.util.ServerSettingsInteractor;

public class TimetableInteractor {

    private final StationThreadDao stationThreadDao;
    private final StationDao stationDao;
    private final ServerSettingsInteractor serverSettingsInteractor;
    private final TeaserInteractor teaserInteractor;
    private RetrofitFactory retrofitFactory;

    public TimetableInteractor(StationThreadDao stationThreadDao, StationDao stationDao,
                               ServerSettingsInteractor serverSettingsInteractor,
                               TeaserInteractor teaserInteractor,
                               RetrofitFactory retrofitFactory) {
        this.stationThreadDao = stationThreadDao;
        this.stationDao = stationDao;
        this.serverSettingsInteractor = serverSettingsInteractor;
        this.teaserInteractor = teaserInteractor;
        this.retrofitFactory = retrofitFactory;
    }

    private List queryThreads(String stationId, String currentShortTitle, String transportType) {
        // Filters by station id, short title and transport type; the StationDao is handed to
        // findThreads as one more argument.
        return stationThreadDao.findThreads(stationId, currentShortTitle, transportType, stationDao);
    }

    private void saveResponse(String date, String stationCode, StationThreadResponse response) {
        List<StationThread> stationThreads = response.getThreads();

        // A null or empty thread list leaves the stored threads untouched, but the settings below
        // are still applied.
        if (stationThreads != null && stationThreads.size() > 0) {

            ResponseDateTime queriedDateTime = response.getDateTime();

            // Every thread is stamped with the response's station id and queried day, so all rows
            // from one response share one date and one pair of UTC day bounds.
            for (StationThread thread : stationThreads) {
                thread.setStationId(response.getStationId());
                thread.setDate(queriedDateTime.getDate());
                thread.setDayStartUtc(queriedDateTime.getDayStartUtc());
                thread.setDayEndUtc(queriedDateTime.getDayEndUtc());
            }

            // With no date, old rows for this station code are cleared before inserting, so
            // repeated undated fetches replace earlier rows; dated responses are only added.
            if (TextUtils.isEmpty(date)) {
                stationThreadDao.deleteByCode(stationCode);
            }
            stationThreadDao.insertThreads(stationThreads);
        }

        serverSettingsInteractor.applySettings(response.getSettings());
    }

    private Pair buildResult(StationThreadResponse response) {
        // The first element is whatever saveTeasers returns for the response's teasers; the second
        // is true only if the response has at least one thread.
        return Pair.create(teaserInteractor.saveTeasers(response.getTeasers()),
                response.getThreads() != null && !response.getThreads().isEmpty());
    }

    public Observable queryThreadsAsync(String stationId, String currentShortTitle, String transportType) {
        return Observable.fromCallable(() -> queryThreads(stationId, currentShortTitle, transportType))
                .subscribeOn(Schedulers.io());
    }

    public Single loadStationThreads(String stationId) {
        return DaoProvider.getInstance().getStationDao()
                .getStationByIdAsync(stationId)
                .subscribeOn(Schedulers.io());
    }

    public Observable fetchThreads(String stationCode, String date) {
        RaspApiService raspApiService = retrofitFactory.getRaspApiService();
        String localeName = LocaleUtil.getDefaultLocaleName();

        // A null or empty date selects getStationSchedule; any other value selects
        // getStationScheduleOnDate with that date. The default locale name is sent with both.
        Observable<StationThreadResponse> request = TextUtils.isEmpty(date)
                ? raspApiService.getStationSchedule(stationCode, localeName)
                : raspApiService.getStationScheduleOnDate(stationCode, date, localeName);
        // doOnNext saves the response before map builds the result, so a subscriber sees the pair
        // only after the threads are stored.
        return request
                .doOnNext(stationThreadResponse -> saveResponse(date, stationCode, stationThreadResponse))
                .map(this::buildResult)
                .subscribeOn(Schedulers.io());
    }
}
