/*
 * Shows one train's route as a list of stops with a header, footer, weather, discount info and a
 * reminder menu, driven by data the activity reads from its launching Intent. onCreate reads the
 * extras, configures the view model factory and subscribes to the view model's LiveData;
 * onThreadLoaded then binds the thread into the adapter and header and asks for weather at the
 * departure and arrival stops. Map coordinates are fetched from the station DAO on an io thread
 * and posted back through LiveData, which shows or hides the map button in the footer. The
 * reminder LiveData sets hasReminder, and onPrepareOptionsMenu reads it to choose which reminder
 * menu item is visible.
 */
package ru.yandex.rasp.ui.thread;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.thread.TripThreadRecyclerAdapter;
import ru.yandex.rasp.api.marker.MarkersMapper;
import ru.yandex.rasp.base.ui.RequestToolbarActivity;
import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo;
import ru.yandex.rasp.credistory.CredistoryManager;
import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.data.model.Reminder;
import ru.yandex.rasp.data.model.RtStation;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.Subtype;
import ru.yandex.rasp.data.model.TripThread;
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl;
import ru.yandex.rasp.feature.discount.domain.model.TripDiscount;
import ru.yandex.rasp.feature.discount.presentation.DialogDiscountDetails;
import ru.yandex.rasp.feature.discount.presentation.WhereIsShown;
import ru.yandex.rasp.model.FeedbackData;
import ru.yandex.rasp.model.alarmclock.TripAlarmClockData;
import ru.yandex.rasp.model.thread.RtStationWrapper;
import ru.yandex.rasp.model.thread.TripThreadInfo;
import ru.yandex.rasp.model.thread.TripThreadWeatherInfo;
import ru.yandex.rasp.navigation.NotificationRouter;
import ru.yandex.rasp.ui.dialog.AskForFullscreenNotificationPermissionDialog;
import ru.yandex.rasp.ui.dialog.ContainerDialogFragment;
import ru.yandex.rasp.ui.main.interfaces.DeepLinked;
import ru.yandex.rasp.ui.markers.MarkersDialogFragment;
import ru.yandex.rasp.ui.onboarding.TipType;
import ru.yandex.rasp.ui.onboarding.TipsDialog;
import ru.yandex.rasp.ui.thread.view.TripThreadHeaderView;
import ru.yandex.rasp.ui.timetable.StationTimetableActivity;
import ru.yandex.rasp.util.AlarmManagerSender;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.CollectionUtils;
import ru.yandex.rasp.util.ExternalDeepLinkHelper;
import ru.yandex.rasp.util.Interactions;
import ru.yandex.rasp.util.ScreenUtils;
import ru.yandex.rasp.util.SnackUtil;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.User;
import ru.yandex.rasp.util.ViewUtils;
import ru.yandex.rasp.util.ZoneManager;
import ru.yandex.rasp.util.preferences.Prefs;
import timber.log.Timber;

@SuppressWarnings("PMD.TooManyMethods")
public class TripThreadActivity extends RequestToolbarActivity implements DeepLinked {

    /**
     * Reference point, configured in the static block below; stationsObserver offers the map route
     * only when both stations lie within 50 km of it.
     */
    private static final Location MOSCOW_LOCATION = new Location("");

    private TripThreadViewModel viewModel;
    private RecyclerView threadList;
    /**
     * Created on the first valid thread and reused afterwards; set back to null when the thread
     * cannot be shown, which hides both reminder menu items.
     */
    private TripThreadRecyclerAdapter adapter;

    public TripThreadActivity() {
        super(R.layout.activity_trip_thread);
    }

    @Inject
    public TripThreadViewModelFactory viewModelFactory;

    @Inject
    public NotificationRouter notificationRouter;

    @Inject
    public AlarmManagerSender alarmManagerSender;

    @Inject
    ZoneManager zoneManager;

    @Inject
    DebugFeatureManagerImpl debugFeatureManager;

    @Inject
    CredistoryManager credistoryManager;

    @Inject
    AnalyticsAppInfo analyticsAppInfo;

    @Inject
    ExternalDeepLinkHelper deepLinkHelper;

    private TripThreadHeaderView headerView;

    /**
     * Null until onCreateOptionsMenu inflates the menu; showTip uses it to place the alarm clock
     * tip.
     */
    @Nullable
    private View remindActionView;

