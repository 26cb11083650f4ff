/*
 * Holds the trip thread screen's state in LiveData and SingleLiveEvent fields and drives
 * TripThreadInteractor. Construction starts two loads: the cached thread from the database and the
 * remote refresh, which repeats at a server-configured interval when auto-update is enabled; both
 * deliver through onTripThreadInfoLoaded. Selling tariffs are loaded on request, and ticket
 * polling starts only for a segment that still lacks selling info. Weather goes to a primary or an
 * alternate LiveData and event pair. Every subscription is registered with addDisposable, and
 * values are posted with postValue because most callbacks arrive on background threads.
 */
package ru.yandex.rasp.ui.thread;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.arch.BaseViewModel;
import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.model.FeedbackData;
import ru.yandex.rasp.model.helpers.FeedbackHelper;
import ru.yandex.rasp.model.thread.TripThreadInfo;
import ru.yandex.rasp.model.thread.TripThreadWeatherInfo;
import ru.yandex.rasp.ui.onboarding.ScreenWithTips;
import ru.yandex.rasp.ui.onboarding.TipType;
import ru.yandex.rasp.ui.onboarding.TipsManager;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.NotificationHelper;
import ru.yandex.rasp.util.ServerSettingsInteractor;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.arch.SingleLiveEvent;

import timber.log.Timber;

class TripThreadViewModel extends BaseViewModel {

    private final TripThreadInteractor tripThreadInteractor;
    private final String threadId;
    private final String searchDate;
    private final String fromCode;
    private final String toCode;
    private final LocationManager locationManager;

    private final MutableLiveData<TripSegmentWithDiscount> tripSegmentLiveData = new MutableLiveData<>();
    private final MutableLiveData<TripThreadInfo> tripThreadInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessageLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();

    private final MutableLiveData<TripThreadWeatherInfo> weatherLiveData = new MutableLiveData<>();
    private final SingleLiveEvent<String> weatherEvent = new SingleLiveEvent<>();

    private final MutableLiveData<TripThreadWeatherInfo> alternateWeatherLiveData
            = new MutableLiveData<>();
    private final SingleLiveEvent<String> alternateWeatherEvent = new SingleLiveEvent<>();

    private final SingleLiveEvent<TipType> tipsEvent = new SingleLiveEvent<>();

    private final SingleLiveEvent<FeedbackData> feedbackEvent = new SingleLiveEvent<>();

    private final NotificationHelper notificationHelper;
    private final TipsManager tipsManager;
    private final ServerSettingsInteractor serverSettings;
    private final FeedbackHelper feedbackHelper;

    /**
     * Set once any thread info arrives, cached or remote; startPolling then skips the loading
     * indicator.
     */
    private boolean infoObtained;
    /**
     * The current refresh subscription, kept so that a later startPolling can dispose it before
     * starting a new one.
     */
    private Disposable pollingDisposable;

    TripThreadViewModel(TripThreadInteractor tripThreadInteractor, String threadId,
                        String searchDate, LocationManager locationManager,
                        String fromCode, String toCode, NotificationHelper notificationHelper,
                        TipsManager tipsManager, ServerSettingsInteractor serverSettings,
                        FeedbackHelper feedbackHelper) {
        this.tripThreadInteractor = tripThreadInteractor;
        this.threadId = threadId;
        // The field keeps only the date part, which the remote loads use. Because the parameter
        // shadows the field, the call below passes the constructor argument unchanged to the
        // cached lookup.
        this.searchDate = TimeUtil.extractDatePart(searchDate);
        this.fromCode = fromCode;
        this.toCode = toCode;
        this.locationManager = locationManager;
        this.notificationHelper = notificationHelper;
        this.tipsManager = tipsManager;
        this.serverSettings = serverSettings;
        this.feedbackHelper = feedbackHelper;
        // The cached load is started first. startPolling runs right after it and shows the loading
        // indicator unless info has already arrived.
        loadTripThread(searchDate);
        startPolling();
    }

    /**
     * Shared success handler for the cached and remote loads: it publishes the info, clears any
     * error message and hides the loading indicator.
     */
    private void onTripThreadInfoLoaded(TripThreadInfo info) {
        Timber.d("onObtainedTripSegment");
        infoObtained = true;
        tripThreadInfoLiveData.postValue(info);
        errorMessageLiveData.postValue(null);
        loadingLiveData.postValue(false);
    }

    /**
     * Each segment the interactor emits, including the final one on a polling error, replaces the
     * published segment; the error itself is only logged.
     */
    private void startTicketPolling(TripSegmentWithDiscount tripSegmentWithDiscount,
                                    String fromCode, String toCode,
                                    String searchDate, long tripId) {
        addDisposable(tripThreadInteractor.pollTicket(tripSegmentWithDiscount, fromCode, toCode, searchDate, tripId)
                .subscribe(tripSegmentLiveData::postValue, Timber::e));
    }

