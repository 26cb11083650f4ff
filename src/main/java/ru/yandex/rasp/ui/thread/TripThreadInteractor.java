/*
 * Supplies the trip thread screen with its data: a thread read from the local database, or fetched
 * from the server and then saved, with markers attached to its stations; a weather forecast for
 * the departure hour; and a segment's selling tariffs with the largest applicable discount. Each
 * public operation returns an RxJava Single, Observable or Completable, most of them scheduled
 * onto io or computation threads, and the view model subscribes to them. Ticket tariffs are polled
 * every two seconds. Each response updates the segment through the DAOs and is re-emitted with its
 * discount, until the server stops reporting success, the timeout predicate ends the ticks, or an
 * error occurs. Weather requests are signed with a timestamp and carry device details built once
 * in the constructor.
 */
package ru.yandex.rasp.ui.thread;

import android.content.Context;
import android.util.Pair;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.ZonedDateTime;

import ru.yandex.rasp.R;
import ru.yandex.rasp.api.selling.ticket.SellingTicketRequest;
import ru.yandex.rasp.api.selling.ticket.SellingTicketResponse;
import ru.yandex.rasp.api.selling.ticket.SellingTicketService;
import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo;
import ru.yandex.rasp.data.model.SellingInfo;
import ru.yandex.rasp.data.Dao.CancelledSegmentInfoDao;
import ru.yandex.rasp.data.Dao.MarkerDao;
import ru.yandex.rasp.data.Dao.RtStationDao;
import ru.yandex.rasp.data.Dao.TariffInfoDao;
import ru.yandex.rasp.data.Dao.TripSegmentDao;
import ru.yandex.rasp.data.Dao.TripThreadDao;
import ru.yandex.rasp.data.model.RtStation;
import ru.yandex.rasp.data.model.SellingProvider;
import ru.yandex.rasp.data.model.SellingTariff;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.data.model.TripThread;
import ru.yandex.rasp.data.model.Zone;
import ru.yandex.rasp.data.model.marker.Marker;
import ru.yandex.rasp.feature.discount.domain.FindMaxDiscountInTariffUseCase;
import ru.yandex.rasp.feature.discount.domain.TripDiscountRepository;
import ru.yandex.rasp.feature.discount.domain.model.TripDiscount;
import ru.yandex.rasp.interactors.StationInteractor;
import ru.yandex.rasp.model.DeviceInfo;
import ru.yandex.rasp.model.TripThreadResponse;
import ru.yandex.rasp.model.helpers.CryptHelper;
import ru.yandex.rasp.model.thread.TripThreadInfo;
import ru.yandex.rasp.model.thread.TripThreadWeatherInfo;
import ru.yandex.rasp.model.thread.TripThreadWeatherState;
import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.util.CollectionUtils;
import ru.yandex.rasp.util.ServerSettingsInteractor;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.TimeoutUtil;
import ru.yandex.rasp.util.ZoneManager;
import ru.yandex.rasp.util.preferences.Prefs;
import ru.yandex.weatherlib.WeatherManager;
import ru.yandex.weatherlib.model.Forecast;
import ru.yandex.weatherlib.model.ForecastItem;
import ru.yandex.weatherlib.model.HourlyForecast;

import timber.log.Timber;

class TripThreadInteractor {

    private final TripSegmentDao tripSegmentDao;
    private final TripThreadDao tripThreadDao;
    private final RtStationDao rtStationDao;
    private final MarkerDao markerDao;
    private final Context context;
    private final ServerSettingsInteractor serverSettings;
    private final ZoneManager zoneManager;
    private final CancelledSegmentInfoDao cancelledSegmentInfoDao;
    private final TripThreadRemoteRepository tripThreadRemoteRepository;
    private final TripDiscountRepository tripDiscountRepository;
    private final FindMaxDiscountInTariffUseCase findMaxDiscountUseCase;
    private final WeatherManager weatherManager;
    private final StationInteractor stationInteractor;
    private final TariffInfoDao tariffInfoDao;
    private final CryptHelper cryptHelper;

    /**
     * Built once in the constructor from the analytics uuid and device id. It supplies the
     * identity fields and the device text of every weather request.
     */
    private DeviceInfo deviceInfo;