    private View progressView;

    private String departureId;
    private String arrivalId;
    /**
     * Null when the Intent carries no date; reminders, discounts, weather and the route analytics
     * date all require it.
     */
    private Date trainDate;

    private String startTime;
    private String boardingTime;
    private String boardingTimeUtc;
    private String openFrom;

    /**
     * Either startTime or, when that is empty, trainDate formatted as yyyy-MM-dd; it forms part of
     * the reminder action key.
     */
    private String startDateString;
    private String trainNumber;
    @Nullable
    private String userDepartureDate;
    @Nullable
    private String userArrivalDate;
    private String tripThreadUid;
    @Nullable
    private String segmentUid;
    /**
     * Inflated once and reused, so a newly created adapter gets the same footer and its click
     * listeners.
     */
    private View footerView = null;
    @Nullable
    private String mapCoordinatesString = null;
    private boolean hasReminder;
    private boolean express;
    @Nullable
    private String fromRaspCode;
    @Nullable
    private String toRaspCode;
    private long tripId;

    /**
     * Limits the delay hint to one showing per activity instance.
     */
    private boolean delayHintShown;

    static {
        MOSCOW_LOCATION.setLatitude(55.753215);
        MOSCOW_LOCATION.setLongitude(37.622504);
    }

    /**
     * Inflates the footer only on first use and wires the map and feedback buttons before handing
     * it to the adapter.
     */
    private void addFooter(@NonNull TripThreadRecyclerAdapter rAdapter) {
        if (footerView == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            footerView = inflater.inflate(R.layout.layout_trip_thread_footer, null);
            footerView.findViewById(R.id.show_route_on_map_button).setOnClickListener(this::onShowRouteOnMapClick);
            footerView.findViewById(R.id.report_button).setOnClickListener(this::onReportClick);
        }
        rAdapter.addFooter(footerView);
    }

    private void showFullscreenPermissionDialog() {
        AskForFullscreenNotificationPermissionDialog.show(getSupportFragmentManager());
    }

    /**
     * Needs the footer from addFooter; if it is missing, the failure is reported to analytics
     * instead of throwing.
     */
    private void setShowOnMapButtonVisible(boolean visible) {
        if (footerView != null) {
            View view = footerView.findViewById(R.id.show_route_on_map_button);
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            AnalyticsUtil.reportError("Error changing show on map button visibility",
                    new IllegalStateException("Tried to set footer visibility to " + visible + " but it was null"));
        }
    }

    /**
     * @param context           context
     * @param fromStation       depart station
     * @param toStation         arrival station
     * @param tripThreadUid     trip thread uid
     * @param trainNumber       trip thread code
     * @param trainDate         train date
     * @param subtype           type of train
     * @param expressType       express type of train
     * @param startTime         start time of thread
     * @param userDepartureDate departure time from user route
     * @param userArrivalDate   arrival time from user route
     * @param segmentUid        segment uid
     * @param fromCode          departure rasp code
     * @param toCode            arrival rasp code
     * @param tripId            id of user route
     * @param openFrom          start purpose
     * @return intent for open screen
     */
    public static Intent createIntent(Context context,
                                      String fromStation,
                                      String toStation,
                                      String tripThreadUid,
                                      String trainNumber,
                                      Date trainDate,
                                      Subtype subtype,
                                      String expressType,
                                      @Nullable String startTime,
                                      @Nullable String userDepartureDate,
                                      @Nullable String userArrivalDate,
                                      @Nullable String segmentUid,
                                      @Nullable String fromCode,
                                      @Nullable String toCode,
                                      @Nullable Long tripId,
                                      @Nullable String boardingTimeUtc,
                                      @Nullable String boardingTime,
                                      @Nullable String openFrom) {
        // Every key written here is read back in onCreate under the same name; startForStation
        // adds extra_station_id afterwards.
        Intent intent = new Intent(context, TripThreadActivity.class);
        intent.putExtra("extra_trip_departure_id", fromStation);
        intent.putExtra("extra_trip_arrival_id", toStation);
        intent.putExtra("extra_trip_thread_uid", tripThreadUid);
        intent.putExtra("extra_train_number", trainNumber);
        intent.putExtra("extra_train_date", trainDate);
        intent.putExtra("extra_train_subtype", subtype);
        intent.putExtra("extra_train_express_type", expressType);
        intent.putExtra("extra_trip_start_time", startTime);
        intent.putExtra("extra_user_departure_date", userDepartureDate);
        intent.putExtra("extra_user_arrival_date", userArrivalDate);
        intent.putExtra("extra_trip_segment_uid", segmentUid);
        intent.putExtra("extra_from_rasp_code", fromCode);
        intent.putExtra("extra_to_rasp_code", toCode);
        // The boxed Long is stored as a Serializable; onCreate reads it with getLongExtra, which
        // returns -1 when tripId was null.
        intent.putExtra("extra_trip_id", tripId);
        intent.putExtra("extra_boarding_time_utc", boardingTimeUtc);
        intent.putExtra("extra_boarding_time", boardingTime);
        intent.putExtra("extra_open_from", openFrom);

        return intent;
    }