    private void clearForecasts() {
        addDisposable(tripThreadInteractor.clearForecasts().subscribe(() -> doNothing(), Timber::e));
    }

    private void showTips() {
        addDisposable(tipsManager.getTipAsync(ScreenWithTips.TRIP_THREAD).subscribe(tipsEvent::postValue,
                Timber::e));
    }

    /**
     * Publishes the loaded segment first. Polling then starts only when the segment has no selling
     * info, has at least one train key and is flagged for tariff polling; the key check matches
     * the interactor, which reads the first train key. Tips are requested in every case.
     */
    private void onTicketDiscountLoaded(String from, String to, String date, long tripId, TripSegmentWithDiscount tripSegmentWithDiscount) {
        tripSegmentLiveData.postValue(tripSegmentWithDiscount);

        TripSegment tripSegment = tripSegmentWithDiscount.getTripSegment();
        if (tripSegment.getSellingInfo() == null && tripSegment.getTrainKeys() != null
                && !tripSegment.getTrainKeys().isEmpty() && tripSegment.getTrainTariffsPolling()) {
            startTicketPolling(tripSegmentWithDiscount, from, to, date, tripId);
        }
        showTips();
    }

    private static void doNothing() {}

    /**
     * Clearing the segment makes sendFeedback fall back to generic report feedback.
     */
    private void onSegmentLoadError(Throwable error) {
        Timber.e(error);
        tripSegmentLiveData.postValue(null);
    }

    private static void onInfoRefreshed(TripThreadInfo info) {
        //Nothing to do here. Success result is already handled in createTripLoader.
    }

    /**
     * The tick value is unused; each tick runs a full remote load, whose results createTripLoader
     * handles.
     */
    private ObservableSource<TripThreadInfo> refreshTripThread(Long it) {
        return createTripLoader().toObservable();
    }

    /**
     * Ignores the error stream and returns an interval of pollingInterval seconds; each emission
     * makes retryWhen resubscribe the refresh chain.
     */
    private static ObservableSource<?> retryDelay(int pollingInterval, Observable<Throwable> it) {
        return Observable.interval(pollingInterval, pollingInterval, TimeUnit.SECONDS);
    }

    /**
     * SocketTimeoutException is checked before IOException because it is a subclass; the other
     * order would show the connection message for timeouts. Errors that are not IO errors are
     * reported to analytics as incorrect data and shown as server unreachable.
     */
    private void showLoadError(Throwable error) {
        loadingLiveData.postValue(false);
        Timber.e(error);
        if (error instanceof SocketTimeoutException) {
            errorMessageLiveData.postValue(StringUtil.getString(R.string.error_server_unreachable));
        } else if (error instanceof IOException) {
            errorMessageLiveData.postValue(StringUtil.getString(R.string.error_internet_connection));
        } else {
            AnalyticsUtil.ErrorEvents.reportIncorrectData(error);
            errorMessageLiveData.postValue(StringUtil.getString(R.string.error_server_unreachable));
        }
    }

    /**
     * A result with an hourly forecast goes to the LiveData. A null forecast, such as when no hour
     * matched, fires the event with the result's station code instead. Old forecasts are cleared
     * after every result.
     */
    private void postWeatherInfo(MutableLiveData<TripThreadWeatherInfo> targetLiveData,
                                 SingleLiveEvent<String> targetEvent,
                                 TripThreadWeatherInfo info) {
        if (info.getHourlyForecast() != null) {
            targetLiveData.postValue(info);
        } else {
            targetEvent.postValue(info.getEsrCode());
        }
        clearForecasts();
    }

    /**
     * Errors fire the same event as a missing forecast, carrying the requested station code.
     */
    private static void postWeatherError(SingleLiveEvent<String> targetEvent,
                                         String fromStationCode, Throwable e) {
        targetEvent.postValue(fromStationCode);
        Timber.e(e);
    }

    private FeedbackData buildFeedbackData(TripSegmentWithDiscount tripSegmentWithDiscount) {
        return feedbackHelper.createTripFeedback(tripSegmentWithDiscount.getTripSegment());
    }

    private void loadTripThread(String date) {
        addDisposable(tripThreadInteractor.loadTripThreadInfo(threadId, date)
                .subscribe(this::onTripThreadInfoLoaded, Timber::e));
    }

    /**
     * Remote load with its side effects attached, so every subscription, whether one-off or
     * periodic, updates the screen state or the error message.
     */
    private Single<TripThreadInfo> createTripLoader() {
        return tripThreadInteractor.loadRemoteTripThread(threadId, fromCode, toCode, searchDate)
                .doOnSuccess(this::onTripThreadInfoLoaded)
                .doOnError(this::showLoadError);
    }