    /**
     * Seconds a single ticket polling run may last; pollTicket passes it to TimeoutUtil.
     */
    private final int timeoutSeconds = 60;
    /**
     * Sentinel returned by daysUntil meaning no forecast should be requested; loadWeather then
     * returns the HIDE state without any network call.
     */
    private final int invalidDays = -1;
    /**
     * Together with halfHourMark, it defines the late-evening case in findHourlyForecast, where a
     * departure at 23:30 or later uses the first hour of the next day's forecast.
     */
    private final int lastHourOfDay = 23;
    private final int halfHourMark = 30;
    /**
     * Largest day difference, as reported by TimeUtil.getDaysBetween, for which a forecast is
     * still requested.
     */
    private final int maxForecastDays = 7;
    private RetrofitFactory retrofitFactory;

    public TripThreadInteractor(Context context,
                                WeatherManager weatherManager,
                                StationInteractor stationInteractor,
                                TripSegmentDao tripSegmentDao,
                                TripThreadDao tripThreadDao,
                                TripThreadRemoteRepository tripThreadRemoteRepository,
                                RtStationDao rtStationDao,
                                MarkerDao markerDao,
                                CryptHelper cryptHelper,
                                TariffInfoDao tariffInfoDao,
                                ServerSettingsInteractor serverSettings,
                                ZoneManager zoneManager,
                                CancelledSegmentInfoDao cancelledSegmentInfoDao,
                                TripDiscountRepository tripDiscountRepository,
                                FindMaxDiscountInTariffUseCase findMaxDiscountUseCase,
                                RetrofitFactory retrofitFactory,
                                AnalyticsAppInfo analyticsAppInfo) {
        this.tariffInfoDao = tariffInfoDao;
        this.weatherManager = weatherManager;
        this.stationInteractor = stationInteractor;
        this.tripSegmentDao = tripSegmentDao;
        this.tripThreadDao = tripThreadDao;
        this.tripThreadRemoteRepository = tripThreadRemoteRepository;
        this.rtStationDao = rtStationDao;
        this.markerDao = markerDao;
        this.context = context;
        this.cryptHelper = cryptHelper;
        this.serverSettings = serverSettings;
        this.zoneManager = zoneManager;
        this.cancelledSegmentInfoDao = cancelledSegmentInfoDao;
        this.tripDiscountRepository = tripDiscountRepository;
        this.findMaxDiscountUseCase = findMaxDiscountUseCase;
        this.retrofitFactory = retrofitFactory;

        deviceInfo = new DeviceInfo(analyticsAppInfo.getUuid(), analyticsAppInfo.getDeviceId());
    }


    /**
     * Error path of a polling run. It clears the segment's polling flag and resets the stored
     * segment, found by its first train key, for this request id. It then emits the segment before
     * the error, so subscribers get a final state without polling before the stream fails.
     */
    private void handlePollingError(TripSegmentWithDiscount tripSegmentWithDiscount,
                                     long requestId,
                                     ObservableEmitter<TripSegmentWithDiscount> emitter,
                                     Throwable error) {
        tripSegmentWithDiscount.getTripSegment().setTrainTariffsPolling(false);
        tripSegmentDao.loadSegmentAndReset(tariffInfoDao,
                getFirstTrainKey(tripSegmentWithDiscount.getTripSegment()), requestId);
        emitter.onNext(tripSegmentWithDiscount);
        emitter.onError(error);
    }

    /**
     * Runs one polling session into the given emitter. Every tick reuses the same request object,
     * so key changes made by handleTicketResponse carry into the next request.
     */
    private void pollSellingTicket(TimeoutUtil timeoutUtil,
                                    SellingTicketService sellingTicketService,
                                    SellingTicketRequest request,
                                    TripSegmentWithDiscount tripSegmentWithDiscount,
                                    long requestId,
                                    ObservableEmitter<TripSegmentWithDiscount> emitter) {
        // Ticks every 2 seconds until timeoutUtil, used as the takeWhile predicate, rejects a
        // tick. Each response goes through handleTicketResponse, which emits segments and returns
        // whether to continue. setDisposable ties this inner chain to the emitter, so disposing
        // the outer Observable stops the ticks and requests.
        emitter.setDisposable(Observable.interval(2, TimeUnit.SECONDS)
                .takeWhile(timeoutUtil)
                .observeOn(Schedulers.io())
                .flatMap((Long it) -> fetchSellingTicket(sellingTicketService, request, it))
                .doOnError((Throwable it) -> handlePollingError(tripSegmentWithDiscount, requestId, emitter, it))
                .takeWhile((SellingTicketResponse it) -> handleTicketResponse(request, requestId, emitter, tripSegmentWithDiscount, it))
                .subscribe((SellingTicketResponse it) -> onPollResponse(it), Timber::e, emitter::onComplete));
    }