    /**
     * Builds a deep link whose rtext is mapCoordinatesString; the uuid parameter is appended only
     * when the uuid is non-empty.
     */
    private String buildYandexMapsUrl() {
        StringBuilder sb = new StringBuilder();
        String uuid = analyticsAppInfo.getUuid();

        sb.append("yandexmaps://maps.yandex.ru/?");
        sb.append("rtext=")
                .append(mapCoordinatesString)
                .append("&rtt=mt&mtt=suburban&rtn=0&utm_source=yandex-suburban&utm_medium=thread");
        if (!TextUtils.isEmpty(uuid)) {
            sb.append("&yandexuid=")
                    .append(uuid);
        }

        return sb.toString();
    }

    /**
     * False both before an adapter exists and when it has no rows; showError uses this to decide
     * whether to offer a retry.
     */
    private boolean hasItems() {
        return adapter != null && adapter.getItemCount() > 0;
    }

    private void onShowRouteOnMapClick(View v) {
        AnalyticsUtil.TrainRouteEvents.reportShowOnMapClick();
        // The deep link helper is given the maps package name together with the URL built from the
        // stored coordinates.
        deepLinkHelper.openDeepLink(this, getPackageManager(), "ru.yandex.yandexmaps", buildYandexMapsUrl());
    }

    private void onReportClick(View v) {
        viewModel.sendFeedback();
    }

    private void onRemindClick(View v) {
        // Uses the view model's notification state to choose between the fullscreen permission
        // dialog and the alarm clock dialog.
        if (viewModel.canShowNotifications()) {
            showFullscreenPermissionDialog();
        } else {
            showAlarmClockDialog();
            AnalyticsUtil.TrainRouteEvents.reportStationReminderClick(false);
        }
    }

    private void createAdapter(List<RtStationWrapper> stations) {
        // The last argument is true when no train date was supplied.
        adapter = new TripThreadRecyclerAdapter(this, departureId, arrivalId, stations, trainDate == null);
        addFooter(adapter);
        threadList.setAdapter(adapter);
    }

    private void onRetryClick(View v) {
        retryLoad();
    }

    /**
     * Wraps the station with a null second value.
     */
    private static RtStationWrapper wrapStation(final RtStation rtStation) {
        return new RtStationWrapper(rtStation, null);
    }


    /**
     * A null segment keeps the previous express flag but is still passed to the header, and the
     * whole list is redrawn.
     */
    private void onDiscountUpdated(TripSegmentWithDiscount tripSegment) {
        if (tripSegment != null) {
            express = tripSegment.getTripSegment().isExpress();
        }
        headerView.updateSegment(tripSegment, true);
        adapter.notifyDataSetChanged();
    }

    private void onDiscountClick(TripDiscount discount) {
        DialogDiscountDetails.show(getSupportFragmentManager(), discount, WhereIsShown.ROUTE_DETAILS);
    }

    private static void onUnderstandHintClick(View v) {
        // Turns the preference off, so showAllDayDelaysHint skips the hint from then on.
        Prefs.setShowAllDaysDelayHintForThread(false);
    }

    private static void showSnackbar(@NonNull Snackbar snackbar) {
        snackbar.show();
    }

    /**
     * Retry restarts the view model's polling rather than a single load.
     */
    private void retryLoad() {
        viewModel.startPolling();
    }

