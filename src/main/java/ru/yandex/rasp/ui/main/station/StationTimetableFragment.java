/*
 * Shows the departures of one station for a chosen date or for all days, driven by a
 * TimetableViewModel that onAttach creates and whose LiveData streams onViewCreated observes. The
 * StationFormView holds the station, date and direction inputs; its input callback passes them to
 * onFilterChanged, and each loaded timetable returns through onTimetableLoaded into
 * updateTimetable. updateTimetable either builds a new one-day or all-days adapter or refreshes
 * the current one, then filters it by the form's direction. Filter callbacks may collapse the list
 * and add a footer button that shows the hidden rows. The adapter, the section decoration and
 * loadingInProgress are shared between these callbacks, and deep-link extras are applied only
 * after the form has processed its queued work.
 */
package ru.yandex.rasp.ui.main.station;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.main.timetable.StationThreadAllDaysRecyclerAdapter;
import ru.yandex.rasp.adapter.main.timetable.StationThreadBaseRecyclerAdapter;
import ru.yandex.rasp.adapter.main.timetable.StationThreadOneDayRecyclerAdapter;
import ru.yandex.rasp.base.interfaces.DateTimeChangeListener;
import ru.yandex.rasp.base.recycler.decoration.section.SectionHeaderDecoration;
import ru.yandex.rasp.base.ui.RequestFragment;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.StationThread;
import ru.yandex.rasp.model.helpers.StationThreadHelper;
import ru.yandex.rasp.model.helpers.TrainHelper;
import ru.yandex.rasp.perf.PerfMetric;
import ru.yandex.rasp.perf.PerfRecorder;
import ru.yandex.rasp.ui.main.interfaces.DeepLinked;
import ru.yandex.rasp.ui.main.search.TeaserData;
import ru.yandex.rasp.ui.main.view.DataPlaceholder;
import ru.yandex.rasp.ui.main.view.TeaserListView;
import ru.yandex.rasp.ui.main.view.v2.SearchRowLayout;
import ru.yandex.rasp.ui.main.view.v2.StationFormView;
import ru.yandex.rasp.ui.search.DateSelectActivity;
import ru.yandex.rasp.ui.search.DirectionSelectActivity;
import ru.yandex.rasp.ui.search.StationSuggestActivity;
import ru.yandex.rasp.ui.thread.TripThreadActivity;
import ru.yandex.rasp.ui.view.SmartRateDialogFragment;
import ru.yandex.rasp.ui.view.TripSearchTopPanelView;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.ScreenUtils;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.preferences.Prefs;

/**
 * Fragment displaying current station timetable at the specified date.
 */