    /**
     * Applies one polling response and returns whether polling continues. Example: a failed
     * response with an empty map leaves tripSegment null, so the original segment is emitted, its
     * stored copy is reset and the stream completes. A successful response with two entries emits
     * the segment from the later attachment, with its discount, and returns true.
     */
    private boolean handleTicketResponse(SellingTicketRequest request,
                                          long requestId,
                                          ObservableEmitter<TripSegmentWithDiscount> emitter,
                                          TripSegmentWithDiscount tripSegmentWithDiscount,
                                          SellingTicketResponse sellingTicketResponse) {
        // Keys from the response replace the request's keys, so the next tick sends them.
        request.updateKeys(sellingTicketResponse.getKeys());
        TripSegment tripSegment = null;
        Map<String, SellingInfo> sellingInfos = sellingTicketResponse.getMap();
        // Each selling info entry is attached through the DAO under its key. Only the segment
        // returned by the last attachment in map iteration order is kept.
        for (String key : sellingInfos.keySet()) {
            tripSegment = tripSegmentDao.attachSellingInfo(
                    tariffInfoDao, key, sellingInfos.get(key), requestId);
        }
        boolean success = sellingTicketResponse.isSuccess();
        if (!success && tripSegment == null) {
            emitter.onNext(tripSegmentWithDiscount);
            tripSegmentDao.loadSegmentAndReset(tariffInfoDao,
                    tripSegmentWithDiscount.getTripSegment().getTrainKeys().get(0), requestId);
        }
        if (tripSegment != null) {
            emitter.onNext(withDiscount(tripSegment));
        }
        // A failed response ends the outer stream here. Returning false also stops takeWhile, so
        // no further ticks are requested.
        if (!success) {
            emitter.onComplete();
        }

        return success;
    }

    private static void onPollResponse(SellingTicketResponse sellingTicketResponse) {
    }

    /**
     * Looks up the thread by uid and date, passing the station and tariff DAOs so the lookup can
     * load related rows.
     */
    private TripThread findTripThread(String threadUid, String date) {
        return tripThreadDao.findWithStations(threadUid, date,
                rtStationDao, tariffInfoDao);
    }

    /**
     * Applies the server settings carried in the response before the thread moves on, so later
     * reads of server settings reflect this response.
     */
    private TripThread applyThreadResponse(TripThreadResponse response) {
        serverSettings.applySettings(response.getSettings());
        return response.getTripThread();
    }

    /**
     * Wraps a thread loaded from the local database. The false flag tells it apart from the
     * network result built by toTripThreadInfoWithFlag, and a null zone gives a null zone code.
     */
    private static TripThreadInfo toTripThreadInfo(Pair<TripThread, Zone> it) {
        Zone zone = it.second;
        String zoneCode = zone == null ? null : zone.getCode();
        return new TripThreadInfo(it.first, false, zoneCode);
    }

    /**
     * Same as toTripThreadInfo but with the flag true; used only for threads fetched from the
     * server.
     */
    private static TripThreadInfo toTripThreadInfoWithFlag(Pair<TripThread, Zone> it) {
        Zone zone = it.second;
        String zoneCode = zone == null ? null : zone.getCode();
        return new TripThreadInfo(it.first, true, zoneCode);
    }