    /**
     * A non-empty message shows a retry snackbar only while the list is empty; an empty message
     * clears any snackbar; a message while rows exist changes nothing.
     */
    private void showError(String errorMessage) {
        if (!hasItems() && !TextUtils.isEmpty(errorMessage)) {
            getSnackbarHelper().show(errorMessage, this::onRetryClick);
        } else if (TextUtils.isEmpty(errorMessage)) {
            getSnackbarHelper().clear();
        }
    }

    private void showFeedback(FeedbackData feedbackData) {
        Interactions.INSTANCE.sendFeedback(this, feedbackData);
    }

    /**
     * Weather events may arrive before the first bind, when there is no adapter yet, so they are
     * dropped then.
     */
    private void updateAdapterBanner(String message) {
        if (adapter == null) {
            return;
        }
        adapter.hideWeather(message);
    }

    private void setProgressVisible(Boolean isVisible) {
        // Boolean.TRUE.equals treats a null LiveData value as hidden.
        int visibility = Boolean.TRUE.equals(isVisible) ? View.VISIBLE : View.GONE;
        progressView.setVisibility(visibility);
    }

    private void updateWeather(TripThreadWeatherInfo weatherInfo) {
        if (adapter == null) {
            return;
        }

        adapter.updateWeather(weatherInfo);
    }

    /**
     * Each click is reported with the current express flag and the opening source.
     */
    private void onStationClick(RtStation clickedStation) {
        AnalyticsUtil.ThreadEvents.reportStationClick(express, openFrom);

        // The tag lookup keeps a second markers dialog from stacking on one that is already shown.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("MarkersDialogFragment");
        boolean isShowing = fragment != null;

        // A station with markers whose dialog is already open falls through to the timetable
        // branch when its ESR code is non-empty.
        if (clickedStation.hasMarker() && !isShowing) {
            ArrayList markers = MarkersMapper.Companion.toMapMarkers(clickedStation.getMarker());
            DialogFragment dialog = MarkersDialogFragment.Companion.newInstance(
                    clickedStation.getEsr(),
                    clickedStation.getTitle(),
                    markers,
                    trainDate);
            dialog.show(getSupportFragmentManager(), "MarkersDialogFragment");
        } else if (!TextUtils.isEmpty(clickedStation.getEsr())) {
            AnalyticsUtil.StationScheduleEvents.reportOpenFromThread();
            StationTimetableActivity.startFromThread(this, clickedStation.getEsr(), clickedStation.getTitle(), trainDate);
        }
    }

    private void showTip(@Nullable TipType type) {
        // Only shows the alarm clock tip once the remind action view is visible and laid out with
        // non-zero size, since the tip rectangle is computed from its position inside the
        // container.
        if (remindActionView != null && remindActionView.getVisibility() == View.VISIBLE) {
            if (remindActionView.getWidth() > 0 && remindActionView.getHeight() > 0) {
                //onboarding for alarm clock
                if (type == TipType.TRIP_THREAD_ALARM_CLOCK) {
                    int tipOffset = getResources().getDimensionPixelOffset(R.dimen.trip_thread_alarm_clock_tip_offset);
                    Rect tipShowRect = ViewUtils.INSTANCE.getRelativeRect(findViewById(R.id.container),
                            remindActionView, new Rect(0, 0, 0, tipOffset));
                    TipsDialog.newInstance(type, tipShowRect)
                            .show(getSupportFragmentManager(), "TipsDialog");
                }
            }
        }
    }

    @SuppressWarnings("PMD.UseVarargs")
    private void onThreadLoaded(TripThreadInfo threadInfo) {
        // Binding comes first so the adapter and header exist before weather requests produce
        // results.
        bindThread(threadInfo);

        String arrivalEsr = arrivalId;
        // Without an arrival id the last stop stands in for weather; for stops A, B, C with
        // arrivalId null, C's ESR is used.
        if (arrivalId == null && threadInfo != null && trainDate != null && threadInfo.getTripThread() != null) {
            arrivalEsr = threadInfo.getTripThread().getStations().get(threadInfo.getTripThread().getStations().size() - 1).getEsr();
        }
        updateStationTimes(threadInfo != null ? threadInfo.getTripThread() : null, departureId, arrivalEsr);
    }