    /**
     * Can be called again: a running refresh is disposed before a new one starts, and the server
     * settings are re-read, so the auto-update choice and interval follow the latest applied
     * settings. With auto-update, the interval's zero initial delay makes the first load
     * immediate; without it, a single remote load runs.
     */
    void startPolling() {
        if (!infoObtained) {
            loadingLiveData.postValue(true);
        }
        if (pollingDisposable != null && !pollingDisposable.isDisposed()) {
            pollingDisposable.dispose();
            addNullableDisposable(pollingDisposable);
        }

        Observable<TripThreadInfo> tripThreadInfoObservable;
        if (serverSettings.isAutoUpdateEnabled()) {
            int pollingInterval = serverSettings.getAutoUpdateInterval();
            tripThreadInfoObservable =
                    Observable.interval(0, pollingInterval, TimeUnit.SECONDS)
                            .flatMap(this::refreshTripThread)
                            .retryWhen(it -> retryDelay(pollingInterval, it));
        } else {
            tripThreadInfoObservable = createTripLoader().toObservable();
        }

        // Errors from the single-load branch are already shown by showLoadError, so here they are
        // only logged.
        addDisposable(pollingDisposable = tripThreadInfoObservable
                .subscribe(TripThreadViewModel::onInfoRefreshed, Timber::e));
    }

    /**
     * Shared path for the primary and alternate weather slots, chosen by the LiveData and event
     * passed in.
     */
    void loadWeatherInto(String fromStationSource, String date,
                         MutableLiveData<TripThreadWeatherInfo> targetLiveData,
                         SingleLiveEvent<String> targetEvent) {
        addDisposable(tripThreadInteractor.loadWeather(fromStationSource, date)
                .subscribe(info -> postWeatherInfo(targetLiveData, targetEvent, info),
                        e -> postWeatherError(targetEvent, fromStationSource, e)));
    }

    /**
     * Builds trip feedback from the published segment, or generic report feedback when there is
     * none, on the computation scheduler. The fallback case is also reported to analytics as an
     * error.
     */
    void sendFeedback() {
        TripSegmentWithDiscount tripSegmentWithDiscount = tripSegmentLiveData.getValue();
        Callable<FeedbackData> feedbackDataCallable;
        if (tripSegmentWithDiscount != null) {
            feedbackDataCallable = () -> buildFeedbackData(tripSegmentWithDiscount);
        } else {
            feedbackDataCallable = feedbackHelper::createReportFeedback;
        }
        addDisposable(Single.fromCallable(feedbackDataCallable)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(feedbackEvent::postValue, Timber::e));
        if (tripSegmentWithDiscount == null) {
            AnalyticsUtil.reportError("Error building trip thread feedback data",
                    new IllegalStateException("tripSegmentLiveData value was null so " +
                            "common feedback data was sent instead"));
        }
    }

    boolean canShowNotifications() {
        return notificationHelper.needsFullScreenPermission();
    }

    boolean hasPendingNotification() {
        return notificationHelper.isReminderChannelEnabled();
    }

    MutableLiveData<String> getErrorMessageLiveData() {
        return errorMessageLiveData;
    }

    SingleLiveEvent<FeedbackData> getFeedbackEvent() {
        return feedbackEvent;
    }

    MutableLiveData<String> getWeatherEvent() {
        return weatherEvent;
    }

    MutableLiveData<String> getAlternateWeatherEvent() {
        return alternateWeatherEvent;
    }

    MutableLiveData<TripThreadWeatherInfo> getWeatherLiveData() {
        return weatherLiveData;
    }

    MutableLiveData<TripThreadWeatherInfo> getAlternateWeatherLiveData() {
        return alternateWeatherLiveData;
    }

    MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    SingleLiveEvent<TipType> getTipsEvent() {
        return tipsEvent;
    }

    /**
     * The from code is the station used to find the segment; to, date and trip id are kept for a
     * possible polling request.
     */
    void loadTicketDiscount(String threadUid, String from, String to, String date, long tripId) {
        addDisposable(tripThreadInteractor.loadSegmentWithDiscount(threadUid, from, tripId)
                .subscribe(it -> onTicketDiscountLoaded(from, to, date, tripId, it),
                        this::onSegmentLoadError));
    }

    LiveData<TripSegmentWithDiscount> getTripSegmentLiveData() {
        return tripSegmentLiveData;
    }

    LiveData<TripThreadInfo> getTripThreadInfoLiveData() {
        return tripThreadInfoLiveData;
    }

    void loadPrimaryWeather(String fromStationSource, String date) {
        loadWeatherInto(fromStationSource, date, weatherLiveData, weatherEvent);
    }

    void loadAlternateWeather(String fromStationSource, String date) {
        loadWeatherInto(fromStationSource, date, alternateWeatherLiveData, alternateWeatherEvent);
    }
}
