/*
 * Runs a trip search between two stations and shows the results. Each valid change to the search
 * form goes through startLoadData, which usually starts a cache loader; when the cache result
 * arrives, its callback starts the network loader, and both results go to setData. setData either
 * reuses the current list adapter or builds a new one based on the date type, then loads
 * departure-station chips when the origin is a meta station. The fields currentFavoriteId,
 * currentDate, directionChanged, isRotated and tripAdapter are shared by these callbacks and
 * decide whether a load starts and whether the adapter is kept. Favorite removal is only marked at
 * first and is committed when the undo snackbar closes without an undo, or in onStop.
 */
package ru.yandex.rasp.ui.main;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.main.trip.DepartureStationsAdapter;
import ru.yandex.rasp.adapter.main.trip.TripAllDaysRecyclerAdapter;
import ru.yandex.rasp.adapter.main.trip.TripBaseRecyclerAdapter;
import ru.yandex.rasp.adapter.main.trip.TripOneDayRecyclerAdapter;
import ru.yandex.rasp.api.RaspResponse;
import ru.yandex.rasp.api.loader.FavoriteUpdateLoader;
import ru.yandex.rasp.api.loader.TripBundle;
import ru.yandex.rasp.api.loader.TripCacheLoader;
import ru.yandex.rasp.api.loader.TripLoader;
import ru.yandex.rasp.base.interfaces.DateTimeChangeListener;
import ru.yandex.rasp.base.loader.RaspLoaderCallbacks;
import ru.yandex.rasp.base.recycler.RecyclerAdapter;
import ru.yandex.rasp.base.recycler.decoration.HorizontalDividerItemDecoration;
import ru.yandex.rasp.base.recycler.decoration.section.SectionHeaderDecoration;
import ru.yandex.rasp.base.ui.RequestFragment;
import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.db.loader.CheckFavoriteLoader;
import ru.yandex.rasp.db.loader.FavoriteLoader;
import ru.yandex.rasp.db.loader.StationsLoader;
import ru.yandex.rasp.db.service.FavoriteService;
import ru.yandex.rasp.db.service.TripDataService;
import ru.yandex.rasp.model.Favorite;
import ru.yandex.rasp.model.RecentSearch;
import ru.yandex.rasp.model.Station;
import ru.yandex.rasp.model.Teasers;
import ru.yandex.rasp.model.Trip;
import ru.yandex.rasp.model.TripResponse;
import ru.yandex.rasp.model.TripSegment;
import ru.yandex.rasp.ui.WidgetTripSearchActivity;
import ru.yandex.rasp.ui.main.interfaces.DeepLinked;
import ru.yandex.rasp.ui.main.view.SearchFormEmptyView;
import ru.yandex.rasp.ui.main.view.SearchRecentEmptyView;
import ru.yandex.rasp.ui.main.view.v2.BaseSearchView;
import ru.yandex.rasp.ui.main.view.v2.SearchRowLayout;
import ru.yandex.rasp.ui.main.view.v2.TripFormView;
import ru.yandex.rasp.ui.search.DateSelectActivity;
import ru.yandex.rasp.ui.search.StationSuggestActivity;
import ru.yandex.rasp.ui.thread.TripThreadActivity;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.preferences.Prefs;
import ru.yandex.rasp.util.ScreenUtils;
import ru.yandex.rasp.util.SnackUtil;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.logger.L;

public class TripSearchFragment extends RequestFragment implements DateTimeChangeListener, DeepLinked {

    public static final String EXTRA_DATE = "extra_esr_date";
    public static final String EXTRA_ESR_DEPARTURE = "extra_esr_departure";
    public static final String EXTRA_ESR_ARRIVAL = "extra_esr_arrival";
    private static final String EXTRA_FAVORITE = "extra_favorite";
    private static final String STATE_DEPARTURE_STATION = "state_departure_station";
    private static final String STATE_CURRENT_DATE = "state_current_date";
    private static final String STATE_CURRENT_FAVORITE_ID = "state_current_favorite_id";
    
    /**
     * Blocks repeated taps on the favorite button. A tap clears it. It is set again when the
     * "added" snackbar is dismissed, when undo is clicked, or when a removal is committed.
     */
    private boolean allowPressButton = true;

    /**
     * Holds "fromId_toId" for the last load that was started, or "" when none. startLoadData
     * compares it to detect a new direction, and onSuccess stamps it on each trip that is sent for
     * storage.
     */
    private String currentFavoriteId = "";
    private SwipeRefreshLayout swipeRefresh;
    private View progress;
    private View topPanel;
    private AppBarLayout appBarLayout;
    private RecyclerView departureStationsRecyclerView;
    private DepartureStationsAdapter departureStationAdapter;
    private ObjectAnimator progressFadeOut;
    private ObjectAnimator listFadeIn;
    private Snackbar addToFavoritesSnack;
    private Snackbar undoSnackbar;
    /**
     * When true, a network error is reported even though cached rows are already shown. A swipe
     * refresh, opening a favorite or clicking the error snackbar sets it. Each network success or
     * error clears it.
     */
    private boolean showError = false;
    private TripFormView searchForm;
    private RecyclerView recyclerView;
    private SearchFormEmptyView emptyView;
    private SearchRecentEmptyView recentEmptyView;
    private TripBaseRecyclerAdapter tripAdapter;
    private View header;
    /**
     * Follows the menu visibility set by the pager, and is forced to true inside the widget
     * activity. The undo snackbar is shown only while this is true.
     */
    private boolean visibleState;
    /**
     * Date type that the current adapter was built for. Type 0 is what the station filter callback
     * treats as the one-day adapter, which has the show-gone header.
     */
    private int currentType;
    private SectionHeaderDecoration<TripOneDayRecyclerAdapter.TripOneDayHeaderViewHolder> dayHeaderDecoration;
    /**
     * Set to true when a new one-day adapter is built and to false when the adapter is reused. The
     * filter callback reads it to decide whether to scroll past departed rows. startLoadData
     * declares a local variable of the same name, which does not change this field.
     */
    private boolean dataChanged;
    private boolean showFavoriteSnackbar;
    private View equalsStationErrorView;
    /**
     * Date string of the last load, or "" if the form's date string was empty or null.
     */
    private String currentDate = "";
    /**
     * True between a change of station pair in startLoadData and the end of the next filter pass.
     * While true, setData cannot reuse the adapter.
     */
    private boolean directionChanged = false;
    /**
     * Starts as true, is set to true again when state is restored, and is cleared by the first
     * input change. While true, the cache loader is joined with initLoader so it keeps its
     * retained result, and the progress view stays hidden.
     */
    private boolean isRotated = true;
    /**
     * Whether the last cache result had a non-empty trip. The favorite id and date are saved only
     * in that case, so after a restore the same inputs do not count as a change.
     */
    private boolean hasLocalData = false;