    /**
     * Returns early without a thread or a train date; otherwise each stop is matched by ESR, the
     * departure stop requesting alternate weather and the arrival stop primary weather, each only
     * when the matching local time is present.
     */
    private void updateStationTimes(TripThread rtThread, String departure, String arrival) {
        if (rtThread == null || trainDate == null) {
            return;
        }
        for (RtStation station : rtThread.getStations()) {
            if (station.getEsr() == null) {
                continue;
            }

            if (station.getEsr().equals(departure) && station.getDepartureLocal() != null) {
                viewModel.loadAlternateWeather(station.getEsr(), station.getDepartureLocal());
            }
            if (station.getEsr().equals(arrival) && station.getArrivalLocal() != null) {
                viewModel.loadPrimaryWeather(station.getEsr(), station.getArrivalLocal());
            }
        }
    }

    /**
     * A thread whose stops do not include the departure id cannot be shown, so the adapter is
     * dropped and discount updates stop being observed.
     */
    private void bindThread(@Nullable final TripThreadInfo tripThreadInfo) {
        if (tripThreadInfo == null || tripThreadInfo.getTripThread() == null
                || tripThreadInfo.getTripThread().getRtStation(departureId) == null) {
            adapter = null;
            viewModel.getTripSegmentLiveData().removeObservers(this);
        } else {
            TripThread tripThread = tripThreadInfo.getTripThread();
            List<RtStationWrapper> wrappers = CollectionUtils.map(tripThread.getStations(), TripThreadActivity::wrapStation);

            // Reusing the adapter keeps the footer and its scroll state; only the station list is
            // replaced.
            if (adapter != null) {
                adapter.setStations(wrappers);
            } else {
                createAdapter(wrappers);
            }

            // The header is built and configured once; the credistory URL is used only when the
            // feature is enabled and the preference is non-null.
            if (headerView == null) {
                headerView = new TripThreadHeaderView(this);
                //noinspection ConstantConditions
                headerView.setIsTrainsEnabled(debugFeatureManager.isTrains());
                String urlPref = credistoryManager.getSecondPrefOrNull();
                boolean isCredistoryEnabled = credistoryManager.isCredistoryEnabled() && urlPref != null;
                headerView.setIsCredistoryEnabled(isCredistoryEnabled);
                headerView.setCredistoryUrl(urlPref);
            }

            // Discounts require both a segment uid and a train date, since the request sends the
            // date as yyyy-MM-dd.
            if (segmentUid != null) {
                if (this.trainDate != null) {
                    viewModel.getTripSegmentLiveData().observe(this, this::onDiscountUpdated);
                    viewModel.loadTicketDiscount(
                            segmentUid,
                            TimeUtil.formatDateWithPattern(this.trainDate, "yyyy-MM-dd"),
                            fromRaspCode,
                            toRaspCode,
                            tripId);
                }
            }
            // Subtype and express type are read straight from the Intent rather than kept in
            // fields.
            headerView.setTripThread(tripThread,
                    (Subtype) getIntent().getSerializableExtra("extra_train_subtype"),
                    getIntent().getStringExtra("extra_train_express_type"),
                    trainDate, fromRaspCode, toRaspCode, departureId, boardingTime, tripThreadInfo.getZoneCodeStr(), tripId);
            headerView.setOnDiscountClickListener(this::onDiscountClick);
            // The header is added to the adapter on each bind, after its data has been refreshed.
            adapter.addHeader(headerView);
            adapter.setOnStationClickListener(this::onStationClick);

            // Coordinates come from the station DAO, which is not read on the main thread; the
            // io-thread result is delivered through postValue to stationsObserver, and errors are
            // only logged.
            if (mapCoordinatesString == null) {
                //we can't start build url till we get stations from DB to retreive coordinates
                //so here we build url asychronously from other thread
                MutableLiveData<List<Station>> stationsLiveData = new MutableLiveData<>();
                stationsLiveData.observe(this, stationsObserver);
                List<String> stationIds = Arrays.asList(departureId, arrivalId);
                Single.fromCallable(() -> DaoProvider.getInstance().getStationDao().getStationsByIds(stationIds))
                        .subscribeOn(Schedulers.io())
                        .subscribe(stationsLiveData::postValue, Timber::e);
            } else {
                setShowOnMapButtonVisible(true);
            }

            // Menu visibility depends on the adapter that now exists, so onPrepareOptionsMenu must
            // run again.
            invalidateOptionsMenu();

            if (wrappers.size() > 0) {
                String departureEsr = wrappers.get(0).getRtStation().getEsr();
                String arrivalEsr = wrappers.get(wrappers.size() - 1).getRtStation().getEsr();
                // Present only when opened through startForStation, in which case a station-open
                // event is sent instead of a route-open event.
                String markerId = getIntent().getStringExtra("extra_station_id");
                if (TextUtils.isEmpty(markerId)) {
                    // Minutes until departure are computed from the adapter's departure date, or
                    // from null when there is no train date.
                    Date date = trainDate != null ? adapter.getDepartureDate(trainDate) : null;
                    AnalyticsUtil.TrainRouteEvents.reportRouteOpen(departureEsr, arrivalEsr, departureId, arrivalId,
                            TimeUtil.Locale.minutesFromNow(date), zoneManager.getZoneId(),
                            TimeUtil.formatDateWithPattern(this.trainDate, "dd-MM-yyyy"),
                            hasReminder, ScreenUtils.getOrientationName(this), tripThread.hasPossibleDelay(),
                            tripThreadUid, tripThread.getTitle(), userDepartureDate, userArrivalDate);
                } else {
                    AnalyticsUtil.TrainRouteEvents.reportStationOpen(departureEsr, arrivalEsr, markerId, zoneManager.getZoneId(), hasReminder,
                            ScreenUtils.getOrientationName(this));
                }
            }
            showAllDayDelaysHint();
        }
    }

