/*
 * Shows a station's departure timetable for the date and direction chosen in the station form. A
 * valid input change first loads threads from the local cache. Every cache result then starts a
 * network load, and a successful network result writes its threads back to the cache and refreshes
 * the list. setStationThreads either refilters the existing adapter or builds a new one according
 * to the form's date type, and applies the direction filter and the header for departed trains.
 * The fields currentStation, currentDate, stationChanged, isRotated and hasLocaleData are shared
 * by the loader callbacks and the form callbacks, and they decide when to reload, when to rebuild
 * and what is saved across rotation.
 */
package ru.yandex.rasp.ui.main;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.core.content.ContextCompat;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.main.timetable.StationThreadAllDaysRecyclerAdapter;
import ru.yandex.rasp.adapter.main.timetable.StationThreadBaseRecyclerAdapter;
import ru.yandex.rasp.adapter.main.timetable.StationThreadOneDayRecyclerAdapter;
import ru.yandex.rasp.api.RaspResponse;
import ru.yandex.rasp.api.loader.StationThreadCacheLoader;
import ru.yandex.rasp.api.loader.StationThreadLoader;
import ru.yandex.rasp.base.interfaces.DateTimeChangeListener;
import ru.yandex.rasp.base.loader.RaspLoaderCallbacks;
import ru.yandex.rasp.base.recycler.RecyclerAdapter;
import ru.yandex.rasp.base.recycler.decoration.section.SectionHeaderDecoration;
import ru.yandex.rasp.base.ui.RequestFragment;
import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.db.service.CacheDataService;
import ru.yandex.rasp.model.Station;
import ru.yandex.rasp.model.StationResponse;
import ru.yandex.rasp.model.StationThread;
import ru.yandex.rasp.model.Teasers;
import ru.yandex.rasp.ui.main.interfaces.DeepLinked;
import ru.yandex.rasp.ui.main.view.SearchFormEmptyView;
import ru.yandex.rasp.ui.main.view.SearchRecentEmptyView;
import ru.yandex.rasp.ui.main.view.v2.SearchRowLayout;
import ru.yandex.rasp.ui.main.view.v2.StationFormView;
import ru.yandex.rasp.ui.search.DateSelectActivity;
import ru.yandex.rasp.ui.search.DirectionSelectActivity;
import ru.yandex.rasp.ui.search.StationSuggestActivity;
import ru.yandex.rasp.ui.thread.TripThreadActivity;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.preferences.Prefs;
import ru.yandex.rasp.util.ScreenUtils;
import ru.yandex.rasp.util.TimeUtil;