    /**
     * Persists a fetched thread under the uid it was requested with, overriding the uid in the
     * response. Without a date, the start time is cleared before saving. The thread row is
     * inserted before its tariff list is saved.
     */
    private void saveTripThread(String threadUid, String date, TripThreadInfo info) {
        TripThread thread = info.getTripThread();
        thread.setUid(threadUid);
        if (date == null) {
            thread.setStartTime(null);
        }
        tripThreadDao.insert(thread);
        tariffInfoDao.saveAll(thread.getTariffInfoList());
    }


    /**
     * Asks the weather library for forecastDays days at the station's coordinates. The timestamp
     * that is sent is the same one buildSignature signs, so both must come from this one call.
     * Encryption failures throw GeneralSecurityException, which the flatMap in loadWeather turns
     * into an error signal.
     */
    private SingleSource<Forecast> requestForecast(int forecastDays, Station fromStationSource)
            throws GeneralSecurityException {
        String deviceInfoText = getDeviceInfoText();
        String userAgent = String.format("%s/%s", "CommuterRailClient", "3.69.0");
        long timestamp = new Date().getTime();
        String signature = buildSignature(timestamp);
        return weatherManager.getForecastByLatLon(forecastDays,
                fromStationSource.getLatitude(),
                fromStationSource.getLongitude(),
                deviceInfoText, deviceInfo.getUuid(), deviceInfo.getDeviceId(),
                deviceInfo.getUserAgent(), userAgent, timestamp, signature);
    }


    /**
     * Always yields the SHOW state. The hourly forecast inside is null when findHourlyForecast
     * finds no match, and the view model then treats the result as having no weather.
     */
    private SingleSource<TripThreadWeatherInfo> toWeatherInfo(String fromStation,
                                                                         String date, Forecast it) {
        return Single.just(new TripThreadWeatherInfo(fromStation,
                TripThreadWeatherState.SHOW, findHourlyForecast(it, date)));
    }

    /**
     * Collects the non-null esr codes of all stations and loads their markers with a single DAO
     * query. It indexes the markers by code, where a later marker wins on a duplicate code, and
     * sets the marker on each matching station. Stations without a match keep their current
     * marker. The current zone is read here and paired with the thread for TripThreadInfo.
     */
    private Pair<TripThread, Zone> attachMarkers(TripThread tripThread) {
        List<String> esrCodes = new ArrayList<>();

        for (RtStation station : tripThread.getStations()) {
            if (station.getEsr() != null) {
                esrCodes.add(station.getEsr());
            }
        }
        List<Marker> markers = markerDao.getByEsrCodes(esrCodes);
        Map<String, Marker> markersByEsr = new HashMap<>();
        for (Marker marker : markers) {
            markersByEsr.put(marker.getEsrCode(), marker);
        }
        for (RtStation station : tripThread.getStations()) {
            if (markersByEsr.containsKey(station.getEsr())) {
                station.setMarker(markersByEsr.get(station.getEsr()));
            }
        }
        Zone zone = zoneManager.getCurrentZone();
        return new Pair<>(tripThread, zone);
    }

    /**
     * Sends the segment's train keys as a single key group; when the keys are null or empty, the
     * group list stays empty. The request constructor takes to, date and from in that order.
     */
    private SellingTicketRequest buildTicketRequest(String from,
                                                    TripSegment tripSegment,
                                                    String to, String date) {
        List<List<String>> keys = new ArrayList<>();
        if (tripSegment.getTrainKeys() != null && !tripSegment.getTrainKeys().isEmpty()) {
            keys.add(tripSegment.getTrainKeys());
        }
        return new SellingTicketRequest(to, date, from, keys);
    }

    /**
     * Moves the marker lookup, including its DAO query, onto the computation scheduler.
     */
    private Single<Pair<TripThread, Zone>> attachMarkersAsync(TripThread tripThread) {
        return Single.fromCallable(() -> attachMarkers(tripThread)).subscribeOn(Schedulers.computation());
    }

    /**
     * The tick value is ignored, so every tick issues the same search request.
     */
    private static ObservableSource<SellingTicketResponse> fetchSellingTicket(SellingTicketService sellingTicketService,
                                                                               SellingTicketRequest request, Long it) {
        return sellingTicketService.searchTrainTariffs(request);
    }