    /**
     * ESR used by the previous one-day filter pass. A different ESR counts as a change of
     * departure station.
     */
    private String prevDepartureEsr = "";

    /**
     * The favorite is kept in the arguments and applied in onActivityCreated through
     * setTripFromFavorites.
     */
    public static TripSearchFragment newInstance(Favorite trip) {
        TripSearchFragment f = new TripSearchFragment();

        Bundle args = new Bundle();
        args.putSerializable(EXTRA_FAVORITE, trip);
        f.setArguments(args);

        return f;
    }

    @Override
    public int layoutResID() {
        return R.layout.fragment_trip_search_form;
    }

    /**
     * Filters the trip list by the chosen departure ESR and then manages the show-gone header.
     * Callers pass null with -1 to reset the filter when there are no chips.
     */
    private DepartureStationsAdapter.OnStationSelectedListener mStationSelectedListener = new DepartureStationsAdapter.OnStationSelectedListener() {

        @Override
        public void onStationSelected(final String esr, int pos) {
            // A negative position means there is no chip to scroll to, as in the reset call.
            if (pos >= 0) {
                departureStationsRecyclerView.scrollToPosition(pos);
            }
            tripAdapter.getFilter().filter(esr, new Filter.FilterListener() {
                @Override
                public void onFilterComplete(int count) {
                    if (currentType == 0) {
                        final TripOneDayRecyclerAdapter oneDayAdapter = (TripOneDayRecyclerAdapter) tripAdapter;

                        // A null ESR never counts as a change of station, so a reset keeps the
                        // gone-rows state as it was.
                        boolean depStChanged = esr != null && !esr.equals(prevDepartureEsr);

                        // The header is removed in two cases: gone rows are already shown for the
                        // same station, or filterGone(false) returns false. Otherwise the header
                        // is added once. The header view is inflated on first use and reused after
                        // that.
                        if ((oneDayAdapter.isAllGoneShown() && !depStChanged) || !oneDayAdapter.filterGone(false)) {
                            tripAdapter.removeHeader(header);
                        } else {
                            if (tripAdapter.getHeaderCount() == 0) {
                                if (header == null) {
                                    header = LayoutInflater.from(getContext()).inflate(R.layout.show_gone_button, (ViewGroup) getView(), false);
                                }

                                // Tapping the header removes it and shows the departed rows
                                // through filterGone(true).
                                header.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AnalyticsUtil.SearchEvents.showGoneStationClicked();
                                        oneDayAdapter.removeHeader(header);
                                        oneDayAdapter.filterGone(true);
                                    }
                                });
                                tripAdapter.addHeader(header);
                            }
                        }

                        // After new data or a new station, the list scrolls so the first row after
                        // the header and the visible gone rows is at the top. For example, one
                        // header and zero visible gone rows gives position 1.
                        if (dataChanged || depStChanged) {
                            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                            llm.scrollToPositionWithOffset(oneDayAdapter.getHeaderCount() + oneDayAdapter.getVisibleGoneCount(), 0);
                        }
                        prevDepartureEsr = esr;
                    }

                    // Reached after each filter pass, in both modes. It ends the direction change
                    // and restarts the adapter's timed updates.
                    directionChanged = false;
                    tripAdapter.scheduleUpdates();
                }
            });
        }
    };

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String possibleEsr = null;

        // The chip ESR is restored whenever it was saved. The favorite id and date are present
        // only if hasLocalData was true at save time.
        if (savedInstanceState != null) {
            possibleEsr = savedInstanceState.getString(STATE_DEPARTURE_STATION);
            if (savedInstanceState.containsKey(STATE_CURRENT_FAVORITE_ID)) {
                currentFavoriteId = savedInstanceState.getString(STATE_CURRENT_FAVORITE_ID, "");
                currentDate = savedInstanceState.getString(STATE_CURRENT_DATE, "");
                isRotated = true;
            }
        }

        setSnackbarDuration(Snackbar.LENGTH_LONG);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_search_form_trip_list);
        emptyView = (SearchFormEmptyView) view.findViewById(R.id.fragment_search_form_empty_view);
        recentEmptyView = (SearchRecentEmptyView) view.findViewById(R.id.fragment_search_form_recent_empty_view);
        equalsStationErrorView = view.findViewById(R.id.fragment_search_form_equals_station_error);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.fragment_search_form_swipe_to_refresh);
        progress = view.findViewById(R.id.progress);
        topPanel = view.findViewById(R.id.top_panel);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar);
        // verticalOffset is 0 when the bar is fully expanded and -totalScrollRange when it is
        // collapsed, so their sum is the range still visible. The compact top panel appears when
        // that range is at most the panel height and there are no chips. For example, with range
        // 300, offset -260 and panel 56, the sum is 40, which is at most 56, so the panel shows.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (appBarLayout.getTotalScrollRange() + verticalOffset <= getResources().getDimensionPixelSize(R.dimen.trip_top_panel_height)
                        && departureStationAdapter.getItemCount() == 0) {
                    topPanel.setVisibility(View.VISIBLE);
                } else {
                    topPanel.setVisibility(View.GONE);
                }

                // Moves the overlays up by half the visible range so they stay centered in the
                // remaining space. With range 300 fully expanded the shift is -150; fully
                // collapsed it is 0.
                int translateY = -(appBarLayout.getTotalScrollRange() + verticalOffset) / 2;
                progress.setTranslationY(translateY);
                emptyView.setTranslationY(translateY);
                recentEmptyView.setTranslationY(translateY);
                equalsStationErrorView.setTranslationY(translateY);
            }
        });

        departureStationsRecyclerView = (RecyclerView) view.findViewById(R.id.departure_stations);
        departureStationsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        departureStationsRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration(getContext(), R.drawable.list_divider, false));

        departureStationAdapter = new DepartureStationsAdapter(getContext(), possibleEsr);
        departureStationsRecyclerView.setAdapter(departureStationAdapter);
        // Swipe refresh is enabled only when the chip strip is idle and the first item of the
        // layout manager read here is fully visible.
        departureStationsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                swipeRefresh.setEnabled(newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });

        topPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appBarLayout.setExpanded(true, true);
            }
        });
        view.findViewById(R.id.dep_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appBarLayout.setExpanded(true, true);
            }
        });

        departureStationAdapter.setStationSelectedListener(mStationSelectedListener);

        // The widget activity has no pager to report menu visibility, so the fragment is treated
        // as visible from the start.
        if (getActivity() instanceof WidgetTripSearchActivity) {
            visibleState = true;
        }

        searchForm = (TripFormView) view.findViewById(R.id.fragment_search_form_search_form);
        searchForm.setOnTripFormClickListener(new TripFormView.OnTripFormClickListener() {
            @Override
            public void onDepartureArrivalClick(SearchRowLayout target, @Nullable Station excludedStation) {
                StationSuggestActivity.startForResult(TripSearchFragment.this, target.getId(), target.getText(), target.getHint(), null, false);
            }

            @Override
            public void onFavoriteButtonClick() {
                // Does nothing until the form has a favorite-able, valid route and the previous
                // tap has been settled.
                if (!searchForm.isFavoriteEnabled() || !searchForm.isInputValid() || allowPressButton == false) {
                    return;
                }

                allowPressButton = false;

                // Removal is first marked as deleted. The event_remove receiver then shows the
                // undo snackbar, and the removal is committed only when that snackbar closes
                // without an undo.
                if (searchForm.isFavorite()) { // уже в избранном
                    searchForm.setFavoriteButtonState(false);
                    FavoriteService.startMarkAsDeleted(getActivity(), new Favorite(searchForm.getFromStation(), searchForm.getToStation()));
                } else {
                    // Tells the next check-favorite result to show the "added" snackbar once.
                    showFavoriteSnackbar = true;
                    FavoriteService.startAdd(getActivity(), searchForm.getFromStation(), searchForm.getToStation());
                }
            }

            @Override
            public void onCalendarClick(Date date) {
                DateSelectActivity.startForResult(TripSearchFragment.this, date);
            }
        });
        searchForm.setInputChangeCallback(new BaseSearchView.InputChangeCallback() {
            @Override
            public void onInputChange(boolean valid) {
                // Each input change drops the teasers and closes any open "added" snackbar.
                searchForm.setTeasers(null);

                if (addToFavoritesSnack != null) {
                    addToFavoritesSnack.dismiss();
                }
                if (valid) {
                    swipeRefresh.setEnabled(true);
                    // A reload is forced only when the form does not hold a trip yet. Otherwise
                    // startLoadData loads only if the date or direction changed.
                    startLoadData(searchForm.getTrip() == null);
                } else {
                    // Invalid input clears loaders, the list, the favorite state and the logged
                    // search context, and shows the recent-searches empty view.
                    appBarLayout.setExpanded(true, true);
                    destroyLoader();
                    swipeRefresh.setEnabled(false);
                    searchForm.setFavoriteButtonEnabled(false);
                    searchForm.setFavoriteButtonState(false);
                    currentFavoriteId = "";

                    if (tripAdapter != null) {
                        tripAdapter.unscheduleUpdates();
                        tripAdapter.clearAll();
                    }
                    progress.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    setStateEqualsErrorView(false);
                    recentEmptyView.show();
                    Prefs.putLogSearchContext("");
                }
                // After the first input change, later cache loads restart instead of joining a
                // retained loader.
                isRotated = false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tapping the empty view switches the search to all days.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtil.SearchEvents.resultsFailAllDays();
                searchForm.setAllDays();
            }
        });
        initAnimation();
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.app_color_accent));

        // Pull-to-refresh is allowed only when the trip list's first item is fully visible.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                swipeRefresh.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });

        // A refresh with valid input forces a reload and reports errors even when cached rows are
        // shown. With invalid input the spinner is stopped and refresh is disabled.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (searchForm.isInputValid()) {
                    showError = true;
                    startLoadData(true);
                } else {
                    swipeRefresh.setRefreshing(false);
                    swipeRefresh.setEnabled(false);
                }
            }
        });
    }

    /**
     * Fills the form from the bundle. The work is posted to the form's message queue, so it runs
     * after the current pass instead of at once.
     */
    @Override
    public void initializeData(final Bundle bundle) {
        searchForm.post(new Runnable() {
            @Override
            public void run() {
                searchForm.setFromStation((Station) bundle.getSerializable(EXTRA_ESR_DEPARTURE), false);
                searchForm.setToStation((Station) bundle.getSerializable(EXTRA_ESR_ARRIVAL), false);
                searchForm.setDate((Date) bundle.getSerializable(EXTRA_DATE));
            }
        });
    }

    /**
     * Only a timeout, a swipe or replacement by another snackbar commits the removal. An undo click
     * restores the favorite instead.
     */
    private class FavoriteSnackbarCallback extends Snackbar.Callback {
        @Override
        public void onDismissed(Snackbar snackbar, int event) {
            if (event == Snackbar.Callback.DISMISS_EVENT_TIMEOUT || event == Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE
                    || event == Snackbar.Callback.DISMISS_EVENT_SWIPE) {
                completelyRemoveFavorite();
            }
        }
    }

    /**
     * Re-enables the favorite button and tells FavoriteService to carry out the pending removal.
     */
    private void completelyRemoveFavorite() {
        allowPressButton = true;
        FavoriteService.startRemove(getActivity());
    }

    /**
     * Marks the form's error state and shows or hides the same-station error. When the error is
     * shown, the app bar is expanded at once, without animation.
     */
    private void setStateEqualsErrorView(boolean visible) {
        searchForm.setErrorState(visible);
        equalsStationErrorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            appBarLayout.setExpanded(true, false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A favorite passed in the arguments takes precedence. On a fresh start without one, the
        // recent search stored under id 1 pre-fills the form. A database error is only logged.
        if (getArguments() != null && getArguments().containsKey(EXTRA_FAVORITE)) {
            setTripFromFavorites((Favorite) getArguments().getSerializable(EXTRA_FAVORITE));
        } else if (savedInstanceState == null) {
            try {
                RecentSearch recentSearch = OrmDatabaseManager.getInstance().getHelper().getRecentSearchDao().queryForId(1L);
                if (recentSearch != null) {
                    searchForm.setRecentTrip(recentSearch);
                }
            } catch (SQLException e) {
                L.e(e);
            }
        }
        // The date is reset to today only on a fresh start. This also applies after a favorite has
        // been applied.
        if (savedInstanceState == null) {
            searchForm.setToday();
        }

        // In the widget activity, each favorites load triggers the favorite update loader through
        // favoriteTripsLoaderCallback.
        if (getActivity() instanceof WidgetTripSearchActivity) {
            LoaderManager lm = getLoaderManager();
            lm.initLoader(R.id.loader_favorite_trip, null, favoriteTripsLoaderCallback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && data != null) {
            // The station picker returns the id of the form row to fill, so one request code
            // serves both the departure and the arrival row.
            if (requestCode == getResources().getInteger(R.integer.request_code_pick_station)) {
                int viewId = data.getIntExtra("extra_search_result_id", 0);
                Station station = (Station) data.getSerializableExtra("extra_station");
                searchForm.setStation(viewId, station);
            } else if (requestCode == getResources().getInteger(R.integer.request_code_pick_date)) {
                Date date = (Date) data.getSerializableExtra("extra_selected_date");
                searchForm.setDate(date);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both receivers are registered here and unregistered in onStop, so broadcasts reach the
        // fragment only while it is started.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(favoriteServiceReceiver,
                new IntentFilter("event_remove"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(compactSettingsReceiver,
                new IntentFilter("compact_settings"));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            Prefs.putLogSearchVisitDate(TimeUtil.getNow());
        }
    }

    @Override
    public void onStop() {
        // An undo snackbar that is still showing has its removal committed before the receivers
        // are unregistered.
        if (undoSnackbar != null && undoSnackbar.isShown()) {
            completelyRemoveFavorite();
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(favoriteServiceReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(compactSettingsReceiver);
        super.onStop();
    }

    /**
     * Stops the adapter's scheduled updates once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tripAdapter != null) {
            tripAdapter.unscheduleUpdates();
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        visibleState = menuVisible;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The favorite id and date are saved only when cached data was present. Without them, a
        // restored fragment treats the inputs as new and loads again.
        if (hasLocalData) {
            outState.putString(STATE_CURRENT_FAVORITE_ID, currentFavoriteId);
            outState.putString(STATE_CURRENT_DATE, currentDate);
        }

        if (departureStationAdapter.getSelectedStation() != null) {
            outState.putString(STATE_DEPARTURE_STATION, departureStationAdapter.getSelectedStation().getEsr());
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * On a clock change the form, the list rows and, in the widget, the favorites loader are
     * refreshed. onTimeZoneChanged and onDayChange both route here.
     */
    @Override
    public void onTimeSet() {
        if (searchForm != null) {
            searchForm.onSystemTimeSet();
        }

        if (tripAdapter != null) {
            tripAdapter.onTimeSet();
        }

        if (isAdded() && getActivity() instanceof WidgetTripSearchActivity) {
            Loader loader = getLoaderManager().getLoader(R.id.loader_favorite_trip);
            if (loader != null) {
                loader.onContentChanged();
            }
        }
    }

    @Override
    public void onPageSelected(int previousPage) {
        super.onPageSelected(previousPage);
        // The appear event reports whether the form is empty, which page was shown before, and the
        // screen orientation.
        AnalyticsUtil.SearchEvents.appear(searchForm == null || searchForm.isClean(), previousPage, ScreenUtils.getCurrentOrientation(getActivity()));
    }

    @Override
    public void onPageDeselected() {
        AnalyticsUtil.SearchEvents.disappear(searchForm == null || searchForm.isClean());
        super.onPageDeselected();
    }

    @Override
    public void onTimeZoneChanged() {
        onTimeSet();
    }

    @Override
    public void onDayChange() {
        onTimeSet();
    }

    /**
     * Decides whether and how to load. Equal from and to ids show the same-station error instead
     * of loading.
     */
    private void startLoadData(boolean forseReload) {
        if (searchForm.getFromStation().getId().equals(searchForm.getToStation().getId())) {
            searchForm.setFavoriteButtonEnabled(false);
            searchForm.setFavoriteButtonState(false);
            currentFavoriteId = "";
            if (tripAdapter != null) {
                tripAdapter.unscheduleUpdates();
                tripAdapter.clearAll();
            }
            progress.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            recentEmptyView.setVisibility(View.GONE);
            swipeRefresh.setEnabled(false);
            setStateEqualsErrorView(true);

        } else {
            boolean dataChanged;
            // The date counts as changed when the form's date string differs from currentDate. An
            // empty form date counts as changed only if currentDate is not empty. For example, ""
            // against "" gives false.
            if (TextUtils.isEmpty(searchForm.getDateAsString())) {
                if (!TextUtils.isEmpty(currentDate)) {
                    dataChanged = true;
                } else {
                    dataChanged = false;
                }
            } else if (!searchForm.getDateAsString().equals(currentDate)) {
                dataChanged = true;
            } else {
                dataChanged = false;
            }

            directionChanged = false;
            String favId = String.format("%s_%s", searchForm.getFromStation().getId(), searchForm.getToStation().getId());
            // A new station pair tears down both trip loaders, disables the favorite button until
            // the check finishes, and forces a load.
            if (!favId.equals(currentFavoriteId)) {
                destroyLoader();
                currentFavoriteId = favId;
                searchForm.setFavoriteButtonEnabled(false);
                searchForm.setFavoriteButtonState(false);

                directionChanged = true;
                dataChanged = true;
            }

            if (dataChanged || forseReload) {
                // While isRotated is true the progress view is not shown, so restored content is
                // not hidden behind it.
                setProgressVisibility(!isRotated);
                currentDate = searchForm.getDateAsString();
                currentDate =  currentDate == null ? "" : currentDate;

                // A swipe refresh with the same date and direction, after the first input change,
                // goes straight to the network. Every other case reads the cache first, and the
                // cache callback then starts the network load, and it also checks the favorite
                // state.
                if (!forseReload || dataChanged || isRotated) {
                    startLoadFromCache(searchForm.getFromStation(), searchForm.getToStation(), searchForm.getDateAsString());
                    checkFavorite();
                } else {
                    startNetworkLoad(searchForm.getFromStation(), searchForm.getToStation(), searchForm.getDateAsString());
                }
            }
        }
    }

    /**
     * Reuses the update loader if it already exists by marking its content changed. Otherwise it
     * creates the loader.
     */
    private void updateFavorite() {
        LoaderManager lm = getLoaderManager();
        Loader updateLoader = lm.getLoader(R.id.loader_favorite_trip_update);
        if (updateLoader != null) {
            updateLoader.onContentChanged();
        } else {
            lm.initLoader(R.id.loader_favorite_trip_update, null, favoriteUpdateCallbacks);
        }
    }

    private void destroyLoader() {
        // getLoaderManager needs an attached fragment, so nothing is destroyed before attachment.
        if (!isAdded()) {
            return;
        }
        LoaderManager lm = getLoaderManager();
        lm.destroyLoader(R.id.loader_trip);
        lm.destroyLoader(R.id.loader_trip_cache);
        setProgressVisibility(false);
    }

    private void startNetworkLoad(Station departure, Station arrival, String date) {
        if (getActivity() == null || departure == null || arrival == null) {
            return;
        }

        LoaderManager lm = getLoaderManager();
        if (lm != null) {
            // restartLoader drops any earlier network result for this id, so each call fetches
            // fresh data.
            lm.restartLoader(R.id.loader_trip, TripBundle.build(departure, arrival, date), tripLoaderCallbacks);
        }
    }

    private void startLoadFromCache(Station departure, Station arrival, String date) {
        if (getActivity() == null) {
            return;
        }

        LoaderManager lm = getLoaderManager();
        if (lm != null) {
            // Joining with initLoader after a restore delivers the retained cache result instead
            // of reading the cache again.
            if (isRotated) {
                lm.initLoader(R.id.loader_trip_cache, TripBundle.build(departure, arrival, date), tripCacheLoaderCallbacks);
            } else {
                lm.restartLoader(R.id.loader_trip_cache, TripBundle.build(departure, arrival, date), tripCacheLoaderCallbacks);
            }
        }
    }

    private LoaderManager.LoaderCallbacks<TripResponse> tripCacheLoaderCallbacks = new LoaderManager.LoaderCallbacks<TripResponse>() {
        @Override
        public Loader<TripResponse> onCreateLoader(int id, Bundle args) {
            return new TripCacheLoader(getActivity(), args);
        }

        @Override
        public void onLoadFinished(Loader<TripResponse> loader, TripResponse data) {
            // The cache result is applied only while the form is valid. hasLocalData records
            // whether it held any segments.
            if (isAdded() && searchForm != null && searchForm.isInputValid()) {
                hasLocalData = data != null && data.getTrip() != null && !data.getTrip().isEmpty();
                setData(data);
            }
            // The network load starts after every cache result, whether or not that result was
            // applied.
            startNetworkLoad(searchForm.getFromStation(), searchForm.getToStation(), searchForm.getDateAsString());
        }

        @Override
        public void onLoaderReset(Loader<TripResponse> loader) {
            // pass
        }
    };

    private RaspLoaderCallbacks<TripResponse> tripLoaderCallbacks = new RaspLoaderCallbacks<TripResponse>(this) {

        @Override
        public Loader<RaspResponse<TripResponse>> onCreateLoader(int id, Bundle args) {
            return new TripLoader(getActivity(), args);
        }

        // Runs after super. A successful response with no rows shows the empty view with the date
        // text, an error with nothing shown shows the loading error, and a null response with
        // nothing shown shows the same-station message. Any data present shows the list.
        @Override
        public void onLoadFinished(Loader<RaspResponse<TripResponse>> loader, RaspResponse<TripResponse> data) {
            super.onLoadFinished(loader, data);

            if (isAdded()) {
                setRefreshing(false);

                int dateType = searchForm.getDateType();
                Date date = searchForm.getDate();

                if (data != null) {
                    boolean error = data.isError();

                    if (!error) {
                        emptyView.empty(searchForm.getDateText());

                        if (!hasData()) {
                            AnalyticsUtil.SearchEvents.resultsFail(dateType, date, emptyView.getErrorText());
                            setListVisibility(false);
                        } else {
                            AnalyticsUtil.SearchEvents.results(dateType, date,
                                    data.getResult().getTeasers() != null && data.getResult().getTeasers().hasTeasers(),
                                    ScreenUtils.getCurrentOrientation(getActivity()));
                        }
                    } else if (!hasData()) {
                        emptyView.loadingError();
                        setListVisibility(false);
                        AnalyticsUtil.SearchEvents.resultsFail(dateType, date, emptyView.getErrorText());
                    }
                } else if (!hasData()) {
                    emptyView.stationsIdentical();
                    setListVisibility(false);
                }
                if (hasData()) {
                    setListVisibility(true);
                }
            }
        }

        @Override
        public void onSuccess(Loader<RaspResponse<TripResponse>> loader, TripResponse data) {
            // Each fetched trip is stamped with the current fromId_toId and handed to
            // TripDataService.startUpdate, so a later cache read can find it.
            Trip trip = data.getTrip();
            if (trip != null) {
                trip.setFavoriteId(currentFavoriteId);
                TripDataService.startUpdate(getActivity(), trip);
            }
            if (isAdded() && searchForm != null && searchForm.isInputValid()) {
                setData(data);
            }
            showError = false;
        }

        @Override
        public void onError(Loader<RaspResponse<TripResponse>> loader, String message) {
            // The error snackbar is skipped when cached rows are already shown, unless showError
            // asks for it.
            if (showError || !hasData()) {
                super.onError(loader, message);
            }
            showError = false;
        }

        @Override
        public void onErrorSnackClick(Loader<RaspResponse<TripResponse>> loader) {
            // Retrying from the error snackbar shows progress and makes sure the next error is
            // reported.
            setProgressVisibility(true);
            showError = true;
            super.onErrorSnackClick(loader);
        }
    };

    private LoaderManager.LoaderCallbacks<Boolean> checkFavoriteLoaderCallbacks = new LoaderManager.LoaderCallbacks<Boolean>() {
        @Override
        public Loader<Boolean> onCreateLoader(int id, Bundle args) {
            return new CheckFavoriteLoader(getActivity(), args);
        }

        @Override
        public void onLoadFinished(Loader<Boolean> loader, Boolean data) {
            if (isAdded()) {
                // Sets the button to the checked favorite state. When a tap requested it, this
                // also shows the "added" snackbar once; its dismissal re-enables the button.
                searchForm.setFavoriteButtonState(data);
                if (getView() != null && showFavoriteSnackbar) {
                    showFavoriteSnackbar = false;
                    addToFavoritesSnack = SnackUtil.colorBackgroundSnack(SnackUtil.colorBackgroundSnack(Snackbar.make(getView(), R.string.favorites_added, Snackbar.LENGTH_LONG)
                            .setCallback(new Snackbar.Callback() {
                                @Override
                                public void onDismissed(Snackbar snackbar, int event) {
                                    allowPressButton = true;
                                    addToFavoritesSnack = null;
                                }
                            })));

                    SnackUtil.setSnackbarTextColor(addToFavoritesSnack, Color.WHITE);
                    addToFavoritesSnack.show();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Boolean> loader) {
            // pass
        }
    };

    private LoaderManager.LoaderCallbacks<List<Favorite>> favoriteTripsLoaderCallback = new LoaderManager.LoaderCallbacks<List<Favorite>>() {

        @Override
        public Loader<List<Favorite>> onCreateLoader(int i, Bundle bundle) {
            // If the database helper throws, the error is logged and a null loader is returned.
            FavoriteLoader loader = null;
            try {
                loader = new FavoriteLoader(getActivity(), OrmDatabaseManager.getInstance().getHelper().getFavoriteDao());
            } catch (SQLException e) {
                L.e(e);
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<List<Favorite>> loader, List<Favorite> data) {
            // Each favorites result, while attached, makes the favorite update loader run again.
            if (isAdded()) {
                updateFavorite();
            }
        }

        @Override
        public void onLoaderReset(Loader<List<Favorite>> loader) {
            // pass
        }
    };

    private LoaderManager.LoaderCallbacks<List<Station>> stationsLoaderCallbacks
            = new LoaderManager.LoaderCallbacks<List<Station>>() {
        @Override
        public Loader<List<Station>> onCreateLoader(int i, Bundle bundle) {
            return new StationsLoader(getContext(), bundle);
        }

        @Override
        public void onLoadFinished(Loader<List<Station>> loader, List<Station> data) {
            // When there are no stations or the form is invalid, the chips are cleared and the
            // trip filter is reset with a null ESR.
            if (data == null || data.isEmpty() || !searchForm.isInputValid()) {
                departureStationAdapter.clearAll();
                mStationSelectedListener.onStationSelected(null, -1);
            } else {
                // The adapter is told whether the origin is a meta station before it gets the new
                // stations.
                departureStationAdapter.setFromCity(searchForm.getFromStation().isMeta());
                departureStationAdapter.update(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<Station>> loader) {
            departureStationAdapter.clearAll();
        }
    };

    /**
     * The favorite update loader's success, load-finished and error-snack callbacks are all left
     * empty.
     */
    private RaspLoaderCallbacks<Integer> favoriteUpdateCallbacks = new RaspLoaderCallbacks<Integer>(this) {

        @Override
        public Loader<RaspResponse<Integer>> onCreateLoader(int i, Bundle bundle) {
            return new FavoriteUpdateLoader(getActivity());
        }

        @Override
        public void onSuccess(Loader<RaspResponse<Integer>> loader, Integer data) {
            // pass
        }

        @Override
        public void onErrorSnackClick(Loader<RaspResponse<Integer>> loader) {
            // pass
        }

        @Override
        public void onLoadFinished(Loader<RaspResponse<Integer>> loader, RaspResponse<Integer> data) {
            // pass
        }
    };

    private BroadcastReceiver favoriteServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The undo snackbar appears only while the fragment is visible.
            if (visibleState) {
                showUndoSnack();
            }
        }
    };

    /**
     * The undo action puts the favorite back through FavoriteService. Dismissal by timeout, swipe
     * or a newer snackbar commits the removal through FavoriteSnackbarCallback.
     */
    private void showUndoSnack() {
        undoSnackbar = SnackUtil.colorBackgroundSnack(
                Snackbar.make(recyclerView, R.string.favorites_deleted, Snackbar.LENGTH_LONG)
                        .setAction(R.string.favorites_delete_undo, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                allowPressButton = true;
                                searchForm.setFavoriteButtonState(true);
                                FavoriteService.startRestore(getActivity());

                                AnalyticsUtil.FavoritesEvents.unitDeleteCancel();
                            }
                        })
                        .setCallback(new FavoriteSnackbarCallback())
        );

        SnackUtil.setSnackbarTextColor(undoSnackbar, Color.WHITE);
        undoSnackbar.show();
    }

    private BroadcastReceiver compactSettingsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A change to the compact settings rebinds every row of the current adapter.
            if (tripAdapter != null) {
                tripAdapter.notifyDataSetChanged();
            }
        }
    };

    private void checkFavorite() {
        // Any running check is stopped and then restarted for the current pair, so a result from
        // an earlier pair cannot set the button state.
        if (isAdded() && searchForm.getFromStation() != null && searchForm.getToStation() != null) {
            LoaderManager lm = getLoaderManager();
            Loader<Object> loader = lm.getLoader(R.id.loader_favorite_trip_check);
            if (loader != null) {
                loader.stopLoading();
            }
            lm.restartLoader(R.id.loader_favorite_trip_check, CheckFavoriteLoader.args(searchForm.getFromStation(), searchForm.getToStation()),
                    checkFavoriteLoaderCallbacks);
        }
    }

    /**
     * The progress view fades out from 250 ms to 750 ms while the list fades in from 500 ms to
     * 1000 ms, so the two overlap by 250 ms.
     */
    private void initAnimation() {
        progressFadeOut = ObjectAnimator.ofFloat(progress, "alpha", new float[]{1f, 0f});
        progressFadeOut.setDuration(500);
        listFadeIn = ObjectAnimator.ofFloat(recyclerView, "alpha", new float[]{0f, 1f});
        listFadeIn.setDuration(500);
        listFadeIn.setStartDelay(500);
        progressFadeOut.setStartDelay(250);
    }

    private void setListVisibility(boolean visible) {
        // The favorite button is enabled exactly when the list is shown.
        searchForm.setFavoriteButtonEnabled(visible);
        // A list that is already visible keeps its state, so the fade animation does not replay on
        // every update.
        if (recyclerView.getVisibility() == View.VISIBLE && visible) {
            return;
        }
        if (visible) {
            setStateEqualsErrorView(false);
            recentEmptyView.hide();
            emptyView.hide();
            recyclerView.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
            recyclerView.setAlpha(0f);
            progress.setAlpha(1f);
            progressFadeOut.start();
            listFadeIn.start();
        } else {
            // With no rows, the app bar is expanded and the empty view replaces the progress view
            // and the list.
            appBarLayout.setExpanded(true, false);
            setProgressVisibility(false);
            setStateEqualsErrorView(false);
            recentEmptyView.hide();
            emptyView.show();
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The spinner state is changed only when it differs from the requested one.
     */
    private void setRefreshing(boolean isRefreshing) {
        if (isRefreshing) {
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
     * Showing progress hides every other content view. The alpha is reset to 1 because the
     * fade-out animation may have left it at 0.
     */
    private void setProgressVisibility(boolean visibility) {
        if (visibility) {
            setStateEqualsErrorView(false);
            recentEmptyView.hide();
            emptyView.hide();
            recyclerView.setVisibility(View.GONE);
        }
        progress.setVisibility(visibility ? View.VISIBLE : View.GONE);
        progress.setAlpha(1f);
    }

    private void setData(@Nullable TripResponse data) {
        // An empty response drops the adapter reference and clears the chips, but leaves the
        // adapter the RecyclerView already holds.
        if (data == null || data.getTrip() == null || data.getTrip().isEmpty()) {
            tripAdapter = null;
            departureStationAdapter.clearAll();
        } else {
            String dataDate;
            {
                if (data.getTrip().getDate() == null) {
                    dataDate = "";
                } else {
                    dataDate = data.getTrip().getDate();
                }
            }

            // Logs "departure,arrival,date" as the search context. The item-click handler adds
            // this context to its exception message.
            Prefs.putLogSearchContext(getString(R.string.comma_string_3,
                    data.getTrip().getDepartureStationId(), data.getTrip().getArrivalStationId(), dataDate));

            // The adapter is kept when the date type and the date string match and the direction
            // did not change. In that case only its segments are replaced.
            boolean reuseAdapter =
                    tripAdapter != null && currentType == searchForm.getDateType()
                            && dataDate.equals(currentDate) && !directionChanged;

            if (reuseAdapter) {
                searchForm.setTrip(data.getTrip());

                dataChanged = false;
                tripAdapter.updateOriginalValues(data.getTrip().getSegments());
            } else {

                if (tripAdapter != null) {
                    tripAdapter.clearItems();
                    tripAdapter.unscheduleUpdates();
                }

                Trip trip = data.getTrip();

                Teasers teasers = data.getTeasers();
                searchForm.setTrip(trip);
                searchForm.setTeasers(teasers);

                recyclerView.removeItemDecoration(dayHeaderDecoration);
                currentType = searchForm.getDateType();

                // Types 0, 1 and 3 build a one-day adapter with segments sorted by departure and
                // section headers. Any other type builds the all-days adapter, which has no header
                // decoration.
                switch (currentType) {
                    case 0:
                    case 1:
                    case 3:
                        Comparator<TripSegment> comparator = new Comparator<TripSegment>() {
                            @Override
                            public int compare(TripSegment lhs, TripSegment rhs) {
                                return lhs.getDeparture().compareTo(rhs.getDeparture());
                            }
                        };

                        Collections.sort(trip.getSegments(), comparator);

                        tripAdapter = new TripOneDayRecyclerAdapter(getActivity(), trip.getDate());
                        // Marks this as new data so the next filter pass scrolls past the header
                        // and the gone rows.
                        dataChanged = true;
                        tripAdapter.updateOriginalValues(trip.getSegments());
                        dayHeaderDecoration = new SectionHeaderDecoration<>((TripOneDayRecyclerAdapter) tripAdapter);
                        recyclerView.addItemDecoration(dayHeaderDecoration);
                        break;
                    default:
                        tripAdapter = new TripAllDaysRecyclerAdapter(getActivity(), trip);
                }
                recyclerView.setAdapter(tripAdapter);
                tripAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener<TripSegment>() {
                    @Override
                    public void onItemClick(View v, TripSegment item) {
                        AnalyticsUtil.SearchEvents.resultsChoose(item.getUid(), searchForm.getDateType(),
                                item.inPast(), item.isCanceled(), item.isExpress());
                        // A NullPointerException while opening the thread screen is thrown again
                        // with a cause that names the stations, the date and the logged search
                        // context.
                        try {
                            TripThreadActivity.start(getActivity(), searchForm.getTrip().getDepartureStationId(),
                                    searchForm.getTrip().getArrivalStationId(), item.getUid(), item.getNumber(),
                                    searchForm.getDate(), item.getSubtype());
                        } catch (NullPointerException ex) {
                            String text = (searchForm.getFromStation() == null ? "null" : searchForm.getFromStation().getTitle())
                                    + (searchForm.getToStation() == null ? ", null" : ", " + searchForm.getToStation().getTitle()) + ", "
                                    + searchForm.getDateAsString() + "//" + Prefs.getLogSearchContext();
                            ex.initCause(new Throwable(text));
                            throw ex;
                        }
                    }
                });
            }
            // Runs after both a reuse and a rebuild, so the chips always follow the newest
            // segments.
            loadDepartureStations(data.getTrip().getSegments());
        }

        setRefreshing(false);

        if (hasData()) {
            setListVisibility(true);
        }
    }

    private void loadDepartureStations(final List<TripSegment> segments) {
        boolean isMeta = searchForm.getFromStation().isMeta();
        // A non-meta origin needs no chips, so the chips are cleared and the filter is reset to
        // show all segments.
        if (segments == null || segments.isEmpty()) {
            departureStationAdapter.clearAll();
        } else if (!isMeta) {
            departureStationAdapter.clearAll();
            mStationSelectedListener.onStationSelected(null, -1);
        } else {
            // Collects the distinct departure ESRs in first-seen order. If any segment has a null
            // ESR, the stations are not loaded.
            final ArrayList<String> esrs = new ArrayList<>();
            for (TripSegment ts : segments) {
                if (!esrs.contains(ts.getFrom())) {
                    esrs.add(ts.getFrom());
                }
            }
            if (!esrs.contains(null)) {
                final LoaderManager lm = getLoaderManager();
                lm.restartLoader(R.id.loader_departure_stations, StationsLoader.args(esrs),
                        stationsLoaderCallbacks);
            }
        }
    }

    private boolean hasData() {
        // True when an adapter exists and holds at least one unfiltered segment, whatever the
        // current filter shows.
        return tripAdapter != null && tripAdapter.getOriginalValuesSize() > 0;
    }

    /**
     * Does nothing before the view exists. Otherwise it fills the form from the favorite and makes
     * sure network errors are reported.
     */
    public void setTripFromFavorites(Favorite favorite) {
        if (searchForm != null) {
            showError = true;
            searchForm.setFavoriteTrip(favorite);
        }
    }
}