    private void showAllDayDelaysHint() {
        // Shown only for threads opened without a start time, while the preference allows it, the
        // user session is active and it has not yet appeared in this instance.
        if (startTime == null && Prefs.getShowAllDaysDelayHintForThread() && !delayHintShown && User.getInstance().getSessionActive()) {
            delayHintShown = true;
            // The 5000 ms duration set afterwards replaces LENGTH_INDEFINITE, so the hint hides by
            // itself after five seconds.
            Snackbar snackbar = SnackUtil.applyStyle(Snackbar.make(threadList, R.string.trip_thread_all_day_delays_hint, Snackbar.LENGTH_INDEFINITE)
                    .setDuration(5000));
            SnackUtil.setTextColor(snackbar, Color.WHITE);
            snackbar.setAction(R.string.snackbar_action_understand, TripThreadActivity::onUnderstandHintClick);
            // The snackbar is shown 700 ms after the bind, on a Handler created on the calling
            // thread.
            new Handler().postDelayed(() -> showSnackbar(snackbar), 700L);
        }
    }

    public static void start(final Context context,
                             final String fromStation,
                             final String toStation,
                             final String tripThreadUid,
                             final String trainNumber,
                             final Date trainDate,
                             final Subtype subtype,
                             final String expressType,
                             @Nullable String startTime,
                             @Nullable String userDepartureDate,
                             @Nullable String userArrivalDate,
                             @Nullable String segmentUid,
                             @Nullable String fromCode,
                             @Nullable String toCode,
                             @Nullable Long tripId,
                             @Nullable String boardingTimeUtc,
                             @Nullable String boardingTime,
                             @Nullable String openFrom) {

        context.startActivity(createIntent(context, fromStation, toStation, tripThreadUid, trainNumber, trainDate,
                subtype, expressType, startTime, userDepartureDate, userArrivalDate, segmentUid, fromCode, toCode,
                tripId, boardingTimeUtc, boardingTime, openFrom));
    }

    public static void startForStation(final Context context,
                                       final String fromStation,
                                       final String toStation,
                                       final String tripThreadUid,
                                       final String trainNumber,
                                       final Date trainDate,
                                       final Subtype subtype,
                                       final String expressType,
                                       final String stationId,
                                       @Nullable String startTime,
                                       @Nullable String boardingTimeUtc,
                                       @Nullable String boardingTime,
                                       @Nullable String openFrom) {
        // User dates, segment uid, rasp codes and trip id are null here, so no discount is loaded
        // and tripId reads back as -1.
        Intent intent = createIntent(context, fromStation, toStation, tripThreadUid, trainNumber, trainDate, subtype,
                expressType, startTime, null, null, null,
                null, null, null, boardingTimeUtc, boardingTime, openFrom);
        intent.putExtra("extra_station_id", stationId);
        context.startActivity(intent);
    }