public class StationTimetableFragment extends RequestFragment implements DateTimeChangeListener,
        DeepLinked {

    /**
     * Bound by ButterKnife in onViewCreated; these views are null until then, which is why the
     * snackbar and time-change callbacks check stationForm for null.
     */
    @BindView(R.id.fragment_station_timetable_swipe_to_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.top_panel)
    TripSearchTopPanelView topPanel;
    @BindView(R.id.timetable_data_placeholder)
    DataPlaceholder dataPlaceholder;
    @BindView(R.id.fragment_station_timetable_trains_list)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_station_timetable_search_form)
    StationFormView stationForm;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.teaser_list_view)
    TeaserListView teaserListView;
    @BindView(R.id.shadow_container)
    View shadowContainerView;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Filled by the application component in onAttach and used there once to build
     * timetableViewModel.
     */
    @Inject
    public TimetableViewModelFactory timetableViewModelFactory;

    /**
     * Created in onAttach, so it exists before onViewCreated subscribes to its streams.
     */
    private TimetableViewModel timetableViewModel;
    /**
     * Replaced only when a one-day adapter is built; all-days adapters get no decoration, but the
     * field keeps the last instance so the next rebuild can remove it from the list.
     */
    private SectionHeaderDecoration sectionHeaderDecoration;
    /**
     * Null until a non-empty timetable arrives and set back to null on an empty one;
     * hasAdapterItems and most callbacks test it first.
     */
    private StationThreadBaseRecyclerAdapter threadAdapter;
    /**
     * Inflated once on first need and reused as the adapter footer afterwards.
     */
    private View showGoneButton;
    /**
     * Read from the arguments in onViewCreated; when set, onStop does not store the station as the
     * last one and the first creation applies the arguments as a deep link.
     */
    private boolean fromThread;
    /**
     * Once handleDeepLink sets it, station values emitted by the view model are no longer copied
     * into the form, so they cannot replace the station taken from the extras.
     */
    private boolean extrasRestoring;
    /**
     * Copied from the first value of each loading pair; while true the next non-empty timetable
     * forces an adapter rebuild and direction changes are not filtered. updateTimetable clears it
     * after handling a non-empty list.
     */
    private boolean loadingInProgress;
    /**
     * Whenever a placeholder state appears, the app bar is expanded without animation and the list
     * hidden so the placeholder is the only content. Retry switches the form to all days.
     */
    private DataPlaceholder.Callback placeholderCallback = new DataPlaceholder.Callback() {
        @Override
        public void onStateShown(int state, boolean show, boolean animation) {
            appBarLayout.setExpanded(true, false);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        public void onHide() {

        }

        @Override
        public void onRetry(int state, boolean show) {
            stationForm.selectAllDaysAnimated();
        }
    };

    private boolean hasAdapterItems() {
        return threadAdapter != null && threadAdapter.getItemCount() > 0;
    }

    /**
     * The scroll listener enables pull-to-refresh only while the first item is completely visible,
     * so a pull in the middle of the list scrolls instead of refreshing. Starting a drag while the
     * teaser list is expanded sets the teaser to state 1.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && teaserListView.isExpanded()) {
                    teaserListView.setTeaserState(1);
                }
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                swipeRefresh.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
    }

    private void setupTeaserListeners() {
        teaserListView.setStateChangedListener(this::updateShadowVisibility);
        // Posted so the height is computed after the view has been laid out; before that the
        // heights used are not yet measured.
        teaserListView.post(this::updateTeaserMaxHeight);
    }

    /**
     * Installs a custom AppBarLayout behavior. While the teaser list is expanded, touches whose
     * raw Y lies strictly inside its visible rectangle go to the teaser and are consumed, and
     * nested scrolls are refused, so scrolling the list cannot move the app bar under it.
     */
    private void setupAppBar() {
        final int panelHeight = getResources().getDimensionPixelSize(R.dimen.trip_top_panel_height);
        topPanel.setOnClickListener(this::onTopPanelClicked);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset)
                -> onAppBarOffsetChanged(panelHeight, appBarLayout, verticalOffset));
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior() {
            @Override
            public boolean onTouchEvent(final CoordinatorLayout parent, final AppBarLayout child,
                    final MotionEvent ev) {
                Rect rect = new Rect();
                teaserListView.getGlobalVisibleRect(rect);
                if (teaserListView.isExpanded() && ev.getRawY() < rect.bottom &&
                        ev.getRawY() > rect.top) {
                    teaserListView.onTouchEvent(ev);
                    return true;
                } else {
                    return super.onTouchEvent(parent, child, ev);
                }
            }

            @Override
            public boolean onStartNestedScroll(final CoordinatorLayout parent, final AppBarLayout child,
                    final View directTargetChild, final View target, final int nestedScrollAxes, final int type) {
                boolean handled = super.onStartNestedScroll(parent, child, directTargetChild, target,
                        nestedScrollAxes, type);
                return teaserListView.isExpanded() ? false : handled;
            }
        };
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)
                appBarLayout.getLayoutParams();
        layoutParams.setBehavior(behavior);
        appBarLayout.setLayoutParams(layoutParams);
    }

    /**
     * Reports the tap, removes the footer button and calls applyCollapse(true); does nothing when
     * there is no adapter.
     */
    private void onShowGoneButtonClicked(View view) {
        if (threadAdapter != null) {
            AnalyticsUtil.StationScheduleEvents.reportShowDeparted();
            threadAdapter.removeFooter(showGoneButton);
            threadAdapter.applyCollapse(true);
        }
    }

    private void onTopPanelClicked(final View view) {
        appBarLayout.setExpanded(true, true);
    }

    /**
     * top is how much of the app bar can still scroll away. With a scroll range of 300 and
     * panelHeight 56: fully expanded (offset 0) gives top 300, y -56, alpha 1 + 0.4 * -56 / 56 =
     * 0.6; offset -280 gives top 20, y -20, alpha about 0.86; fully collapsed gives top 0, y 0,
     * alpha 1. The placeholder moves up by half of top in integer arithmetic, 300 giving -150.
     */
    private void onAppBarOffsetChanged(final int panelHeight,
            final AppBarLayout appBarLayout, final int verticalOffset) {

        int top = appBarLayout.getTotalScrollRange() + verticalOffset;
        float y = top < panelHeight ? -top : -panelHeight;
        float alpha = 1f + 0.4f * y / panelHeight;

        topPanel.setTranslationY(y);
        topPanel.setAlpha(alpha);

        float translationY = -(appBarLayout.getTotalScrollRange() + verticalOffset) / 2;
        dataPlaceholder.setTranslationY(translationY);
        // Once the bar is fully collapsed an open teaser list is set to state 1.
        if (top == 0 && teaserListView.isOpen()) {
            teaserListView.setTeaserState(1);
        }
    }

    /**
     * Clearing the callback after use makes the deferred direction apply once only.
     */
    private void applyDirection(String direction) {
        stationForm.setDirection(direction);
        stationForm.setDirectionSetCallback(null);
    }

    /**
     * Applies station, date and direction from deep-link extras. A date that is today goes through
     * selectToday(true), another date through selectDate(date, false), and a missing date through
     * selectToday(false). If the station or the date changed, the form is notified and the
     * direction waits for the direction callback; otherwise it is set at once.
     */
    private void applyExtras(Bundle args) {
        boolean stationChanged;

        stationChanged = stationForm.applyStation((Station) args.getSerializable("extra_station"), false);

        if (threadAdapter != null) {
            threadAdapter.setShowDays(false);
        }

        Date date = (Date) args.getSerializable("extra_date");
        boolean dateChanged;

        if (date != null && TimeUtil.Locale.isToday(date.getTime())) {
            dateChanged = stationForm.selectToday(true);
        } else if (date != null) {
            dateChanged = stationForm.selectDate(date, false);
        } else {
            dateChanged = stationForm.selectToday(false);
        }

        boolean changed = stationChanged || dateChanged;
        String direction = args.getString("extra_direction");

        if (changed) {
            stationForm.notifyChanged();
            // the direction can only be applied once the new timetable has been loaded
            stationForm.setDirectionSetCallback(() -> applyDirection(direction));
        } else {
            stationForm.setDirection(direction);
        }
    }

    /**
     * Receives the station that findStation resolved from the picker result.
     */
    private void applyPickedStation(final Station picked) {
        stationForm.setStation(picked);
    }

    /**
     * With rows on screen only the swipe indicator is shown over them; with none the placeholder
     * shows its progress instead. Both paths then reload the remote timetable.
     */
    private void onRetryClicked(View view) {
        if (hasAdapterItems()) {
            setRefreshIndicator(true);
        } else {
            dataPlaceholder.showProgress();
        }
        timetableViewModel.reloadRemoteTimetable();
    }

    /**
     * Acts only for date type 0. If the adapter is not yet collapsed, applyCollapse(false) returns
     * true and there is no footer yet, the show-gone button is added; resultSize is not used.
     */
    private void onDirectionFilterResult(final int resultSize) {
        if (timetableViewModel.filter.getDateType() != 0) {
            return;
        }
        if (threadAdapter != null) {
            if (!threadAdapter.getCollapsed() && threadAdapter.applyCollapse(false)
                    && threadAdapter.getFooterCount() == 0) {
                showGoneButton();
            }
        }
    }

    /**
     * Same collapse rule as the direction result, but after a fresh adapter is built it also
     * scrolls so the row at footer count plus shown count sits at the top with zero offset.
     */
    private void onTimeFilterResult(final int resultSize) {
        if (timetableViewModel.filter.getDateType() != 0) {
            return;
        }
        if (threadAdapter != null) {
            if (!threadAdapter.getCollapsed() && threadAdapter.applyCollapse(false)) {
                if (threadAdapter.getFooterCount() == 0) {
                    showGoneButton();
                }
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(
                        threadAdapter.getFooterCount() + threadAdapter.getShownCount(), 0);
            }
        }
    }

    /**
     * Reports the choice and opens the thread screen. arrivalTime is formatted from
     * StationThreadHelper.getDepartureTime for the form date, while departureTime is the thread's
     * departure string reparsed with the yyyy-MM-dd'T'HH:mm:ss pattern and reformatted as HH:mm.
     * The launch is skipped when the fragment has no context, and arrivalTime is replaced by null
     * when the thread has no departure.
     */
    private void onThreadClicked(View view, StationThread thread) {
        AnalyticsUtil.StationScheduleEvents.reportResultsChoose(
                thread.getUid(), stationForm.getDateType(), false,
                thread.isExpress(), thread.getSubtype());

        String arrivalTime = TimeUtil.formatZonedDateTime(
                StationThreadHelper.getDepartureTime(thread, stationForm.getDate()), 5);
        String departureTime = TimeUtil.formatDateWithPattern(
                TimeUtil.Locale.parseDate(thread.getDeparture(), "yyyy-MM-dd'T'HH:mm:ss"), "HH:mm");
        Context context = getContext();
        if (context != null)
        TripThreadActivity.startForStation(
                context,
                stationForm.getStation().getEsr(),
                null,
                thread.getUid(),
                thread.getNumber(),
                stationForm.getDate(),
                thread.getSubtype(),
                TrainHelper.getTripTypeTitle(requireContext(), thread.getExpressType()),
                stationForm.getStation().getEsr(),
                thread.getTripStartTime(),
                thread.getDeparture() == null ? null : arrivalTime,
                departureTime,
                "station_search"
        );
    }

    /**
     * The applied flag is ignored; the list is only made visible when the adapter has rows.
     */
    private void onAdapterLoadMore(boolean applied) {
        if (hasAdapterItems()) {
            showResults(true);
        }
    }

    /**
     * Analytics, list visibility and pull-to-refresh change only when the load produced rows; an
     * empty result leaves the screen as the error state left it.
     */
    private void onTimetableLoaded(List<StationThread> response) {
        updateTimetable(response);
        if (hasAdapterItems()) {
            AnalyticsUtil.StationScheduleEvents.reportResults(stationForm.getDateType(),
                    stationForm.getDate(), ScreenUtils.getOrientationName(getActivity()));
            showResults(true);
            swipeRefresh.setEnabled(true);
        }
    }

    /**
     * Handles the view model's status code; it is unboxed for the switch, so a null value would
     * throw. 0 clears the snackbar, 1 and 2 set an error text and event, and 3 shows state 3 for
     * date type 2 or state 2 filled with the form's date text otherwise, then hides the list.
     */
    private void onErrorStateChanged(Integer errorState) {
        setRefreshIndicator(false);

        String textError = null;
        String errorEvent = null;
        switch (errorState) {
            case 0:
                getSnackbarHelper().clear();
                break;
            case 1:
                textError = getString(R.string.error_internet_connection);
                errorEvent = "no_internet";
                break;
            case 2:
                textError = getString(R.string.error_server_unreachable);
                errorEvent = "server_unreachable";
                break;
            case 3:
                if (stationForm.getDateType() == 2) {
                    dataPlaceholder.showState(3);
                } else {
                    String dateString = stationForm.getDateText();
                    dataPlaceholder.showState(2, new String[]{dateString}, null, null);
                }
                showResults(false);
                errorEvent = "no_trips";
                break;
        }

        // Only codes 1 and 2 set text. Without rows the placeholder shows state 4; in both cases a
        // snackbar offers retry and the smart-rate time is saved.
        if (!TextUtils.isEmpty(textError)) {
            if (!hasAdapterItems()) {
                dataPlaceholder.showState(4);
                showResults(false);
            }
            getSnackbarHelper().show(textError, this::onRetryClicked);
            SmartRateDialogFragment.saveLastShownTime();
        }

        if (errorEvent != null) {
            AnalyticsUtil.StationScheduleEvents.reportResultsFail(stationForm.getDateType(),
                    stationForm.getDate(), errorEvent);
        }
    }

    /**
     * Ignored once deep-link extras are being applied, so restored values win over the view
     * model's station.
     */
    private void onStationChanged(Station station) {
        if (!extrasRestoring) {
            stationForm.setStation(station);
        }
    }

    /**
     * Forwards the primary flag to the adapter's stop display; ignored while there is no adapter.
     */
    private void setAdapterLoadingState(final boolean state) {
        if (threadAdapter != null) {
            threadAdapter.setShowStops(state);
        }
    }

    /**
     * The boolean is not read; any emission rebinds all rows.
     */
    private void notifyAdapterChanged(boolean notify) {
        if (threadAdapter != null) {
            threadAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The assignment inside the condition stores loading.first in loadingInProgress on every call;
     * only a true value clears directions and hides day labels.
     */
    private void onLoadingStateChanged(final Pair<Boolean, Boolean> loading) {
        if (loadingInProgress = loading.first) {
            stationForm.clearDirections();
            if (threadAdapter != null) {
                threadAdapter.setShowDays(false);
            }
        }

        // The second value controls the full-screen progress; while it is true pull-to-refresh is
        // disabled.
        if (loading.second) {
            stationForm.clearDirections();
            dataPlaceholder.showProgress();
            swipeRefresh.setEnabled(false);
        } else {
            swipeRefresh.setEnabled(true);
        }
    }

    /**
     * A null argument hides the warning, clears the teasers and sets state 1; teasers marked
     * important get state 2, others state 1.
     */
    private void applyTeasers(TeaserData teasers) {
        updateTeaserMaxHeight();
        stationForm.setWarningVisible(teasers != null && teasers.getTeasers().size() > 0);
        teaserListView.setTeasers(teasers == null ? Collections.emptyList() : teasers.getTeasers());
        teaserListView.setTeaserState(teasers != null && teasers.isImportant() ? 2 : 1);
    }

    /**
     * The expanded teaser may use the space below the collapsing toolbar, for example 1800 - 600 =
     * 1200 px. Returns early when the view does not exist yet.
     */
    private void updateTeaserMaxHeight() {
        View view = getView();
        if (view == null) {
            return;
        }
        int upperOffset = view.getHeight() - collapsingToolbarLayout.getHeight();
        teaserListView.setExpandedMaxHeightPx(upperOffset);
    }

    /**
     * Showing again while the list is already visible returns early, so the placeholder is not
     * hidden twice. Hiding also expands the app bar without animation.
     */
    private void showResults(boolean show) {
        if (recyclerView.getVisibility() == View.VISIBLE && show) {
            return;
        }

        if (show) {
            dataPlaceholder.hide();
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            appBarLayout.setExpanded(true, false);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Changes the indicator only when its state differs from the one asked for.
     */
    private void setRefreshIndicator(final boolean show) {
        if (show) {
            if (!swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(true);
            }
        } else {
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Passes the timetable to the form's direction list first, then, for a non-empty list, either
     * rebuilds or refreshes the adapter; an empty or null list drops the adapter.
     */
    private void updateTimetable(final List<StationThread> timetable) {
        stationForm.setDirections(timetable);
        boolean timetableEmpty = (timetable == null || timetable.isEmpty());
        if (!timetableEmpty) {
            String date = stationForm.getDateAsString();

            // An empty string keeps the comparison below and the log text free of null.
            if (date == null) {
                date = "";
            }
            if (stationForm.getStation() != null) {
                Prefs.setLogTimetableContext(getString(R.string.timetable_report_search_text_format,
                        stationForm.getStation().getEsr(),
                        stationForm.getStation().getTitle(),
                        stationForm.getDirection(),
                        date));
            }

            final int filterType = timetableViewModel.filter.getDateType();
            final String filterDate = timetableViewModel.filter.getDate();
            // Rebuilds when there is no adapter, when the form's date type or date differs from
            // the filter's, or when a new load is in progress. For example, switching the form
            // from type 0 to type 2 builds an all-days adapter.
            if (threadAdapter == null || (filterType != stationForm.getDateType()) || !date.equals(filterDate) || loadingInProgress) {
                if (threadAdapter != null) {
                    threadAdapter.clear();
                }
                // The old decoration is removed before a possible new one is added, so headers are
                // never drawn twice.
                recyclerView.removeItemDecoration(sectionHeaderDecoration);
                timetableViewModel.filter.setDateType(stationForm.getDateType());
                // Types 0, 1 and 3 get a one-day adapter with section headers for the form's date;
                // any other type gets an all-days adapter without decoration.
                switch (timetableViewModel.filter.getDateType()) {
                    case 0:
                    case 1:
                    case 3:
                        threadAdapter = new StationThreadOneDayRecyclerAdapter(requireActivity(),
                                timetable, stationForm.getDate(), false,
                                timetableViewModel.isPreferenceEnabled());
                        sectionHeaderDecoration = new SectionHeaderDecoration<>(
                                (StationThreadOneDayRecyclerAdapter) threadAdapter);
                        recyclerView.addItemDecoration(sectionHeaderDecoration);
                        break;
                    default:
                        threadAdapter = new StationThreadAllDaysRecyclerAdapter(requireActivity(),
                                timetable, timetableViewModel.isPreferenceEnabled());
                        break;
                }
                // Filtering by direction before the adapter is attached routes the result to
                // onTimeFilterResult, which may collapse the list and scroll it.
                threadAdapter.getFilter().filter(stationForm.getDirection(), this::onTimeFilterResult);
                recyclerView.setAdapter(threadAdapter);
                threadAdapter.setOnItemClickListener(this::onThreadClicked);
                threadAdapter.setFilterCallback(this::onAdapterLoadMore);

                // A recent search is stored, with the current time, only for loads flagged as in
                // progress.
                if (loadingInProgress) {
                    timetableViewModel.addRecentSearch(stationForm.getStation().getId(), new Date().getTime());
                }
            } else {
                // The cast relies on a one-day adapter for this date type; headers are recomputed
                // only when the form's day differs from the adapter's.
                if (filterType != 2) {
                    StationThreadOneDayRecyclerAdapter dayAdapter = (StationThreadOneDayRecyclerAdapter) threadAdapter;
                    Date newDate = stationForm.getDate();
                    if (!TimeUtil.isSameDay(dayAdapter.getDate(), newDate)) {
                        dayAdapter.setDate(newDate);
                        sectionHeaderDecoration.invalidateHeaders();
                    }
                }

                // Keeps the adapter and its scroll position, swaps the items and refilters; the
                // result goes to onDirectionFilterResult, which does not scroll.
                threadAdapter.setOriginalItems(timetable);
                threadAdapter.getFilter().filter(stationForm.getDirection(), this::onDirectionFilterResult);
            }
            loadingInProgress = false;

        } else {
            // Dropping the reference makes hasAdapterItems false for later callbacks; the adapter
            // already set on the list is not touched here.
            threadAdapter = null;
        }

        // Runs for empty and non-empty timetables alike, so the indicator stops and the search
        // metric ends after every load.
        setRefreshIndicator(false);
        PerfRecorder.getInstance().stop(PerfMetric.ui.stationTimetableSearch);
    }

    /**
     * Adds the footer only while the fragment is attached. The button is inflated against the
     * fragment view for layout parameters but not attached to it, because the adapter hosts it.
     */
    private void showGoneButton() {
        if (isAdded()) {
            if (showGoneButton == null) {
                showGoneButton = LayoutInflater.from(getActivity())
                        .inflate(R.layout.show_gone_button, (ViewGroup) getView(), false);
            }
            showGoneButton.setOnClickListener(this::onShowGoneButtonClicked);
            threadAdapter.addFooter(showGoneButton);
        }
    }

    /**
     * The shadow follows the teaser list's open state and is refreshed by the teaser's state
     * listener.
     */
    private void updateShadowVisibility() {
        shadowContainerView.setVisibility(teaserListView.isOpen() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_station_timetable;
    }

    /**
     * Reports the snackbar disappearance, flagging when the form is missing or has no station.
     */
    @Override
    public void hideSnackbar() {
        StationFormView formView = stationForm;
        AnalyticsUtil.StationScheduleEvents.reportDisappear(formView == null ||
                formView.hasNoStation());
        super.hideSnackbar();
    }

    /**
     * Reports the appearance after the base class clears it, with the same no-station flag, the
     * reason and the orientation.
     */
    @Override
    public void clearSnackbar(int reason) {
        super.clearSnackbar(reason);
        StationFormView formView = stationForm;
        AnalyticsUtil.StationScheduleEvents.reportAppear(formView == null ||
                formView.hasNoStation(), reason, ScreenUtils.getOrientationName(getActivity()));
    }

    /**
     * Date, time and time-zone changes all end in the same refresh.
     */
    @Override
    public void onDateChanged() {
        onTimeZoneChanged();
    }

    @Override
    public void onTimeChanged() {
        onTimeZoneChanged();
    }

    /**
     * Reapplies the form's quick date and rebinds rows so relative times follow the new clock.
     */
    @Override
    public void onTimeZoneChanged() {
        if (stationForm != null) {
            stationForm.reapplyQuickDate();
        }
        if (threadAdapter != null) {
            threadAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ignores cancelled results and results without data. Request codes come from integer
     * resources and select the station, direction or date branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        if (requestCode == getResources().getInteger(R.integer.request_code_pick_station)) {
            String pickedStationId = data.getStringExtra("extra_station_id");
            // A result without a station id clears the station; otherwise the id is resolved
            // asynchronously through the view model.
            if (pickedStationId != null) {
                timetableViewModel.findStation(pickedStationId, this::applyPickedStation);
            } else {
                stationForm.setStation(null);
            }
        } else if (requestCode == getResources().getInteger(R.integer.request_code_pick_direction)) {
            // A missing position defaults to index 0.
            int index = data.getIntExtra("EXTRA_SELECTED_POSITION", 0);
            String title = data.getStringExtra("EXTRA_SELECTED_TITLE");
            stationForm.setDirection(title, index);
        } else if (requestCode == getResources().getInteger(R.integer.request_code_pick_date)) {
            Date pickedDate = (Date) data.getSerializableExtra("extra_selected_date");
            // Today and tomorrow go to the form's quick choices, any other date to an explicit
            // animated date; a missing date is ignored.
            if (pickedDate != null) {
                if (TimeUtil.Locale.isToday(pickedDate.getTime())) {
                    stationForm.selectTodayAnimated();
                } else if (TimeUtil.Locale.isTomorrow(pickedDate.getTime())){
                    stationForm.selectTomorrow(true);
                } else {
                    stationForm.selectDateAnimated(pickedDate);
                }
            }
        }
    }

    /**
     * Injection must precede creating the view model, since the factory field is filled by inject.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        App.from(requireContext()).getApplicationComponent().inject(this);
        timetableViewModel = new ViewModelProvider(this, timetableViewModelFactory).get(TimetableViewModel.class);
    }

    /**
     * Stores the current station as the last one unless the screen was opened from a thread.
     */
    @Override
    public void onStop() {
        if (!fromThread && stationForm != null && stationForm.getStation() != null) {
            Prefs.setLastStation(stationForm.getStation().getId());
        }
        super.onStop();
    }

    /**
     * Observers use the view lifecycle owner so they stop with the view and are added again when
     * it is recreated.
     */
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        showSnackbar(0);

        timetableViewModel.getSelectedStation().observe(getViewLifecycleOwner(), this::onStationChanged);
        timetableViewModel.getTimetable().observe(getViewLifecycleOwner(), this::onTimetableLoaded);
        timetableViewModel.getTeasers().observe(getViewLifecycleOwner(), this::applyTeasers);
        timetableViewModel.getLoadingState().observe(getViewLifecycleOwner(), this::onErrorStateChanged);
        timetableViewModel.getPrimaryFlag().observe(getViewLifecycleOwner(), this::setAdapterLoadingState);
        timetableViewModel.getSecondaryFlag().observe(getViewLifecycleOwner(), this::notifyAdapterChanged);
        timetableViewModel.getFilterResult().observe(getViewLifecycleOwner(), this::onLoadingStateChanged);

        // These state numbers match the showState calls: 1 when inputs are incomplete, 2 no trains
        // on a date, 3 no trains on any day and 4 a load error. Only state 2 has a button, handled
        // by the placeholder's retry callback.
        DataPlaceholder.StatesConfig statesConfig = new DataPlaceholder.StatesConfig()
                .addState(1, DataPlaceholder.State.create(
                        R.drawable.ic_empty_timetable,
                        R.string.timetable_no_recent,
                        0,
                        0))
                .addState(3, DataPlaceholder.State.create(
                        R.drawable.ic_empty_timetable,
                        R.string.search_no_train_by_station_all_days_text,
                        0,
                        0))
                .addState(2, DataPlaceholder.State.create(
                        0,
                        R.string.search_no_train_by_station_desc_format,
                        0,
                        R.string.search_no_trip_all_days_btn_text))
                .addState(4, DataPlaceholder.State.create(
                        0,
                        R.string.search_error_text,
                        0,
                        0));

        dataPlaceholder.setStatesConfig(statesConfig);
        dataPlaceholder.setCallback(placeholderCallback);

        // Defaults are set on first creation only; a recreated view keeps the form's restored
        // values.
        if (savedInstanceState == null) {
            stationForm.selectTodayAnimated();
            stationForm.setDefaultDirection();
        }

        // The warning icon toggles the teaser list, expanding the app bar before setting state 3
        // so the list is visible.
        stationForm.setStationFormClickListener(new StationFormView.OnStationFormClickListener() {
            @Override
            public void onWarningClicked() {
                AnalyticsUtil.TeasersEvents.reportIconSelect(!teaserListView.isExpanded());
                if (teaserListView.isExpanded()) {
                    teaserListView.setTeaserState(1);
                } else {
                    appBarLayout.setExpanded(true, true);
                    teaserListView.setTeaserState(3);
                }
            }

            @Override
            public void onStationClicked(SearchRowLayout srl, Station station) {
                AnalyticsUtil.StationScheduleEvents.reportSuggestOpen();
                String text = srl.getText();
                String hint = srl.getHint();
                int requestCode = srl.getId();
                // The row's view id serves as the request code when the suggest screen is
                // launched.
                StationSuggestActivity.launch(StationTimetableFragment.this, requestCode, text, hint, true, 2, "suburbs", "from");
            }

            @Override
            public void onDirectionClicked(final List timetable, final int type) {
                DirectionSelectActivity.start(StationTimetableFragment.this, timetable, type);
            }

            // The calendar opens at the date of the first data row, parsed as yyyy-MM-dd, and
            // falls back to the form's date when there are no rows.
            @Override
            public void onDateSelected(Date date) {
                AnalyticsUtil.StationScheduleEvents.reportCalendarOpen();
                StationThread item = null;
                if (threadAdapter != null && threadAdapter.getDataItemCount() > 0) {
                    item = (StationThread) threadAdapter.getItemAt(0);
                }
                Date resultDate = item != null ? TimeUtil.Locale.parseDate(item.getDate(), "yyyy-MM-dd") : date;
                DateSelectActivity.launchForDate(StationTimetableFragment.this, resultDate);
            }
        });

        // Every input change resets teasers, updates the top panel title and informs the view
        // model. When informTimetable is false, the list, the cached timetable and the log context
        // are cleared and placeholder state 1 is shown.
        stationForm.setInputChangeCallback(new StationFormView.StationFormInputChangeCallback() {
            @Override
            public void onInputChanged(boolean informTimetable) {
                Station station = stationForm.getStation();
                String date = stationForm.getDateAsString();
                int dateType = stationForm.getDateType();

                applyTeasers(null);

                topPanel.setDeparture(station == null ? "" : station.getTitle());

                timetableViewModel.onFilterChanged(station, date, dateType, informTimetable);

                if (!informTimetable) {
                    swipeRefresh.setEnabled(false);

                    if (threadAdapter != null) {
                        threadAdapter.clear();
                    }
                    timetableViewModel.clearTimetable();
                    dataPlaceholder.showState(1);
                    Prefs.setLogTimetableContext("");
                }
            }

            // Filters only when an adapter exists and no load is running; during a load the
            // rebuilt adapter applies the direction itself.
            @Override
            public void onDirectionChanged(String direction) {
                if (threadAdapter != null && !loadingInProgress) {
                    Prefs.setLogTimetableContext(getString(R.string.timetable_report_search_text_format,
                            stationForm.getStation().getEsr(),
                            stationForm.getStation().getTitle(),
                            stationForm.getDirection(), stationForm.getDateAsString()));
                    threadAdapter.getFilter().filter(direction, this::onFilterResult);
                }
            }

            // Acts only for date type 0 on a list not yet collapsed. If collapsing applies, the
            // footer is added once; otherwise any existing footer is removed.
            private void onFilterResult(final int resultSize) {
                if (timetableViewModel.filter.getDateType() != 0 || threadAdapter.getCollapsed()) {
                    return;
                }
                if(threadAdapter.applyCollapse(false)) {
                    if (threadAdapter.getFooterCount() == 0) {
                        showGoneButton();
                    }
                } else {
                    threadAdapter.removeFooter(showGoneButton);
                }
            }
        });

        setupAppBar();
        setupRecyclerView();

        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireActivity(), R.color.app_color_accent));
        // Without a date the refresh cannot run, so the indicator is stopped and the gesture
        // disabled.
        swipeRefresh.setOnRefreshListener(() -> {
            if (stationForm.hasDate()) {
                timetableViewModel.reloadRemoteTimetable();
            } else {
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setEnabled(false);
            }
        });

        Bundle args = getArguments();

        fromThread = args != null && args.getBoolean("extra_from_thread");

        // Deep-link arguments are applied on first creation only; otherwise the last stored
        // station, if any, is loaded by code.
        if (fromThread && savedInstanceState == null) {
            handleDeepLink(args);
        } else {
            String lastLoadedStationId = Prefs.getLastStation();
            if (!TextUtils.isEmpty(lastLoadedStationId)) {
                timetableViewModel.loadStationByCode(lastLoadedStationId);
            }
        }

        // Anchors snackbars to the refresh layout.
        getSnackbarHelper().setAnchorView(swipeRefresh);

        // Teaser listeners are set last, after the app bar behavior that reads the teaser's state.
        setupTeaserListeners();
    }

    /**
     * Sets the restoring flag at once but applies the extras in a post to the form, so they run
     * after the work the form has already queued.
     */
    @Override
    public void handleDeepLink(Bundle extras) {
        extrasRestoring = true;
        stationForm.post(() -> applyExtras(extras));
    }

    /**
     * Stores today's date as the visit date each time the fragment becomes visible to the user.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Prefs.setLogTimetableVisitDate(TimeUtil.Locale.getTodayDateString());
        }
    }
}