    /**
     * Each of three providers is enabled only while its own Prefs selling flag is set. Any other
     * provider counts as disabled, so its tariffs are left out of the discount search.
     */
    private boolean isProviderEnabled(SellingTariff it) {
        SellingProvider provider = it.getProvider();
        return provider == SellingProvider.MOVISTA && Prefs.getHasMovistaSelling()
                || provider == SellingProvider.AEROEXPRESS && Prefs.getHasAeroexpressSelling()
                || provider == SellingProvider.IM && Prefs.getHasImSelling();
    }

    /**
     * Loads all stored discounts, keeps only tariffs from enabled providers, and lets the use case
     * pick the largest discount among them. This is rebuilt on every call, so each polling
     * emission reflects the current Prefs flags and stored discounts.
     */
    private TripSegmentWithDiscount withDiscount(TripSegment tripSegment) {
        List<TripDiscount> tripDiscounts = tripDiscountRepository.getAll();
        List<SellingTariff> sellingTariffs = CollectionUtils.filter(
                tripSegment.getSellingTariffs(), it -> isProviderEnabled(it));
        TripDiscount maxDiscount = findMaxDiscountUseCase.invoke(
                tripDiscounts, sellingTariffs);
        return new TripSegmentWithDiscount(tripSegment, maxDiscount);
    }