    private void showAlarmClockDialog() {
        // The dialog needs the adapter's departure and arrival times, so it does nothing until a
        // thread is bound with a date, start time and arrival id.
        if (adapter == null || trainDate == null || startTime == null || arrivalId == null) {
            return;
        }

        if (!viewModel.hasPendingNotification()) {
            notificationRouter.showForbiddenNotifications(this);
            return;
        }
        // The reminder action is built from the same uid and start date string that onCreate uses
        // to observe reminders, so saving one updates the menu through remindersObserver.
        ContainerDialogFragment.newInstance(new TripAlarmClockData(
                tripThreadUid,
                startDateString,
                trainNumber,
                Reminder.buildAction(tripThreadUid, startDateString),
                adapter.getDepartureTimeString(),
                adapter.getDepartureDate(trainDate),
                adapter.getArrivalTimeString(),
                adapter.getArrivalDate(trainDate),
                adapter.getReminderName(),
                arrivalId,
                departureId,
                startTime
        )).show(getSupportFragmentManager(), "ContainerDialogFragment");
    }

    private final Observer<List<Station>> stationsObserver = new Observer<List<Station>>() {
        @Override
        public void onChanged(List<Station> stations) {
            // Exactly two stations are needed, one for each end; any other count clears the
            // coordinates and hides the button.
            if (stations == null || stations.size() != 2) {
                mapCoordinatesString = null;
            } else {
                Station departureStation = stations.get(0);
                Station arrivalStation = stations.get(1);
                //make sure first station is departure
                if (!departureStation.getId().equals(departureId)) {
                    departureStation = stations.get(1);
                    arrivalStation = stations.get(0);
                }

                Location dLoc = new Location("");
                dLoc.setLatitude(departureStation.getLatitude());
                dLoc.setLongitude(departureStation.getLongitude());
                Location aLoc = new Location("");
                aLoc.setLatitude(arrivalStation.getLatitude());
                aLoc.setLongitude(arrivalStation.getLongitude());

                // distanceTo returns metres, so both ends must lie within 50 km of the reference
                // point for the map route to be offered.
                if (MOSCOW_LOCATION.distanceTo(dLoc) <= 50000.0
                        && MOSCOW_LOCATION.distanceTo(aLoc) <= 50000.0) {
                    mapCoordinatesString = departureStation.getLatitude() + "," + departureStation.getLongitude() +
                            "~" +
                            arrivalStation.getLatitude() + "," + arrivalStation.getLongitude();
                    setShowOnMapButtonVisible(true);
                } else {
                    mapCoordinatesString = null;
                }
            }
            // Covers both the wrong-count case and the out-of-range case with a single hide.
            if (mapCoordinatesString == null) {
                setShowOnMapButtonVisible(false);
            }
        }
    };

    private final Observer<List<Reminder>> remindersObserver = new Observer<List<Reminder>>() {
        @Override
        public void onChanged(List<Reminder> reminders) {
            // A null or empty list means no reminder; the menu is then rebuilt to swap the add and
            // cancel items.
            hasReminder = reminders != null && reminders.size() > 0;
            invalidateOptionsMenu();
        }
    };