public class StationTimetableFragment extends RequestFragment implements DateTimeChangeListener,
        DeepLinked {

    /**
     * Key for the station in two places: the picker's result intent in onActivityResult and the
     * deep-link bundle in initializeData.
     */
    public static final String EXTRA_STATION = "extra_station";
    public static final String EXTRA_DATE = "extra_date";
    public static final String EXTRA_DIRECTION = "extra_direction";
    /**
     * Both state keys are written only when hasLocaleData is true, and onViewCreated treats the
     * presence of the station key as a restore after rotation.
     */
    private static final String STATE_CURRENT_STATION = "state_current_station";
    private static final String STATE_CURRENT_DATE = "state_current_date";
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private SearchFormEmptyView emptyView;
    private SearchRecentEmptyView recentEmptyView;
    private View progress;
    /**
     * Set to true by pull-to-refresh and by the error snackbar's retry, and reset after every
     * error or success; while false, a network failure is reported only if the list has no rows.
     */
    private boolean showError = false;

    private SectionHeaderDecoration<StationThreadOneDayRecyclerAdapter.StationThreadDayHeaderViewHolder>
            dayHeaderDecoration;
    private StationFormView stationForm;
    private StationThreadBaseRecyclerAdapter stationAdapter;
    /**
     * Date string and station id of the last load; onInputChange compares the form against them to
     * decide whether to reload, and currentStation is set to null on invalid input so that the
     * next valid station always counts as new.
     */
    private String currentDate = "";
    private String currentStation = "";
    /**
     * True from a station change until setStationThreads receives non-empty data; while true,
     * direction changes are not filtered and setStationThreads builds a new adapter instead of
     * refiltering.
     */
    private boolean stationChanged = false;
    /**
     * True only between a state restore and the first onInputChange; it makes startLoadFromCache
     * reattach with initLoader and stops the form being reset to today.
     */
    private boolean isRotated = false;
    /**
     * Date type the current adapter was built for: types 0, 1 and 3 use the one-day adapter and
     * any other type uses the all-days adapter, and only type 0 runs the departed-trains header
     * logic.
     */
    private int currentType;
    private ObjectAnimator progressFadeOut;
    private ObjectAnimator listFadeIn;
    private View header;
    /**
     * Whether the last cache load returned a non-empty thread list; it decides whether
     * onSaveInstanceState stores the current station and date.
     */
    private boolean hasLocaleData = false;

    private LoaderManager.LoaderCallbacks<StationResponse> stationThreadsCacheLoaderCallback
            = new LoaderManager.LoaderCallbacks<StationResponse>() {
        @Override
        public Loader<StationResponse> onCreateLoader(int id, Bundle args) {
            // LoaderManager calls this only when it creates a new loader, so a loader reattached
            // by initLoader after rotation does not show the progress view here.
            setProgressVisibility(true);
            return new StationThreadCacheLoader(getActivity(), args);
        }

        @Override
        public void onLoadFinished(Loader<StationResponse> loader, StationResponse data) {
            if (isAdded()) {
                // A cache hit means the returned response holds at least one thread; for example,
                // a response with an empty thread list leaves hasLocaleData false.
                hasLocaleData = data != null &&
                        data.getStationThreads() != null &&
                        data.getStationThreads().getThreads() != null &&
                        !data.getStationThreads().getThreads().isEmpty();
                setStationThreads(data);
            }
            // Runs outside the isAdded check, so the network refresh follows every cache result,
            // empty or not; it reads the form's station, which must not be null at this point.
            startNetworkLoad(stationForm.getStation().getEsr(),
                    stationForm.getDateAsString());
        }

        @Override
        public void onLoaderReset(Loader<StationResponse> loader) {

        }
    };

    private RaspLoaderCallbacks<StationResponse> stationThreadsLoaderCallback
            = new RaspLoaderCallbacks<StationResponse>(this) {

        @Override
        public Loader<RaspResponse<StationResponse>> onCreateLoader(int id, Bundle args) {
            return new StationThreadLoader(getActivity(), args);
        }

        @Override
        public void onLoadFinished(Loader<RaspResponse<StationResponse>> loader,
                                   RaspResponse<StationResponse> data) {
            super.onLoadFinished(loader, data);
            if (isAdded()) {
                setRefreshing(false);
                // Cases: a null response shows the identical-stations message, an error shows the
                // loading error, and a successful but empty result shows the empty message; each
                // applies only when the adapter has no rows, so cached rows stay on screen.
                int dateType = stationForm.getDateType();
                Date date = stationForm.getDate();
                if (data != null) {
                    boolean error = data.isError();
                    if (!error) {
                        // The empty message gets the form's date text on every successful
                        // response, before it is known whether the list has rows.
                        emptyView.empty(stationForm.getDateText());
                        if (!hasData()) {
                            AnalyticsUtil.StationScheduleEvents.resultsFail(dateType,
                                    date,
                                    emptyView.getErrorText());
                            setListVisibility(false);
                        } else {
                            AnalyticsUtil.StationScheduleEvents.results(dateType,
                                    date,
                                    data.getResult().getTeasers() != null &&
                                            data.getResult().getTeasers()
                                                    .hasTeasers(),
                                    ScreenUtils.getCurrentOrientation(getActivity()));
                        }
                    } else {
                        if (!hasData()) {
                            emptyView.loadingError();
                            setListVisibility(false);
                            AnalyticsUtil.StationScheduleEvents.resultsFail(dateType,
                                    date,
                                    emptyView.getErrorText());
                        }
                    }
                } else {
                    if (!hasData()) {
                        emptyView.stationsIdentical();
                        setListVisibility(false);
                    }
                }
                // A final check makes the list visible whenever the adapter holds rows, including
                // the error and null branches when cached rows are already shown.
                if (hasData()) {
                    setListVisibility(true);
                }

            }
        }


        @Override
        public void onError(final Loader<RaspResponse<StationResponse>> loader,
                            String message) {
            // Example: cached rows are shown and a background network load fails, so hasData is
            // true and showError is false, and no error is shown; after a pull-to-refresh the same
            // failure is shown.
            if (showError || !hasData()) {
                super.onError(loader, message);
            }
            showError = false;
        }

        @Override
        public void onSuccess(Loader<RaspResponse<StationResponse>> loader,
                              StationResponse data) {
            // Each fetched thread is given the response's station id and the form's current date
            // before the list goes to CacheDataService, so the cached rows carry the station and
            // date they belong to.
            if (data != null && data.getStationThreadList() != null
                    && data.getStationThreadList().size() > 0) {
                for (int i = 0; i < data.getStationThreadList().size(); i++) {
                    StationThread item = data.getStationThreadList().get(i);
                    item.setStationId(data.getStationThreads().getStationId());
                    item.setDate(stationForm.getDateAsString());
                }
                CacheDataService.startUpdateStationThread(getActivity(),
                        data.getStationThreadList());
            }
            // Called even when the response is null or empty, in which case setStationThreads
            // drops the adapter.
            setStationThreads(data);
            showError = false;
        }

        @Override
        public void onErrorSnackClick(Loader<RaspResponse<StationResponse>> loader) {
            // The retry shows the progress view and sets showError, so that a failed retry is
            // reported even when rows exist.
            setProgressVisibility(true);
            showError = true;
            super.onErrorSnackClick(loader);
        }
    };

    @Override
    public int layoutResID() {
        return R.layout.fragment_station_timetable;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSnackbarDuration(0);
        // The station key is present only if hasLocaleData was true when the state was saved, so a
        // restore without cached data starts like a fresh screen.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_CURRENT_STATION)) {
            currentStation = savedInstanceState.getString(STATE_CURRENT_STATION, "");
            currentDate = savedInstanceState.getString(STATE_CURRENT_DATE, "");
            isRotated = true;
        }
        swipeRefresh = (SwipeRefreshLayout) view
                .findViewById(R.id.fragment_station_timetable_swipe_to_refresh);
        recyclerView = (RecyclerView) view
                .findViewById(R.id.fragment_station_timetable_trains_list);
        emptyView = (SearchFormEmptyView) view
                .findViewById(R.id.fragment_station_timetable_empty_view);
        recentEmptyView = (SearchRecentEmptyView) view
                .findViewById(R.id.fragment_station_timetable_recent_empty_view);
        progress = view.findViewById(R.id.progress);
        stationForm = (StationFormView) view
                .findViewById(R.id.fragment_station_timetable_search_form);
        // Each click opens a picker activity for a result, and onActivityResult passes the chosen
        // value back to the form.
        stationForm.setStationFormClickListener(new StationFormView.OnStationFormClickListener() {
            @Override
            public void onStationClick(SearchRowLayout target, @Nullable Station station) {
                AnalyticsUtil.StationScheduleEvents.suggestOpen();
                StationSuggestActivity.startForResult(StationTimetableFragment.this,
                        target.getId(),
                        target.getText(),
                        target.getHint(),
                        station,
                        true);
            }

            @Override
            public void onDirectionClick(List<String> directions, int selectedPosition) {
                DirectionSelectActivity.startForResult(StationTimetableFragment.this,
                        directions, selectedPosition);
            }

            @Override
            public void onCalendarClick(Date date) {
                AnalyticsUtil.StationScheduleEvents.calendarOpen();
                DateSelectActivity.startForResult(StationTimetableFragment.this, date);
            }
        });
        stationForm.setInputChangeCallback(new StationFormView.StationFormInputChangeCallback() {
            @Override
            public void onDirectionChange(String direction) {
                // A direction change refilters the current adapter only when the station did not
                // just change; after a station change the direction is cleared and
                // setStationThreads builds a new list.
                if (stationAdapter != null) {
                    if(stationAdapter.getFilter() != null && !stationChanged) {
                        // Logs the timetable context as the station's ESR, the direction and the
                        // date string, joined by the comma_string_3 format.
                        Prefs.putLogTimetableContext(getString(R.string.comma_string_3,
                                stationForm.getStation().getEsr(),
                                stationForm.getDirection(),
                                stationForm.getDateAsString()));
                        stationAdapter.getFilter().filter(direction, new Filter.FilterListener() {
                            @Override
                            public void onFilterComplete(int count) {
                                // For date type 0 with departed trains still hidden: if
                                // filterGone(false) returns true, the header is added unless one
                                // is already there; otherwise the header is removed.
                                if (currentType == 0 && !stationAdapter.isAllGoneShown()) {
                                    if (stationAdapter.filterGone(false)) {
                                        if (stationAdapter.getHeaderCount() == 0) {
                                            addShowGoneHeader();
                                        }
                                    } else {
                                        stationAdapter.removeHeader(header);
                                    }
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onInputChange(boolean valid) {
                // Teasers are cleared on every input change and are set again only when
                // setStationThreads builds a new adapter.
                stationForm.setTeasers(null);
                if (valid) {
                    swipeRefresh.setEnabled(true);
                    boolean dataChanged = false;
                    // Empty and null dates count as equal; for example, a form date of null with a
                    // currentDate of "" is unchanged, while "" against a stored date is a change.
                    if (TextUtils.isEmpty(stationForm.getDateAsString())) {
                        if (!TextUtils.isEmpty(currentDate)) {
                            dataChanged = true;
                        }
                    } else {
                        if (!stationForm.getDateAsString().equals(currentDate)) {
                            dataChanged = true;
                        }
                    }
                    stationChanged = false;
                    // Stations are compared by id; when the station is new, the direction is
                    // cleared because its directions belong to the old station.
                    if (stationForm.getStation() != null && !stationForm
                            .getStation().getId().equals(currentStation)) {
                        stationChanged = true;
                        currentStation = stationForm.getStation().getId();
                        stationForm.setDirection(null);
                        dataChanged = true;
                    }
                    // The network loader is stopped before the cache reload so that it stops
                    // delivering results for the old input, and currentDate is updated only when a
                    // reload actually happens.
                    if (dataChanged) {
                        setProgressVisibility(true);
                        stopLoader();
                        currentDate = stationForm.getDateAsString();
                        startLoadFromCache(stationForm
                                .getStation().getEsr(), stationForm.getDateAsString());
                    } else if (isRotated) {
                        startLoadFromCache(stationForm
                                .getStation().getEsr(), stationForm.getDateAsString());
                    }
                } else {
                    // Invalid input tears down both loaders and the list and shows the recent
                    // view; resetting currentStation and hasLocaleData means nothing is saved and
                    // the next valid station reloads.
                    swipeRefresh.setEnabled(false);
                    if (stationAdapter != null) {
                        stationAdapter.clearAll();
                    }
                    destroyLoader();
                    progress.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    recentEmptyView.show();
                    currentStation = null;
                    hasLocaleData = false;
                    Prefs.putLogTimetableContext("");
                }
                // Cleared after the first input change, so later changes always restart the cache
                // loader.
                isRotated = false;
            }
        });
        // After a restore the form's date is not reset to today.
        if (!isRotated) {
            stationForm.setToday();
        }
        stationForm.setDefaultDirection();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tapping the empty view switches the form to all days, which leads onInputChange to
        // reload for that date type.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtil.StationScheduleEvents.resultsFailAllDays();
                stationForm.setAllDays();
            }
        });
        initAnimation();
        // Restores the station whose id onStop stored in Prefs, looked up through the station DAO;
        // a SQLException is only printed, and the form then keeps its current station.
        if(!TextUtils.isEmpty(Prefs.getLastStation())){
            try {
                stationForm.setStation(OrmDatabaseManager.getInstance().getHelper().getStationDao()
                        .queryForId(Prefs.getLastStation()), false);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getActivity(),
                R.color.app_color_accent));
        // Pull-to-refresh is enabled only while the first item is fully visible, so the pull
        // gesture does not compete with scrolling up through the list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager)
                        recyclerView.getLayoutManager();
                swipeRefresh.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh skips the cache and restarts the network loader directly, with
                // showError set so that a failure is reported; with invalid input the indicator is
                // cancelled and refresh is disabled.
                if (stationForm.isInputValid()) {
                    showError = true;
                    stopLoader();
                    setProgressVisibility(true);
                    startNetworkLoad(stationForm.getStation().getEsr(),
                            stationForm.getDateAsString());
                } else {
                    swipeRefresh.setRefreshing(false);
                    swipeRefresh.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes come from integer resources, and a result is ignored unless it is
        // RESULT_OK and carries an intent.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == getResources().getInteger(R.integer.request_code_pick_station)) {
                Station station = (Station) data.getSerializableExtra(EXTRA_STATION);
                stationForm.setStation(station);
            } else if (requestCode == getResources().getInteger(R.integer.request_code_pick_direction)) {
                // The direction picker's position defaults to 0 when the extra is missing.
                int position = data.getIntExtra(
                        "EXTRA_SELECTED_POSITION",
                        0);
                String direction = data.getStringExtra(
                        "EXTRA_SELECTED_TITLE");
                stationForm.setDirection(direction, position);
            } else if (requestCode == getResources().getInteger(R.integer.request_code_pick_date)) {
                Date date = (Date) data.getSerializableExtra("extra_selected_date");
                stationForm.setDate(date);
            }
        }
    }

    @Override
    public void onPageSelected(int previousPage) {
        super.onPageSelected(previousPage);
        // A form that does not exist yet counts as clean in the appear and disappear analytics.
        AnalyticsUtil.StationScheduleEvents.appear(
                stationForm == null || stationForm.isClean(),
                previousPage,
                ScreenUtils.getCurrentOrientation(getActivity()));
    }

    @Override
    public void onPageDeselected() {
        AnalyticsUtil.StationScheduleEvents.disappear(stationForm == null ||
                stationForm.isClean());
        super.onPageDeselected();
    }

    @Override
    public void onTimeSet() {
        if (stationForm != null) {
            stationForm.onSystemTimeSet();
        }
        if (stationAdapter != null) {
            stationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTimeZoneChanged() {
        onTimeSet();
    }

    @Override
    public void onDayChange() {
        onTimeSet();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The station and date are saved only when cached data was loaded; otherwise a recreated
        // fragment starts without restore.
        if (hasLocaleData) {
            outState.putString(STATE_CURRENT_STATION, currentStation);
            outState.putString(STATE_CURRENT_DATE, currentDate);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The compact-settings receiver is registered in onStart and unregistered in onStop, so
        // broadcasts are received only while the fragment is started.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(compactSettingsReceiver,
                        new IntentFilter("compact_settings"));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // The visit time is recorded each time the page becomes visible to the user.
            Prefs.putLogTimetableVisitDate(TimeUtil.getNow());
        }
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(compactSettingsReceiver);
        // Stores the selected station's id for onViewCreated to restore next time.
        if(stationForm != null && stationForm.getStation() != null) {
            Prefs.putLastStation(stationForm.getStation().getId());
        }
        super.onStop();
    }

    /**
     * Destroys both the network and the cache loader, unlike stopLoader, which only stops the
     * network one.
     */
    private void destroyLoader() {
        if (isAdded()) {
            LoaderManager lm = getLoaderManager();
            lm.destroyLoader(R.id.loader_station_thread);
            lm.destroyLoader(R.id.loader_station_thread_cache);
            setProgressVisibility(false);
        }
    }

    /**
     * The progress view fades out from 250 ms to 750 ms and the list fades in from 500 ms to 1000
     * ms, so the two overlap between 500 and 750 ms.
     */
    private void initAnimation() {
        progressFadeOut = ObjectAnimator
                .ofFloat(progress, "alpha", 1f, 0f);
        progressFadeOut.setDuration(500);
        listFadeIn = ObjectAnimator
                .ofFloat(recyclerView, "alpha", 0f, 1f);
        listFadeIn.setDuration(500);
        listFadeIn.setStartDelay(500);
        progressFadeOut.setStartDelay(250);
    }

    private void stopLoader() {
        if (isAdded()) {
            // Only the network loader is stopped; a running cache load is not stopped here and is
            // replaced by the restartLoader in startLoadFromCache.
            Loader loader = getLoaderManager().getLoader(R.id.loader_station_thread);
            if (loader != null) {
                loader.stopLoading();
            }
        }
    }

    private void startNetworkLoad(String esr, String date) {
        if (getActivity() != null) {
            LoaderManager lm = getLoaderManager();
            if (lm != null) {
                // restartLoader discards any loader with this id, so the new ESR and date are
                // always used.
                lm.restartLoader(
                        R.id.loader_station_thread,
                        StationThreadLoader.args(esr, date),
                        stationThreadsLoaderCallback);
            }
        }
    }

    private void startLoadFromCache(String esr, String date) {
        if (getActivity() != null) {
            LoaderManager lm = getLoaderManager();
            if (lm != null) {
                // initLoader keeps an existing cache loader and can hand back its last result
                // after rotation; restartLoader always starts a new query for the given ESR and
                // date.
                if (isRotated) {
                    lm.initLoader(
                            R.id.loader_station_thread_cache,
                            StationThreadLoader.args(esr, date),
                            stationThreadsCacheLoaderCallback);
                } else {
                    lm.restartLoader(
                            R.id.loader_station_thread_cache,
                            StationThreadLoader.args(esr, date),
                            stationThreadsCacheLoaderCallback);
                }
            }
        }
    }

    private void setProgressVisibility(boolean visible) {
        // Alpha is reset because the fade-out animation leaves the progress view at 0; hiding it
        // leaves the list and empty views as they were.
        progress.setAlpha(1);
        progress.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            recentEmptyView.setVisibility(View.GONE);
        }
    }

    private void setRefreshing(boolean isRefreshing) {
        if (isRefreshing) {
            // Each call changes the indicator only when its state differs from the one requested.
            if (!swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(true);
            }
        } else {
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    private void setListVisibility(boolean visible) {
        // Runs when hiding, or when showing while the list is not already visible, so repeated
        // show calls do not restart the fade.
        if (recyclerView.getVisibility() != View.VISIBLE || !visible) {
            if (visible) {
                recentEmptyView.hide();
                emptyView.hide();
                recyclerView.setVisibility(View.VISIBLE);
                // The progress view is made visible at full alpha so that it can fade out over the
                // list; after the animation it stays VISIBLE at alpha 0.
                progress.setVisibility(View.VISIBLE);
                recyclerView.setAlpha(0f);
                progress.setAlpha(1f);
                progressFadeOut.start();
                listFadeIn.start();
            } else {
                setProgressVisibility(false);
                recentEmptyView.hide();
                emptyView.show();
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    private void setStationThreads(@Nullable StationResponse data) {
        // Needs a non-empty thread list and an attached fragment; otherwise the adapter is
        // dropped, so hasData becomes false.
        if (data != null && data.getStationThreads() != null &&
                data.getStationThreads().getThreads() != null &&
                !data.getStationThreads().getThreads().isEmpty() && isAdded()) {
            String dataDate = stationForm.getDateAsString();
            // A null date becomes "" so that the comparison with currentDate and the logged
            // context do not fail.
            if (dataDate == null) {
                dataDate = "";
            }

            Prefs.putLogTimetableContext(getString(R.string.comma_string_3,
                    stationForm.getStation().getEsr(),
                    stationForm.getDirection(),
                    dataDate));
            // Same date type, date and station: refresh the current adapter in place
            if (stationAdapter != null &&
                    currentType == stationForm.getDateType() &&
                    dataDate.equals(currentDate) && !stationChanged) {
                // The in-place path swaps the adapter's source rows, reapplies the current
                // direction filter and refreshes the direction list, and it leaves the teasers
                // unchanged.
                stationAdapter.updateOriginalValues(data.getStationThreadList());
                stationAdapter.getFilter().filter(stationForm.getDirection(),
                        new Filter.FilterListener() {
                            @Override
                            public void onFilterComplete(int count) {
                                // Same departed-trains check as for a direction change, but this
                                // path only adds the header and never removes it.
                                if (currentType == 0 && !stationAdapter.isAllGoneShown()) {
                                    if (stationAdapter.filterGone(false)) {
                                        if (stationAdapter.getHeaderCount() == 0) {
                                            addShowGoneHeader();
                                        }
                                    }
                                }
                            }
                        });
                stationForm.setDirections(data.getStationThreads());
            } else {
                if (stationAdapter != null) {
                    // Rebuild path: the old rows are cleared and the old section decoration is
                    // removed before a new adapter and decoration are attached.
                    stationAdapter.clearAll();
                }
                Teasers teasers = data.getTeasers();
                stationForm.setTeasers(teasers);
                stationForm.setDirections(data.getStationThreads());
                recyclerView.removeItemDecoration(dayHeaderDecoration);
                currentType = stationForm.getDateType();
                // Date types 0, 1 and 3 get the one-day adapter for the form's date with section
                // headers; any other type gets the all-days adapter without a decoration.
                switch (currentType) {
                    case 0:
                    case 1:
                    case 3:
                        stationAdapter = new StationThreadOneDayRecyclerAdapter(getActivity(),
                                data.getStationThreadList(),
                                stationForm.getDate());
                        dayHeaderDecoration = new SectionHeaderDecoration<>((StationThreadOneDayRecyclerAdapter) stationAdapter);
                        recyclerView.addItemDecoration(dayHeaderDecoration);
                        break;
                    default:
                        stationAdapter = new StationThreadAllDaysRecyclerAdapter(getContext(), data.getStationThreadList());
                        break;
                }
                stationAdapter.getFilter().filter(stationForm.getDirection(),
                        new Filter.FilterListener() {
                            @Override
                            public void onFilterComplete(int count) {
                                // On the first filter of a type 0 list with departed trains
                                // hidden, the header is added and the list scrolls past it; for
                                // example, 1 header plus 3 visible departed rows scrolls to
                                // position 4.
                                if(currentType == 0 && stationAdapter != null) {
                                    if(!stationAdapter.isAllGoneShown()) {
                                        if (stationAdapter.filterGone(false)) {
                                            if (stationAdapter.getHeaderCount() == 0) {
                                                addShowGoneHeader();
                                            }
                                            LinearLayoutManager llm = ((LinearLayoutManager)
                                                    recyclerView.getLayoutManager());
                                            llm.scrollToPositionWithOffset(
                                                    stationAdapter.getHeaderCount() +
                                                            stationAdapter.getVisibleGoneCount(),
                                                    0);
                                        }
                                    }
                                }
                            }
                        });
                // The adapter is attached after filtering has started; android.widget.Filter
                // filters on a worker thread and delivers onFilterComplete on the UI thread, after
                // this line.
                recyclerView.setAdapter(stationAdapter);
                stationAdapter.setOnItemClickListener(
                        new RecyclerAdapter.OnItemClickListener<StationThread>() {
                            @Override
                            public void onItemClick(View v, StationThread item) {
                                AnalyticsUtil.StationScheduleEvents
                                        .resultsChoose(item.getUid(),
                                                stationForm.getDateType(),
                                                item.isCanceled(),
                                                item.isExpress());
                                // Opens the trip screen for the tapped thread, passing the
                                // station's ESR in two places together with the form's date.
                                TripThreadActivity.startFromStationSearch
                                        (getActivity(),
                                                stationForm.getStation().getEsr(),
                                                "0",
                                                item.getUid(),
                                                item.getNumber(),
                                                stationForm.getDate(),
                                                item.getSubtype(),
                                                stationForm.getStation().getEsr()
                                        );
                            }
                        });
                // Every filtered result makes the list visible while the adapter has rows; the
                // isEmpty argument is not used.
                stationAdapter.setFilterCallback(new RecyclerAdapter.FilterCallback() {
                    @Override
                    public void onFiltered(boolean isEmpty) {
                        if (hasData()) {
                            setListVisibility(true);
                        }
                    }
                });
            }
            // Cleared only after data arrives, so direction filtering stays blocked until the new
            // station's list exists.
            stationChanged = false;
        } else {
            stationAdapter = null;
        }
        // The refresh indicator is stopped whether or not the data contained threads.
        setRefreshing(false);
    }

    private void addShowGoneHeader() {
        // The header view is inflated once and reused; its click removes it and calls
        // filterGone(true). Callers check getHeaderCount before adding it so that it is not added
        // twice.
        if(isAdded()) {
            if (header == null) {
                header = LayoutInflater.from(getActivity()).
                        inflate(R.layout.show_gone_button, (ViewGroup) getView(), false);
            }
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stationAdapter != null) {
                        AnalyticsUtil.StationScheduleEvents.
                                showGoneStationClicked();
                        stationAdapter.removeHeader(header);
                        stationAdapter.filterGone(true);
                    }
                }
            });
            stationAdapter.addHeader(header);
        }
    }

    private boolean hasData() {
        // The list counts as having data only when an adapter exists and reports at least one
        // item.
        return stationAdapter != null && stationAdapter.getItemCount() > 0;
    }

    @Override
    public void initializeData(final Bundle bundle) {
        // Deep-link values are applied in a posted runnable that runs after the form's pending
        // view work. The direction is set only once the form reports its directions as set, and
        // only if the bundle holds a non-empty direction.
        stationForm.post(new Runnable() {
            @Override
            public void run() {
                stationForm.setStation((Station) bundle.getSerializable(EXTRA_STATION));
                stationForm.setDate((Date) bundle.getSerializable(EXTRA_DATE));
                stationForm.setDirectionSetCallback(new StationFormView.OnDirectionSetCallback() {
                    @Override
                    public void onDirectionsSet() {
                        String direction = bundle.getString(EXTRA_DIRECTION);
                        if (!TextUtils.isEmpty(direction)) {
                            stationForm.setDirection(direction);
                        }
                    }
                });
            }
        });
    }

    /**
     * On the compact-settings broadcast the current adapter is rebound, so that its rows are drawn
     * again.
     */
    private BroadcastReceiver compactSettingsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(stationAdapter != null) {
                stationAdapter.notifyDataSetChanged();
            }
        }
    };
}