    // Picks the hourly forecast closest to the trip's departure time.
    private HourlyForecast findHourlyForecast(Forecast forecast, String date) {
        // An unparsable departure date gives null, and no weather is shown.
        ZonedDateTime tripThreadDate = TimeUtil.parseZonedDateTime(date, 5);
        if (tripThreadDate == null) {
            return null;
        }
        // Before half past the hour, the same hour's entry is used; from half past, the next
        // hour's. Example: 14:10 picks hour 14, 14:40 picks hour 15, and 23:45 picks the first
        // hourly entry of the next day's item. Items are scanned in order and the first match
        // wins; items whose date does not parse are skipped.
        int hour = tripThreadDate.getHour();
        int minute = tripThreadDate.getMinute();
        for (ForecastItem item : forecast.getForecastItems()) {
            ZonedDateTime zonedDateTime = TimeUtil.parseZonedDateTime(item.getDate(), 2);
            if (zonedDateTime == null) {
                continue;
            }
            // Departure moved one calendar day ahead; it matters only in the 23:30-and-later case.
            ZonedDateTime forecastDate = tripThreadDate.plusDays(1);
            if (hour == lastHourOfDay && minute >= halfHourMark
                    && TimeUtil.isSameDayZoned(zonedDateTime, forecastDate)) {
                return item.getHourlyForecasts().get(0);
            } else if (TimeUtil.isSameDayZoned(tripThreadDate, zonedDateTime)) {
                for (HourlyForecast it : item.getHourlyForecasts()) {
                    // Forecast hours are strings. A value that is not an integer throws
                    // NumberFormatException, which ends the weather load with an error.
                    int forecastHour = Integer.parseInt(it.getHour());
                    if (hour == forecastHour && minute < halfHourMark) {
                        return it;
                    } else if (hour == (forecastHour - 1) && minute >= halfHourMark) {
                        return it;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Throws NullPointerException when the segment has no train keys, and
     * IndexOutOfBoundsException when the key list is empty.
     */
    private String getFirstTrainKey(TripSegment tripSegment) {
        return Objects.requireNonNull(tripSegment.getTrainKeys()).get(0);
    }

    /**
     * Formats the release, manufacturer, model, device id and uuid through a string resource,
     * which holds the text layout.
     */
    private String getDeviceInfoText() {
        return context.getString(R.string.device_full_info_text_format,
                deviceInfo.getRelease(),
                deviceInfo.getManufacturer(),
                deviceInfo.getModel(),
                deviceInfo.getDeviceId(),
                deviceInfo.getUuid());
    }

    /**
     * The signature is the encryption of a fixed string literal followed by the decimal timestamp.
     */
    private String buildSignature(long timestamp) throws GeneralSecurityException {
        String str = String.format("%s%s", "WEATHER_SIGNING_SECRET", timestamp);
        return cryptHelper.encrypt(str);
    }

    /**
     * Returns how many forecast days are needed to reach the trip date, or invalidDays when the
     * date does not parse or lies beyond maxForecastDays. Example: a day difference of 2 gives 3,
     * a difference of 7 gives 8, and 8 gives -1.
     */
    private int daysUntil(String dateString) {
        Date currentDate = TimeUtil.Locale.getServerNow();
        ZonedDateTime date = TimeUtil.parseZonedDateTime(dateString, 5);
        if (date == null) {
            return invalidDays;
        }
        int daysLeft = (int) TimeUtil.getDaysBetween(new Date(date.toInstant().toEpochMilli()), currentDate);
        if (daysLeft > maxForecastDays) {
            return invalidDays;
        }
        return daysLeft + 1;
    }

    /**
     * Cached path: the database lookup runs on io and the markers are attached on computation,
     * then the result is wrapped with the false flag. Nothing is written back.
     */
    Single<TripThreadInfo> loadTripThreadInfo(String threadUid, String date) {
        return Single.fromCallable(() -> findTripThread(threadUid, date))
                .flatMap(this::attachMarkersAsync)
                .map(TripThreadInteractor::toTripThreadInfo)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Network path: fetch the thread, apply the server settings, attach markers, wrap with the
     * true flag, then save. doOnSuccess runs before the subscriber's success callback, so the
     * thread is persisted before the view model publishes it, and an exception while saving
     * becomes an error signal.
     */
    Single<TripThreadInfo> loadRemoteTripThread(String threadUid, String fromStation,
                                                 String toStation, String date) {
        return tripThreadRemoteRepository.fetchThread(threadUid, fromStation, toStation, date)
                .map(this::applyThreadResponse)
                .flatMap(this::attachMarkersAsync)
                .map(TripThreadInteractor::toTripThreadInfoWithFlag)
                .doOnSuccess(info -> saveTripThread(threadUid, date, info));
    }

    /**
     * Returns HIDE without any network work when the trip date is invalid or too far ahead.
     * Otherwise it loads the station, requests the forecast and maps it to a SHOW result, all
     * subscribed on io.
     */
    Single<TripThreadWeatherInfo> loadWeather(String fromStationSource, String date) {
        int forecastDays = daysUntil(date);
        if (forecastDays == invalidDays || deviceInfo == null) {
            return Single.just(new TripThreadWeatherInfo(fromStationSource,
                    TripThreadWeatherState.HIDE, null));
        }
        return stationInteractor.loadStation(fromStationSource)
                .flatMap((Station it) -> requestForecast(forecastDays, it))
                .flatMap((Forecast it) -> toWeatherInfo(fromStationSource, date, it))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Asks the weather library to drop old stored forecasts; the view model calls this after each
     * weather result.
     */
    Completable clearForecasts() {
        return weatherManager.clearOldForecasts().subscribeOn(Schedulers.io());
    }

    /**
     * The request, the service and the timeout object are built once, when pollTicket is called,
     * and every tick of the run shares them. Polling starts only when the returned Observable is
     * subscribed.
     */
    Observable<TripSegmentWithDiscount> pollTicket(TripSegmentWithDiscount tripSegmentWithDiscount,
                                                    String from, String to,
                                                    String date, long requestId) {
        TimeoutUtil timeoutUtil = new TimeoutUtil(timeoutSeconds, TimeUnit.SECONDS);
        SellingTicketRequest request = buildTicketRequest(from,
                tripSegmentWithDiscount.getTripSegment(), to, date);
        SellingTicketService sellingTicketService = retrofitFactory.getSellingTicketService();
        return Observable.create((ObservableEmitter<TripSegmentWithDiscount> emitter) -> {
            pollSellingTicket(timeoutUtil, sellingTicketService, request,
                    tripSegmentWithDiscount, requestId, emitter);
        });
    }

    /**
     * Reads the segment for this thread, station and trip id on io, passing the tariff and
     * cancelled-segment DAOs, then attaches the largest discount.
     */
    Single<TripSegmentWithDiscount> loadSegmentWithDiscount(String threadUid, String station,
                                                             long tripId) {
        return tripSegmentDao.findSegmentSingle(tariffInfoDao, cancelledSegmentInfoDao,
                threadUid, station, tripId)
                .map(this::withDiscount)
                .subscribeOn(Schedulers.io());
    }
}