    @SuppressWarnings({"PMD.PrematureDeclaration", "PMD.AvoidReassigningParameters"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first, since viewModelFactory is used a few lines below.
        App.from(this).getApplicationComponent().inject(this);

        tripThreadUid = getIntent().getStringExtra("extra_trip_thread_uid");
        trainNumber = getIntent().getStringExtra("extra_train_number");
        departureId = getIntent().getStringExtra("extra_trip_departure_id");
        arrivalId = getIntent().getStringExtra("extra_trip_arrival_id");
        trainDate = (Date) getIntent().getSerializableExtra("extra_train_date");
        startTime = getIntent().getStringExtra("extra_trip_start_time");
        boardingTime = getIntent().getStringExtra("extra_boarding_time");
        boardingTimeUtc = getIntent().getStringExtra("extra_boarding_time_utc");
        openFrom = getIntent().getStringExtra("extra_open_from");

        // The factory has to receive its parameters before ViewModelProvider creates the view
        // model; departureId here is still the raw extra, possibly null.
        viewModelFactory.setParams(tripThreadUid, startTime, departureId, arrivalId, boardingTimeUtc);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(TripThreadViewModel.class);
        // Each LiveData is tied to this activity's lifecycle, so callbacks stop when it is
        // destroyed.
        viewModel.getTripThreadInfoLiveData().observe(this, this::onThreadLoaded);
        viewModel.getErrorMessageLiveData().observe(this, this::showError);
        viewModel.getLoadingLiveData().observe(this, this::setProgressVisible);
        viewModel.getWeatherLiveData().observe(this, this::updateWeather);
        viewModel.getWeatherEvent().observe(this, this::updateAdapterBanner);
        viewModel.getAlternateWeatherLiveData().observe(this, this::updateWeather);
        viewModel.getAlternateWeatherEvent().observe(this, this::updateAdapterBanner);
        viewModel.getTipsEvent().observe(this, this::showTip);
        viewModel.getFeedbackEvent().observe(this, this::showFeedback);

        startDateString = TextUtils.isEmpty(startTime) ?
                TimeUtil.formatDateWithPattern(trainDate, "yyyy-MM-dd") : startTime;

        userDepartureDate = getIntent().getStringExtra("extra_user_departure_date");
        userArrivalDate = getIntent().getStringExtra("extra_user_arrival_date");
        segmentUid = getIntent().getStringExtra("extra_trip_segment_uid");
        tripId = getIntent().getLongExtra("extra_trip_id", -1L);
        // A missing departure id becomes "0" for the activity's own use, after the view model
        // factory has already received the original value.
        departureId = departureId == null ? "0" : departureId;
        fromRaspCode = getIntent().getStringExtra("extra_from_rasp_code");
        toRaspCode = getIntent().getStringExtra("extra_to_rasp_code");

        // A restored coordinate string lets bindThread show the map button without querying the
        // DAO again.
        if (savedInstanceState != null) {
            mapCoordinatesString = savedInstanceState.getString("state_map_coordinates_string", null);
        }

        if (!TextUtils.isEmpty(trainNumber)) {
            setToolbarTitle(getString(R.string.trip_thread_train_number_format, trainNumber));
        }

        // Reminders are matched by an action built from tripThreadUid and startDateString, the
        // same key showAlarmClockDialog uses.
        DaoProvider.getInstance().getReminderDao()
                .observeByAction(Reminder.buildAction(tripThreadUid, startDateString))
                .observe(this, remindersObserver);
    }

    @Override
    protected void setupContent() {
        // progressView and threadList are dereferenced without null checks in setProgressVisible,
        // bindThread and showAllDayDelaysHint.
        progressView = findViewById(R.id.progress);
        threadList = findViewById(R.id.activity_thread_list);
        threadList.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    public void handleDeepLink(Bundle bundle) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.trip_thread_menu, menu);

        MenuItem item = menu.findItem(R.id.action_remind);
        // The reminder item uses a custom action view, so its click is handled here rather than in
        // onOptionsItemSelected.
        remindActionView = item.getActionView();
        if (remindActionView != null) {
            remindActionView.setOnClickListener(this::onRemindClick);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_cancel_remind) {
            showAlarmClockDialog();
            AnalyticsUtil.TrainRouteEvents.reportStationReminderClick(true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final MenuItem menuItemAdd = menu.findItem(R.id.action_remind);
        final MenuItem menuItemRemove = menu.findItem(R.id.action_cancel_remind);
        // Both reminder items stay hidden until a bound thread with a train date and an arrival id
        // exists; then hasReminder chooses which one appears.
        boolean hasRoute = trainDate != null && adapter != null && arrivalId != null;
        menuItemAdd.setVisible(!hasReminder && hasRoute);
        menuItemRemove.setVisible(hasReminder && hasRoute);
        return true;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back.
        outState.putString("state_map_coordinates_string", mapCoordinatesString);
    }

    @Override @SuppressWarnings("PMD.AccessorMethodGeneration")
    public void onSaveInstanceState(Bundle outState, PersistableBundle persistentState) {
        super.onSaveInstanceState(outState, persistentState);
        outState.putString("state_map_coordinates_string", mapCoordinatesString);
    }
}
