/*
 * Runs a search screen for trips between two stations on a chosen date. Input from TripFormView
 * goes through onSearchFormInputChanged, which compares it with the last* snapshot fields and
 * forwards it to SearchViewModel. The view model's LiveData streams (trip data, load errors,
 * favorites, teasers, ads, tips, route actions, recent searches) are observed in onViewCreated and
 * rendered into a RecyclerView, a filter strip, a warning line, a placeholder and a buy-tickets
 * button. updateTrips rebuilds the adapter and its item decorations only when the date type, the
 * date string or the station pair changed; otherwise it swaps items in place. Recent searches take
 * over the list in transfer mode, which pins the app bar and turns off swipe refresh, and for date
 * type 0 segment states stream in from TripStateInteractor.
 */
package ru.yandex.rasp.ui.main.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.main.filter.FiltersAdapter;
import ru.yandex.rasp.adapter.main.filter.SearchFilter;
import ru.yandex.rasp.adapter.main.trip.TripAllDaysRecyclerAdapter;
import ru.yandex.rasp.adapter.main.trip.TripBaseRecyclerAdapter;
import ru.yandex.rasp.adapter.main.trip.TripOneDayRecyclerAdapter;
import ru.yandex.rasp.api.subscribeNotifications.SubscribeNotificationInfoResponse;
import ru.yandex.rasp.base.interfaces.DateTimeChangeListener;
import ru.yandex.rasp.base.recycler.HeaderFooterRecyclerAdapter;
import ru.yandex.rasp.base.recycler.decoration.DividerItemDecoration;
import ru.yandex.rasp.base.recycler.decoration.HorizontalDividerItemDecoration;
import ru.yandex.rasp.base.recycler.decoration.section.SectionHeaderDecoration;
import ru.yandex.rasp.base.ui.RequestFragment;
import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.data.model.Favorite;
import ru.yandex.rasp.data.model.RecentSearch;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.Teaser;
import ru.yandex.rasp.data.model.Trip;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.interactors.TeaserInteractor;
import ru.yandex.rasp.interactors.TripData;
import ru.yandex.rasp.interactors.TripStateInteractor;
import ru.yandex.rasp.model.SegmentStates;
import ru.yandex.rasp.model.aeroexpress.AeroexpressInfo;
import ru.yandex.rasp.model.filter.FilterItem;
import ru.yandex.rasp.model.filter.FilterItemElement;
import ru.yandex.rasp.model.helpers.StationThreadHelper;
import ru.yandex.rasp.model.helpers.TrainHelper;
import ru.yandex.rasp.model.helpers.TripSegmentHelper;
import ru.yandex.rasp.model.tariffs.FilterData;
import ru.yandex.rasp.model.trip.ITripEmbeddedItem;
import ru.yandex.rasp.model.trip.ITripItem;
import ru.yandex.rasp.model.trip.TripSegmentItem;
import ru.yandex.rasp.navigation.ITripSearchRouter;
import ru.yandex.rasp.navigation.NotificationRouter;
import ru.yandex.rasp.perf.PerfMetric;
import ru.yandex.rasp.perf.PerfRecorder;
import ru.yandex.rasp.ui.info.view.BuyTicketsButtonView;
import ru.yandex.rasp.ui.main.interfaces.DeepLinked;
import ru.yandex.rasp.ui.main.view.DataPlaceholder;
import ru.yandex.rasp.ui.main.view.TeaserListView;
import ru.yandex.rasp.ui.main.view.v2.SearchRowLayout;
import ru.yandex.rasp.ui.main.view.v2.TripFormView;
import ru.yandex.rasp.ui.onboarding.TipType;
import ru.yandex.rasp.ui.onboarding.TipsDialog;
import ru.yandex.rasp.ui.onboarding.TipsManager;
import ru.yandex.rasp.ui.search.DateSelectActivity;
import ru.yandex.rasp.ui.search.StationSuggestActivity;
import ru.yandex.rasp.ui.subscribeNotifications.FavoriteAddWithSubscriptionDialogFragment;
import ru.yandex.rasp.ui.thread.TripThreadActivity;
import ru.yandex.rasp.ui.tickets.FillPersonalDataActivity;
import ru.yandex.rasp.ui.view.LoadingState;
import ru.yandex.rasp.ui.view.LoadingStateView;
import ru.yandex.rasp.ui.view.SmartRateDialogFragment;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.ScreenUtils;
import ru.yandex.rasp.util.ServerSettingsInteractor;
import ru.yandex.rasp.util.SnackUtil;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.ZoneManager;
import ru.yandex.rasp.util.am.PassportInteractor;
import ru.yandex.rasp.util.nativead.AdViewBinder;
import ru.yandex.rasp.util.nativead.NativeAdData;
import ru.yandex.rasp.util.preferences.Prefs;
import ru.yandex.rasp.util.rx.Objects;
import ru.yandex.rasp.util.tipsanchor.TripSearchTipsAnchorCalc;

import timber.log.Timber;

/**
 * Date and time ticks arrive through DateTimeChangeListener and deep-link extras through
 * DeepLinked. Order URLs from sellable segments come in through TripSegmentSellingListener. Most
 * search state lives in the view model; the fields below mirror what the screen last rendered.
 */
public class TripSearchFragment extends RequestFragment implements DateTimeChangeListener, DeepLinked,
    TripSegmentSellingListener {

    /**
     * Three hours, which is 10,800,000 ms. showRecentSearches fills the form with the newest
     * recent search only when the saved last search date lies within this distance of now, whether
     * it is before or after now.
     */
    private static final long RECENT_TRIP_WINDOW_MS = TimeUnit.HOURS.toMillis(3L);
    /**
     * Holds a favorite passed to showFavoriteTrip before ButterKnife bound the form.
     * onViewStateRestored applies it and then clears it.
     */
    @Nullable
    private Favorite pendingFavorite;
    /**
     * Set when a fresh one-day adapter is built, so that applyFilter scrolls to the first actual
     * segment. It is cleared when updateTrips only swaps items into an existing adapter.
     */
    private boolean pendingScroll;
    /**
     * True when the station pair differs from the last rendered one. It makes updateTrips rebuild
     * the adapter even when date type and date string match, and applyFilter clears it once the
     * new data is applied.
     */
    private boolean inputChanged;
    /**
     * True while recent searches fill the list. It stops onAppBarOffsetChanged from moving the top
     * panel, and it makes the clearing branch of onSearchFormInputChanged return early.
     */
    private boolean transferMode;
    /**
     * Comes from deep-link extras or from saved state. When true, deep-link stations are not
     * applied and showRecentSearches always shows the recent list instead of filling in the newest
     * entry.
     */
    private boolean forceRecent;

    // bottom shadow under app bar
    @BindView
    View appBarBottomShadow;

    @BindView
    AppBarLayout appBarLayout;

    @BindView
    BuyTicketsButtonView buyTicketButton;

    @BindView
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView
    DataPlaceholder dataPlaceholder;

    /**
     * Inflated on first need and then reused. applyFilter adds it as the only header of a one-day
     * adapter when departed segments are hidden, and onShowGoneClicked or applyFilter removes it
     * again.
     */
    @Nullable
    private View showGoneButton;

    @Nullable
    private Snackbar favoriteAddedSnack;

    @BindView
    RecyclerView filterRecyclerView;

    @Nullable
    private Snackbar favoriteDeletedSnack;

    @Nullable
    private View adHeaderView;

    @BindView
    View infoContainer;

    /**
     * Exists only for one-day adapters. It is removed and rebuilt together with dividerDecoration
     * whenever updateTrips recreates the adapter, and both are removed when recent searches
     * replace the list.
     */
    @Nullable
    private SectionHeaderDecoration<TripOneDayRecyclerAdapter.TripOneDayHeaderViewHolder> sectionHeaderDecoration;

    @Nullable
    private DividerItemDecoration dividerDecoration;

    /**
     * Created in setupRecycler. It is used for the scroll to the first actual segment and handed
     * to TripSearchTipsAnchorCalc, so setupRecycler must run before that calculator is built.
     */
    private TripSearchLayoutManager layoutManager;

    @BindView
    LoadingStateView loadingStateView;

    /**
     * This field and the other non-bound service fields below are filled by the App component's
     * inject call in onViewCreated, and nothing may read them earlier.
     */
    public SearchViewModelFactory viewModelFactory;

    public PassportInteractor passportInteractor;

    public ZoneManager zoneManager;

    public NotificationRouter notificationRouter;

    TipsManager tipsManager;

    ServerSettingsInteractor serverSettingsInteractor;

    @BindView
    RecyclerView recyclerView;

    TeaserInteractor teaserInteractor;

    @BindView
    TripFormView searchForm;

    @BindView
    View shadowContainerView;

    @BindView
    SwipeRefreshLayout swipeRefresh;

    private TripSearchTipsAnchorCalc tipsAnchorCalc;

    @BindView
    TeaserListView teaserListView;

    @BindView
    View topPanel;

    @BindView
    TextView topPanelArrival;

    @BindView
    TextView topPanelDeparture;

    @Nullable
    private TripBaseRecyclerAdapter tripAdapter;

    private FiltersAdapter filtersAdapter;

    private SearchViewModel viewModel;

    @BindView
    TextView warningView;

    /**
     * Built in each onViewCreated against the fragment's own lifecycle, using the injected
     * settings and teaser interactors.
     */
    private TripStateInteractor tripStateInteractor;

    /**
     * The segment state stream that segmentsObserver is currently attached to. It is kept so that
     * observeSegments and stopObservingSegments can detach the observer first, which means at most
     * one stream feeds the adapter.
     */
    @Nullable
    private LiveData<Pair<SegmentStates, TeaserData>> segmentStatesLiveData;

    /**
     * Restored from saved state and handed once to the next adapter that updateTrips creates, then
     * cleared so that later rebuilds start collapsed.
     */
    @Nullable
    private String expandedTransferUid;

    private boolean smartRateShown = false;
    /**
     * Snapshot of the input the result list was last built for. The value -1 and the empty strings
     * mean nothing has been built yet, so the next trip data rebuilds the adapter;
     * showRecentSearches resets them to these values.
     */
    private int lastDateType = -1;
    @NonNull
    private String lastFavoriteId = "";
    @NonNull
    private String lastDateAsString = "";
    @NonNull
    private String lastFilterText = "";
    /**
     * False while an add or remove favorite request is pending. requestFavoriteSync ignores taps
     * until onFavoriteStateChanged sets it back, so one tap makes one request.
     */
    private boolean favoriteStateReady = true;
    /**
     * Set by onFragmentShown and onFragmentHidden. tipObserver shows a tip dialog only while this
     * is true.
     */
    private boolean screenActive = false;
    private final ITripSearchRouter router = new TripSearchRouter(this);

    @Nullable
    LiveData<Rect> tipTargetLiveData = null;

    @NonNull
    private Observer<Rect> tipObserver = new Observer<Rect>() {
        // Shows a tip only when there is a rectangle, a current tip type, an active screen and an
        // attached fragment. An anchor update that arrives while the screen is hidden is dropped,
        // not queued.
        @Override
        public void onChanged(@Nullable Rect targetRect) {
            TipType tipType = viewModel.getTipType().getValue();
            if (targetRect != null
                && tipType != null
                && screenActive
                && isAdded()) {
                TipsDialog.newInstance(tipType, targetRect).show(getParentFragmentManager(), "TipsDialog");
            }
        }
    };

    @NonNull
    private Snackbar.Callback addFavoriteCallback = new Snackbar.Callback() {
        // Clearing the reference stops onSearchFormInputChanged from dismissing a snackbar that
        // has already finished.
        @Override
        public void onDismissed(Snackbar transientBottomBar, int event) {
            favoriteAddedSnack = null;
        }
    };

    @NonNull
    private Snackbar.Callback deleteFavoriteCallback = new Snackbar.Callback() {
        @Override
        public void onDismissed(final Snackbar snackbar, final int event) {
            favoriteDeletedSnack = null;
            // Clicking the undo action, calling dismiss() from code (as onSearchFormInputChanged
            // and requestFavoriteSync do) and being replaced by another snackbar all fall through
            // to the default branch, so they do not confirm the deletion here.
            switch (event) {
                // swiped away or timed out without undo: confirm the deletion
                case Snackbar.Callback.DISMISS_EVENT_SWIPE:
                case Snackbar.Callback.DISMISS_EVENT_TIMEOUT:
                    viewModel.confirmFavoriteDelete();
                    break;
                default:
                    // do nothing
                    break;
            }
        }
    };

    @NonNull
    private DividerItemDecoration.DecorationChecker decorationChecker
        = new DividerItemDecoration.DecorationChecker() {
        @Override
        public boolean hasDivider(int position) {
            if (tripAdapter == null) {
                return true;
            }
            if (position < tripAdapter.getHeaderCount()
                || position >= tripAdapter.getItemCount() - tripAdapter.getFooterCount()) {
                return false;
            }
            ITripItem item = tripAdapter.getTripItem(position);
            // Items that are not segments keep their divider. Only segments that report
            // isTransferSegment lose it.
            return !(item instanceof TripSegmentItem) || !((TripSegmentItem) item).getSegment().isTransferSegment();
        }
    };

    @NonNull
    private DataPlaceholder.Callback placeholderCallback = new DataPlaceholder.Callback() {
        @Override
        public void onHide() {
            searchForm.setErrorState(false);
        }

        @Override
        public void onStateShown(int id, boolean fromUser, boolean animation) {
            appBarLayout.setExpanded(true, false);
            recyclerView.setVisibility(View.GONE);
            if (id == 2) {
                searchForm.setErrorState(true);
            } else {
                searchForm.setErrorState(false);
            }
        }

        @Override
        public void onButtonClick(int id, boolean animation) {
            searchForm.switchToAllDays();
        }
    };
    @NonNull
    private final Observer<Pair<SegmentStates, TeaserData>> segmentsObserver =
        new Observer<Pair<SegmentStates, TeaserData>>() {
            @Override
            public void onChanged(@Nullable Pair<SegmentStates, TeaserData> states) {
                Timber.d("Segments Update");
                if (states != null) {
                    updateTeasers(states.second);
                    ((TripOneDayRecyclerAdapter) tripAdapter).setSegmentStates(states.first);
                }
                if (!viewModel.shouldTrackSegments()) {
                    stopObservingSegments();
                }
            }
        };

    /**
     * Calls setRefreshing only when the wanted state differs from the current one.
     */
    private void setSwipeRefreshing(boolean refreshing) {
        if (refreshing) {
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
     * Called on resume with the time of the last pause, and it has an effect only while the form
     * shows today. If the current day check passes for the pause time, the date is reset; if the
     * pause happened on another day, for example before midnight with a resume after it,
     * selectToday(false) is called instead.
     */
    private void applyTimestampToForm(long timestamp) {
        if (!searchForm.isTodaySelected()) {
            return;
        }
        boolean sameDay = TimeUtil.Locale.isCurrentDay(timestamp);
        if (sameDay) {
            searchForm.resetDate();
        } else {
            searchForm.selectToday(false);
        }
    }

    private void expandAppBar(View view) {
        appBarLayout.setExpanded(true, true);
    }

    @Override
    @LayoutRes
    public int getLayoutRes() {
        return R.layout.fragment_trip_search_form;
    }

    private void showFavoriteSubscriptionDialog(@NonNull SubscribeNotificationInfoResponse subscribeData) {
        FavoriteAddWithSubscriptionDialogFragment.FavoriteAddWithSubscriptionConfig config =
            new FavoriteAddWithSubscriptionDialogFragment.FavoriteAddWithSubscriptionConfig(
                subscribeData, buildFavoriteTitle());
        FavoriteAddWithSubscriptionDialogFragment.newInstance(config).show(
            getParentFragmentManager(),
            "FavoriteAddWithSubscriptionDialogFragment"
        );
    }

    /**
     * verticalOffset runs from 0 when the app bar is fully expanded down to minus the total scroll
     * range when it is collapsed, so scrollRange is the distance still left to collapse. Example:
     * with a range of 300, an offset of -280 and a transferHeight of 56, scrollRange is 20, so the
     * panel moves by -20 and its alpha is 1 - 0.4·20/56 ≈ 0.857. From a scrollRange of 56 upward,
     * the panel sits at -56 with alpha 0.6.
     */
    private void onAppBarOffsetChanged(int transferHeight,
                                       AppBarLayout appBarLayout,
                                       int verticalOffset) {
        if (transferMode) {
            return;
        }
        int scrollRange = appBarLayout.getTotalScrollRange() + verticalOffset;
        float resultTopPanelOffset =
            scrollRange >= transferHeight ? -transferHeight : -scrollRange;
        float newAlpha = 1 + 0.4F * resultTopPanelOffset / transferHeight;
        topPanel.setTranslationY(resultTopPanelOffset);
        topPanel.setAlpha(newAlpha);
        // This is integer arithmetic before the float conversion, so the placeholder moves by half
        // the remaining range, rounded toward zero. A remaining range of 21 gives -10.
        float y = -(appBarLayout.getTotalScrollRange() + verticalOffset) / 2;
        dataPlaceholder.setTranslationY(y);
        // When the app bar is fully collapsed, the teaser list is put back into state 1.
        if (scrollRange == 0 && teaserListView.isShowing()) {
            teaserListView.setState(1);
        }
    }

    /**
     * Nothing is shown when getUserVisibleHint is false. Otherwise the snackbar offers undo
     * through onUndoFavoriteDelete, deleteFavoriteCallback confirms on a swipe or a timeout, and
     * SnackUtil adjusts its duration.
     */
    private void showFavoriteDeletedSnack(@Nullable Boolean undoEnabled) {
        if (!getUserVisibleHint()) {
            return;
        }
        favoriteDeletedSnack = SnackUtil.applyStyle(Snackbar.make(swipeRefresh,
            R.string.favorites_deleted, Snackbar.LENGTH_LONG)
            .setAction(R.string.favorites_delete_undo, (v) -> onUndoFavoriteDelete(v))
            .addCallback(deleteFavoriteCallback));
        SnackUtil.applyDuration(favoriteDeletedSnack, -1);
        favoriteDeletedSnack.show();
    }

    private void expandAppBarFromInfo(View view) {
        appBarLayout.setExpanded(true, true);
    }

    /**
     * The filter strip and the info container become visible together, and refreshLayoutState then
     * settles the shadows, the buy button and the teaser height.
     */
    private void showFilters(@NonNull List<FilterItem> filterItems) {
        filtersAdapter.setFilterItems(filterItems);
        filterRecyclerView.setVisibility(View.VISIBLE);
        infoContainer.setVisibility(View.VISIBLE);
        refreshLayoutState();
    }

    /**
     * Each update call returns whether it changed the form. The results are OR-ed together, so
     * applyInput runs once, and only if a station or the date actually changed. A missing or past
     * date selects all days, a date that TimeUtil finds to be today selects today, and any later
     * date is selected as it is.
     */
    private void applyExtrasToForm(Bundle args) {
        boolean isUpdated = false;
        Station arrivalStation = (Station) args.getSerializable("extra_esr_arrival");
        isUpdated |= searchForm.updateFromStation(
            (Station) args.getSerializable("extra_esr_departure"),
            false
        );
        isUpdated |= searchForm.updateToStation(arrivalStation, false);

        Date date = (Date) args.getSerializable("extra_esr_date");

        if (date == null || TimeUtil.Locale.isPast(date.getTime())) {
            isUpdated |= searchForm.selectAllDays(false);
        } else {
            boolean isToday = TimeUtil.Locale.isToday(date.getTime());
            if (isToday) {
                isUpdated |= searchForm.selectToday(false);
            } else {
                isUpdated |= searchForm.selectDate(date, false);
            }
        }
        if (isUpdated) {
            searchForm.applyInput();
        }
    }

    /**
     * Showing a warning also shows the shared info container. hideWarning hides that container
     * only when the filter strip is hidden as well.
     */
    private void showWarning(@StringRes int resId) {
        warningView.setText(resId);
        warningView.setVisibility(View.VISIBLE);
        infoContainer.setVisibility(View.VISIBLE);
        refreshLayoutState();
    }

    /**
     * Called on each trip delivery for date type 0. A new LiveData comes from the interactor every
     * time, so the observer is detached from the old one first. The fragment, not the view
     * lifecycle, is the owner, so delivery follows the fragment's own started state.
     */
    private void observeSegments(@NonNull Trip trip) {
        // remove current subscription (if any)
        if (segmentStatesLiveData != null) {
            segmentStatesLiveData.removeObserver(segmentsObserver);
        }
        if (viewModel.shouldTrackSegments()) {
            segmentStatesLiveData = tripStateInteractor.observeStates(
                trip,
                searchForm.getFromStation(),
                searchForm.getToStation(),
                viewModel.getStatesRequest()
            );
            // (re)subscribe LiveData
            segmentStatesLiveData.observe(this, segmentsObserver);
        } else {
            stopObservingSegments();
        }
    }

    /**
     * The reference is kept after detaching, and calling removeObserver again later does nothing.
     * The interactor's own work is stopped as well.
     */
    private void stopObservingSegments() {
        if (segmentStatesLiveData != null) {
            segmentStatesLiveData.removeObserver(segmentsObserver);
        }
        tripStateInteractor.stop();
    }

    private void updateLoadingState() {
        // expand the loading state view when the buy ticket button is hidden
        loadingStateView.setExpanded(buyTicketButton.getVisibility() == View.GONE);
    }

    /**
     * Runs 500 ms after updateBuyTicketButton posts it, so it checks the current trip data again.
     * The data may have changed during the delay. When tickets can be bought, it also places the
     * ad footer or the divider footer under the list.
     */
    private void showBuyTicketsIfAvailable() {
        TripData data = viewModel.getTripData().getValue();
        if (data != null && data.canBuyTickets()) {
            buyTicketButton.setVisibility(View.VISIBLE);
            updateLoadingState();
            addAdHeader();
        }
    }

    @Override
    public void onTimeChanged() {
        refreshTime();
    }

    @Override
    public void onDateChanged() {
        refreshTime();
    }

    /**
     * Marks the screen inactive, which blocks tip dialogs and pauses the view model's active work,
     * and reports the form's state before the base class handles hiding.
     */
    @Override
    public void onFragmentHidden() {
        screenActive = false;
        viewModel.setActive(false);
        AnalyticsUtil.SearchEvents.reportScreenHidden(searchForm.getAnalyticsState());
        super.onFragmentHidden();
    }

    /**
     * The base class runs first. Analytics gets the page index and the screen size, and only then
     * are the screen and the view model marked active.
     */
    @Override
    public void onFragmentShown(int fragmentIndex) {
        super.onFragmentShown(fragmentIndex);
        AnalyticsUtil.SearchEvents.reportScreenShown(searchForm.getAnalyticsState(), fragmentIndex,
            ScreenUtils.getScreenSize(getActivity()));
        screenActive = true;
        viewModel.setActive(true);
    }

    /**
     * searchForm is null until ButterKnife binds the view, so a favorite that arrives earlier is
     * parked in pendingFavorite.
     */
    public void showFavoriteTrip(@NonNull Favorite favorite) {
        if (searchForm != null) {
            searchForm.setFavoriteTrip(favorite);
            appBarLayout.setExpanded(true, false);
        } else {
            pendingFavorite = favorite;
        }
    }

    @Override
    public void openOrderUrl(@NonNull String orderUrl) {
        // The tips manager is told before the browser intent starts.
        Timber.d("Open order url: orderUrl = %s", orderUrl);
        tipsManager.onOrderUrlOpened();
        Uri uri = Uri.parse(orderUrl);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Collapses expanded teasers and scrolls the filter strip to the tapped chip; a negative
     * position skips the scroll. The search description is saved before the view model applies the
     * filter.
     */
    public void onFilterSelected(@NonNull FilterItemElement filter, int id, int position) {
        if (teaserListView.isExpanded()) {
            teaserListView.setState(1);
        }
        if (position >= 0) {
            filterRecyclerView.scrollToPosition(position);
        }
        saveSearchState();
        viewModel.selectFilter(filter, id);
    }

    @Override
    public void refreshTime() {
        searchForm.updateTime();
        if (tripAdapter != null) {
            tripAdapter.refreshTimes();
        }
    }

    /**
     * Gives the expanded teaser list the height left below the toolbar, the shadow container and
     * the visible info container. Example: a root of 1800 px, a toolbar of 400, a shadow of 20 and
     * an info container of 100 give 1280. When the info container is hidden, its height counts as
     * 0 and the bottom-offset flag is set. It is posted so the heights are measured first.
     */
    private void updateTeaserListSize() {
        View view = getView();
        if (view == null) {
            return;
        }
        int infoHeight = infoContainer.getVisibility() == View.VISIBLE ? infoContainer.getHeight() : 0;
        teaserListView.setExpandedMaxHeightPx(view.getHeight() - collapsingToolbarLayout.getHeight()
            - shadowContainerView.getHeight() - infoHeight);
        teaserListView.setVisibleExpandedBottomOffset(infoHeight <= 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Cancelled results and results without data are ignored for all three request codes.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Resources res = context.getResources();

        // Station and date request codes come from resources. The code 1000 is the one set on
        // TripActionDialogFragment as its target request code.
        if (requestCode == res.getInteger(R.integer.request_code_pick_station)) {
            // The request id is the row id that onStationClick passed, and it tells the form which
            // row the station belongs to.
            int requestId = data.getIntExtra("extra_search_result_id", 0);
            Station station = (Station) data.getSerializableExtra("extra_station");
            // Picking a station while the recent list is shown leaves transfer mode first.
            // Otherwise onSearchFormInputChanged would return early and the new input would not
            // clear the list.
            if (station != null && transferMode) {
                setTransferModeEnabled(false);
            }
            searchForm.setStation(requestId, station);
        } else if (requestCode == res.getInteger(R.integer.request_code_pick_date)) {
            Date selectedDate = (Date) data.getSerializableExtra("extra_selected_date");
            searchForm.onDateSelected(selectedDate);
        } else if (requestCode == 1000) {
            // An empty message shows nothing.
            String message = data.getStringExtra("extra_result_message");
            if (TextUtils.isEmpty(message)) {
                return;
            }
            // show the result message of TripActionDialogFragment
            final Snackbar snackbar = SnackUtil.applyStyle(Snackbar.make(swipeRefresh,
                message, Snackbar.LENGTH_LONG));
            SnackUtil.applyDuration(snackbar, -1);
            snackbar.show();
        }
    }

    /**
     * Opens personal-data entry only when a trip is loaded and there is either aeroexpress info or
     * selling is turned on in Prefs. The current filter's key, tariff type and tariff class are
     * passed along so the order matches what is on screen.
     */
    @OnClick
    public void onBuyTicketClicked() {
        TripData data = viewModel.getTripData().getValue();
        AeroexpressInfo aeroexpressInfo = data == null ? null : data.getAeroexpressInfo();
        if ((data != null ? data.getTrip() : null) != null && (aeroexpressInfo != null || Prefs.isSellingEnabled())) {
            SearchFilter filter = data.getFilter();
            FillPersonalDataActivity.start(
                requireActivity(),
                searchForm.getDateAsString(),
                data.getTrip().getDepartureStationId(),
                data.getTrip().getArrivalStationId(),
                data.getTrip().getId(),
                null,
                new FilterData(filter.getFilterKey(), filter.getTariffType(), filter.getTariffClass()),
                "trip_search_screen"
            );
            AnalyticsUtil.AeroexpressSellingEvents.reportBuyButtonClick(
                searchForm.getFromStation().getRaspCode(), searchForm.getToStation().getRaspCode(),
                searchForm.getDate());
        }
    }

    /**
     * With an incomplete form, the spinner is stopped and pull-to-refresh is turned off.
     * onSearchFormInputChanged turns it back on once valid input arrives.
     */
    private void onRefreshRequested() {
        if (searchForm.isFilled()) {
            viewModel.refresh();
        } else {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.setEnabled(false);
        }
    }

    /**
     * Opens the thread screen for a tapped segment. Transfer segments and items that are not
     * segments are ignored. Departure strings use the pattern yyyy-MM-dd'T'HH:mm:ss, so a
     * departure ending in T08:05:00 gives a departureTime of 08:05.
     */
    private void onSegmentClicked(final Trip trip, View view, ITripItem item) {
        if (!(item instanceof TripSegmentItem)) {
            return;
        }

        TripSegment segment = ((TripSegmentItem) item).getSegment();
        if (segment.isTransfer()) {
            // transfer segments do not open the thread screen
            return;
        }

        AnalyticsUtil.SearchEvents.reportSegmentClick(segment.getUid(),
            searchForm.getDateType(),
            trip.getDepartureStationId(),
            trip.getArrivalStationId(),
            TripSegmentHelper.getTransportType(segment),
            false,
            segment.hasType());
        String threadDate = TimeUtil.formatDate(StationThreadHelper.getThreadDate(segment, searchForm.getDate()), 5);
        String departureTime = TimeUtil.format(
            TimeUtil.Locale.parseDate(segment.getDeparture(), "yyyy-MM-dd'T'HH:mm:ss"),
            "HH:mm"
        );
        // The full codes of the form's stations are preferred, and the trip's station ids are the
        // fallback.
        String from = searchForm.getFromStation() != null ? searchForm.getFromStation().getFullRaspCode()
            : trip.getDepartureStationId();
        String to = searchForm.getToStation() != null ? searchForm.getToStation().getFullRaspCode()
            : trip.getArrivalStationId();
        try {
            TripThreadActivity.start(
                requireActivity(),
                segment.getFrom(),
                segment.getTo(),
                segment.getUid(),
                segment.getNumber(),
                TimeUtil.Locale.parseDate(segment.getDeparture(), "yyyy-MM-dd'T'HH:mm:ss"),
                segment.getSubtype(),
                TrainHelper.getExpressName(requireContext(), segment.getExpressType()),
                segment.getThreadStartTime(),
                segment.getDeparture(),
                segment.getArrival(),
                segment.getUid(),
                from,
                to,
                trip.getId(),
                threadDate,
                departureTime,
                "trip_search"
            );
        } catch (NullPointerException e) {
            // A NullPointerException while building the launch is rethrown with an added cause
            // that holds the station titles, the date string and the saved search debug info, so
            // that state appears in the stack trace.
            String params = "" + (searchForm.getFromStation() == null
                ? "null" : searchForm.getFromStation().getTitle())
                + (searchForm.getToStation() == null
                ? ", null" : ", " + searchForm.getToStation().getTitle())
                + ", " + searchForm.getDateAsString() + "//" + Prefs.getSearchDebugInfo();
            e.initCause(new Throwable(params));
            throw e;
        }
    }

    /**
     * Opens the action dialog for a long-pressed or action-tapped segment. It needs a form date, a
     * segment that is not a transfer and a filled form.
     */
    private void onSegmentActionRequested(final Trip trip, View view, ITripItem item, int flags) {
        if (!(item instanceof TripSegmentItem)) {
            return;
        }

        TripSegment segment = ((TripSegmentItem) item).getSegment();

        Date date = searchForm.getDate();

        if (date == null) {
            return;
        }

        if (segment.isTransfer()) {
            // action are disabled for transfer segment
            return;
        }

        if (!searchForm.isFilled()) {
            return;
        }
        // Analytics reports this as a segment click and then as the action dialog being shown.
        tipsManager.onTripActionShown();

        AnalyticsUtil.SearchEvents.reportSegmentClick(segment.getUid(),
            searchForm.getDateType(),
            trip.getDepartureStationId(),
            trip.getArrivalStationId(),
            TripSegmentHelper.getTransportType(segment),
            false,
            segment.hasType());

        AnalyticsUtil.SearchEvents.reportActionDialogShown();

        // показ диалога с доп. опциями для нитки
        final TripActionDialogFragment dialog = TripActionDialogFragment.newInstance(
            segment.getUid(), segment.getTripId(), segment.getDeparture(), date);
        // The target fragment with code 1000 sends the dialog's result message back to
        // onActivityResult, which shows it in a snackbar.
        dialog.show(getParentFragmentManager(), "TripActionDialogFragment");
        dialog.setTargetFragment(this, 1000);
    }

    /**
     * Restores the favorite in the view model; the delete snackbar's callback sees the action
     * event and does not confirm.
     */
    private void onUndoFavoriteDelete(View view) {
        viewModel.undoFavoriteDelete();
        AnalyticsUtil.FavoritesEvents.reportUndoDelete();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            forceRecent = savedInstanceState.getBoolean("state_force_recent");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause time is stored in the view model, so it survives view recreation and onResume
        // can tell whether the day changed.
        viewModel.setPauseTime(TimeUtil.Locale.currentTime());
        viewModel.setActive(false);
    }

    @Override
    public void onResume() {
        // After applying the day change, every row is rebound so that content that depends on time
        // is drawn again.
        super.onResume();
        applyTimestampToForm(viewModel.getPauseTime());
        viewModel.setActive(true);
        refreshAdapter();
    }

    /**
     * The expanded transfer is saved only when results exist. smartRateShown and forceRecent are
     * saved every time.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (tripAdapter != null) {
            outState.putString("state_expanded_transfer_uid", tripAdapter.getExpandedTransferUid());
        }
        outState.putBoolean("state_smart_rate_show", smartRateShown);
        outState.putBoolean("state_force_recent", forceRecent);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        Timber.d("onStop");
        // A delete snackbar still on screen when the fragment stops is taken as accepted. Its
        // callback confirms only on a swipe or a timeout, so this covers leaving the screen.
        if (favoriteDeletedSnack != null && favoriteDeletedSnack.isShown()) {
            viewModel.confirmFavoriteDelete();
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        // Order matters here. Injection comes before any use of the injected fields, binding comes
        // before any view access, and every setup step comes before the view model is observed,
        // because the observers render into those views straight away.
        super.onViewCreated(view, savedInstanceState);
        App.get(requireContext()).getComponent().inject(this);

        ButterKnife.bind(this, view);

        if (savedInstanceState != null) {
            smartRateShown = savedInstanceState.getBoolean("state_smart_rate_show");
            expandedTransferUid = savedInstanceState.getString("state_expanded_transfer_uid", null);
        } else {
            // On a fresh start the form's date is reset. After recreation, the form keeps the date
            // from its restored state.
            searchForm.resetDate();
        }

        setFragmentIndex(0);

        tripStateInteractor = new TripStateInteractor(getLifecycle(), serverSettingsInteractor, teaserInteractor);

        setupPlaceholder();
        setupSearchForm();
        setupAppBar();
        setupFilters();
        setupTeaserList();
        setupRecycler();

        // It needs the layout manager created in setupRecycler, so it is built after that step.
        tipsAnchorCalc = new TripSearchTipsAnchorCalc(
            getResources(),
            view,
            recyclerView,
            layoutManager,
            searchForm
        );

        // Scoped to the fragment, so the view model and its LiveData outlive view recreation, and
        // the observers below receive the latest values again.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SearchViewModel.class);
        observeViewModel();

        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireActivity(), R.color.app_color_accent));
        swipeRefresh.setOnRefreshListener(this::onRefreshRequested);

        infoContainer.setOnClickListener(this::expandAppBarFromInfo);
    }

    private void observeViewModel() {
        // Every stream is observed with the view lifecycle owner, so observers end with the view
        // and are added again on the next onViewCreated.
        viewModel.getNativeAd().observe(getViewLifecycleOwner(), this::onAdLoaded);

        viewModel.getFavoriteState().observe(getViewLifecycleOwner(), this::onFavoriteStateChanged);

        viewModel.getTripData().observe(getViewLifecycleOwner(), this::onTripDataReceived);

        viewModel.getTeaserData().observe(getViewLifecycleOwner(), this::updateTeasers);

        viewModel.getRecentSearches().observe(getViewLifecycleOwner(), this::showRecentSearches);

        viewModel.getLoadError().observe(getViewLifecycleOwner(), this::handleLoadState);

        viewModel.getUpdatedSegments().observe(getViewLifecycleOwner(), this::updateSegments);

        viewModel.getTipType().observe(getViewLifecycleOwner(), this::observeTips);

        viewModel.getLoadingState().observe(getViewLifecycleOwner(), this::applyLoadingState);

        viewModel.getPlaceholderVisibility().observe(getViewLifecycleOwner(), this::onPlaceholderVisibilityChanged);

        viewModel.getRouteAction().observe(getViewLifecycleOwner(), this::onRouteAction);

        viewModel.getFavoriteDeleted().observe(getViewLifecycleOwner(), this::showFavoriteDeletedSnack);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Applying it after the base class restores view state means the favorite replaces
        // whatever the form restored.
        if (pendingFavorite != null) {
            searchForm.setFavoriteTrip(pendingFavorite);
            pendingFavorite = null;
        }
    }

    @Override
    public void onDeepLink(Bundle extras) {
        // forceRecent is overwritten on every deep link. When it is set, the stations and date in
        // the extras are ignored.
        forceRecent = extras.getBoolean("extra_force_recent");
        if (forceRecent) {
            return;
        }
        // Posted to the form, so the extras are applied after the work already queued on the UI
        // thread.
        searchForm.post(() -> applyExtrasToForm(extras));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Timber.d("setUserVisibleHint");
        // Records when results were last seen, but only when the page becomes visible with trips
        // loaded.
        if (isVisibleToUser && hasTrips()) {
            Prefs.setLastResultsShownTime(System.currentTimeMillis());
        }
    }

    /**
     * A button text together with a filled form shows the button. Otherwise it is hidden and the
     * loading view expands.
     */
    private void updateBuyTicketButton(@NonNull TripData data) {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        String buttonText = data.getBuyButtonText(context);
        if (buttonText != null && searchForm.isFilled()) {
            ViewGroup.LayoutParams layoutParams = buyTicketButton.getLayoutParams();
            // The regular button gets width 0 and is sized by its parent's layout rules; the small
            // variant gets a fixed dimension.
            layoutParams.width = !data.isSmallButton()
                ? 0
                : getResources().getDimensionPixelOffset(R.dimen.buy_tickets_button_small_width);
            buyTicketButton.setLayoutParams(layoutParams);
            buyTicketButton.setButtonText(buttonText);
            // The button becomes visible only after the 500 ms delay.
            buyTicketButton.postDelayed(this::showBuyTicketsIfAvailable, 500L);
            AnalyticsUtil.AeroexpressSellingEvents.reportBuyButtonShown(
                searchForm.getFromStation().getRaspCode(), searchForm.getToStation().getRaspCode(),
                searchForm.getDate());
            return;
        }
        buyTicketButton.setVisibility(View.GONE);
        updateLoadingState();
    }

    /**
     * Exactly one of the two shadows shows. It is the container shadow when teasers show or the
     * info container is visible, and the app bar shadow otherwise. Expanded teasers hide the buy
     * button.
     */
    private void refreshLayoutState() {
        boolean shadowVisible = teaserListView.isShowing() || infoContainer.getVisibility() == View.VISIBLE;
        shadowContainerView.setVisibility(shadowVisible ? View.VISIBLE : View.GONE);
        appBarBottomShadow.setVisibility(shadowVisible ? View.GONE : View.VISIBLE);
        if (teaserListView.isExpanded()) {
            buyTicketButton.setVisibility(View.GONE);
        } else {
            TripData data = viewModel.getTripData().getValue();
            if (data != null) {
                updateBuyTicketButton(data);
            }
        }
        // Posted so the teaser size is computed after the visibility changes above have been laid
        // out.
        teaserListView.post(this::updateTeaserListSize);
    }

    /**
     * Codes 1 and 2 set error text and code 3 shows a placeholder. Each of these codes skips the
     * rating prompt and is reported to analytics. Any other code only stops the refresh spinner.
     */
    private void handleLoadState(@NonNull Integer errorCode) {
        setSwipeRefreshing(false);

        String errorText = null;
        String errorType = null;

        switch (errorCode) {
            case 1:
                errorText = getString(R.string.error_internet_connection);
                SmartRateDialogFragment.skipShow();
                errorType = "no_internet";
                break;
            case 3:
                // For date type 2 the placeholder is state 4. Other date types get state 3 with
                // the form's date text filled in.
                if (searchForm.getDateType() == 2) {
                    dataPlaceholder.showState(4);
                } else {
                    dataPlaceholder.showFormattedState(3, new String[] {searchForm.getDateText()}, null, null);
                }
                updateResultsVisibility(false);
                SmartRateDialogFragment.skipShow();
                errorType = "no_trips";
                break;
            case 2:
                errorType = "server_unreachable";
                errorText = getString(R.string.error_server_unreachable);
                SmartRateDialogFragment.skipShow();
                break;
            default:
                //do nothing
        }

        // For connection and server errors, a placeholder replaces the list only when no trips are
        // loaded. Results that are already shown stay, with the error shown in the loading view.
        if (!TextUtils.isEmpty(errorText)) {
            if (!hasTrips()) {
                dataPlaceholder.showState(5);
                updateResultsVisibility(false);
            }
            loadingStateView.setErrorState(errorText);
            loadingStateView.setVisibility(View.VISIBLE);
        }

        if (errorType != null) {
            AnalyticsUtil.SearchEvents.reportSearchError(searchForm.getDateType(), searchForm.getDate(), errorType);
        }
    }

    /**
     * The info container is hidden only when the warning is also gone; hideWarning applies the
     * mirror rule.
     */
    private void hideFilters() {
        filtersAdapter.clearItems();
        filterRecyclerView.setVisibility(View.GONE);
        if (warningView.getVisibility() == View.GONE) {
            infoContainer.setVisibility(View.GONE);
            appBarBottomShadow.setVisibility(View.VISIBLE);
        }
        refreshLayoutState();
    }

    /**
     * Ignores taps when the form can't toggle, isn't filled or a previous request is pending. The
     * form's current flag decides between removing and adding.
     */
    private void requestFavoriteSync() {
        if (!searchForm.canToggleFavorite() || !searchForm.isFilled() || !favoriteStateReady) {
            return;
        }
        if (searchForm.isFavorite()) {
            favoriteStateReady = false;
            viewModel.removeFavorite(
                searchForm.getFromStation(),
                searchForm.getToStation()
            );
        } else {
            favoriteStateReady = false;
            viewModel.addFavorite(
                searchForm.getFromStation(),
                searchForm.getToStation()
            );
            // Adding while a delete snackbar is showing dismisses it by code, so its callback does
            // not confirm the delete.
            if (favoriteDeletedSnack != null) {
                favoriteDeletedSnack.dismiss();
            }
        }
    }

    /**
     * Called only when updateTrips rebuilds the adapter, so refreshes of the same search do not
     * insert again. Zones load after the insert completes.
     */
    private void saveRecentSearch() {
        DaoProvider.getInstance()
            .recentSearchDao()
            .insert(new RecentSearch(searchForm.getFromStation().getId(),
                searchForm.getToStation().getId(), new Date().getTime()), this::loadZoneIfNeeded);
    }

    private void onFavoriteStateChanged(@Nullable Boolean favoriteState) {
        // A null state counts as not a favorite. Any state update makes the button tappable again.
        boolean actualFavoriteState = favoriteState != null && favoriteState;
        Timber.d("onFavoriteStateChanged %s", favoriteState);

        favoriteStateReady = true;
        searchForm.setFavoriteButtonState(actualFavoriteState);
    }

    @NonNull
    private String buildFavoriteTitle() {
        return getString(
            R.string.favorites_stations_format,
            searchForm.getFromStation().getTitle(),
            searchForm.getToStation().getTitle()
        );
    }

    /**
     * getItemCount includes header and footer views.
     */
    private boolean hasTrips() {
        return tripAdapter != null && tripAdapter.getItemCount() > 0;
    }

    private void applyLoadingState(@NonNull LoadingState state) {
        // Any other loading state leaves the view as it is.
        switch (state) {
            case STATE_NONE:
                loadingStateView.setNoneState();
                break;
            case STATE_LOADING:
                loadingStateView.setLoadingState();
                break;
            case STATE_DONE:
                loadingStateView.setDoneState();
                break;
            default:
                break;
        }
    }

    private void hideWarning() {
        warningView.setText(null);
        warningView.setVisibility(View.GONE);
        if (filterRecyclerView.getVisibility() == View.GONE) {
            infoContainer.setVisibility(View.GONE);
            appBarBottomShadow.setVisibility(View.VISIBLE);
        }
        refreshLayoutState();
    }

    /**
     * A null ad removes the list's footers and forgets the ad view. Otherwise a new view is bound
     * and placed through refreshAdHeader.
     */
    private void onAdLoaded(@Nullable NativeAdData nativeAdData) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (nativeAdData == null) {
            removeAdapterHeaders();
            adHeaderView = null;
        } else {
            adHeaderView = AdViewBinder.bind(context, nativeAdData);
            refreshAdHeader();
        }
    }

    private void setupFilters() {
        filtersAdapter = new FiltersAdapter(getContext());
        filtersAdapter.setOnFilterClickListener(this::onFilterSelected);
        // Filters scroll horizontally in one row, with dividers between chips.
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        filterRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration(getContext(), R.drawable.list_divider, false));
        filterRecyclerView.setAdapter(filtersAdapter);
    }

    /**
     * An empty or missing list does nothing. Example: a last search 2 hours ago falls within the
     * 3-hour window, so the newest entry fills the form; a last search 4 hours ago shows the
     * recent list instead. Math.abs also accepts a saved date up to 3 hours ahead of now.
     */
    private void showRecentSearches(@Nullable List<RecentSearchInfo> recentSearches) {
        Timber.d("onRecentSearchesReceived, recentSearches = %s", recentSearches);
        if (recentSearches == null || recentSearches.isEmpty()) {
            return;
        }
        Date lastSearch = TimeUtil.Locale.parseDate(Prefs.getLastSearchDate(), "yyyy-MM-dd HH:mm:ss.SSSZ");
        boolean showRecentSearch =
            !forceRecent && lastSearch != null
                && Math.abs(System.currentTimeMillis() - lastSearch.getTime()) <= RECENT_TRIP_WINDOW_MS;
        if (showRecentSearch) {
            Timber.d("show first element");
            searchForm.setRecentTrip(recentSearches.get(0));
        } else {
            Timber.d("show recentSearchesAdapter");
            // Results are cleared and the snapshot is reset, so the next trip data always builds a
            // new adapter.
            viewModel.clearResults();
            lastDateType = -1;
            lastFavoriteId = "";
            lastDateAsString = "";
            lastFilterText = "";

            HeaderFooterRecyclerAdapter<RecentSearchInfo> adapter = new RecentSearchesAdapter(
                getContext(), recentSearches, this::setTransferModeEnabled, searchForm);
            TextView header = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_recent_searches_header, null);
            adapter.addHeader(header);
            // The result decorations are removed because the recent searches adapter doesn't use
            // them. The fields keep their values until updateTrips replaces them.
            recyclerView.removeItemDecoration(sectionHeaderDecoration);
            recyclerView.removeItemDecoration(dividerDecoration);
            recyclerView.setAdapter(adapter);
            // Transfer mode pins the app bar and turns off refresh while the recent list is
            // showing.
            setTransferModeEnabled(true);
            searchForm.onRecentSearchesShown();
            updateLoadingState();
            AnalyticsUtil.RecentSearchEvents.reportShown(recentSearches.size());
        }
    }

    private void setupPlaceholder() {
        // Placeholder ids used elsewhere: 1 is for an incomplete form, 2 for equal stations, 3 for
        // no trips on a given date with an all-days button and a description formatted with the
        // date, 4 for no trips on all days, and 5 for a load error with nothing shown.
        DataPlaceholder.StatesConfig config = new DataPlaceholder.StatesConfig()
            .add(1,
                DataPlaceholder.State.create(R.drawable.ic_recent_search, R.string.search_no_recent_trip, 0, 0))
            .add(2,
                DataPlaceholder.State.create(R.drawable.ic_sad_face, R.string.station_select_equals_error, 0, 0))
            .add(4,
                DataPlaceholder.State.create(R.drawable.ic_recent_search, R.string.search_no_trip_all_days_text, 0, 0))
            .add(3,
                DataPlaceholder.State.create(
                    0, R.string.search_no_trip_desc_format, 0, R.string.search_no_trip_all_days_btn_text))
            .add(5, DataPlaceholder.State.create(0, R.string.search_error_text, 0, 0));
        dataPlaceholder.setStatesConfig(config);
        dataPlaceholder.setCallback(placeholderCallback);
    }

    /**
     * Unknown actions are ignored. The subscription dialog opens only when the payload has the
     * expected response type.
     */
    private void onRouteAction(@NonNull Pair<RouteAction, Object> actionAndData) {
        RouteAction action = actionAndData.first;
        Object data = actionAndData.second;
        switch (action) {
            case OPEN_SMART_RATE:
                router.openSmartRate();
                break;
            case OPEN_FAVORITE_ADD_WITH_NOTIFICATION_DIALOG:
                if (data instanceof SubscribeNotificationInfoResponse) {
                    showFavoriteSubscriptionDialog((SubscribeNotificationInfoResponse) data);
                }
                break;
            case SHOW_MESSAGE_ABOUT_FAVORITE_ADD:
                favoriteAddedSnack = SnackUtil.applyStyle(Snackbar.make(swipeRefresh,
                    R.string.favorites_added, Snackbar.LENGTH_LONG)
                    .addCallback(addFavoriteCallback));
                SnackUtil.applyDuration(favoriteAddedSnack, -1);
                favoriteAddedSnack.show();
                break;
            default:
                //do nothing
        }
    }

    private void setupRecycler() {
        layoutManager = new TripSearchLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        // Starting to drag the list puts expanded teasers back into state 1.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                    && teaserListView.isExpanded()) {
                    teaserListView.setState(1);
                }
            }
        });
    }

    /**
     * Filter items are applied even without an adapter. The rest runs only when an adapter exists,
     * and the show-gone header logic runs only for date type 0.
     */
    private void applyFilter(@NonNull SearchFilter filter) {
        applyFilterItems(filter.getFilterItems());
        if (tripAdapter == null) {
            return;
        }
        String filterText = filter.getFilterKey();
        int count = tripAdapter.getDataItemCount();
        if (lastDateType == 0) {
            TripOneDayRecyclerAdapter tripAdapter = ((TripOneDayRecyclerAdapter) this.tripAdapter);
            final boolean filterHasChanged = filterText != null && !filterText.equals(lastFilterText);
            final boolean hasHiddenSegments = tripAdapter.isGoneSegmentsShown();
            // If gone segments are already shown and the filter key is unchanged, the header is
            // removed without calling showGoneSegments. Otherwise showGoneSegments(false) runs,
            // and if it returns false the header is also removed. If it returns true, the button
            // is added, but only when there is no header yet.
            if (hasHiddenSegments && !filterHasChanged
                || !tripAdapter.showGoneSegments(false)) {
                this.tripAdapter.removeHeader(showGoneButton);
            } else if (this.tripAdapter.getHeaderCount() == 0) {
                if (showGoneButton == null) {
                    showGoneButton = LayoutInflater.from(getContext())
                        .inflate(R.layout.show_gone_button, (ViewGroup) getView(), false);
                }
                showGoneButton.setOnClickListener((v) -> onShowGoneClicked(tripAdapter, v));
                this.tripAdapter.addHeader(showGoneButton);
            }

            // Example: with 1 header and a first actual position of 5, the list scrolls so that
            // row 6 is at the top.
            if (pendingScroll || filterHasChanged) {
                layoutManager.scrollToPositionWithOffset(
                    tripAdapter.getHeaderCount() + tripAdapter.getFirstActualPosition(),
                    0
                );
            }
            lastFilterText = filterText;
        }
        inputChanged = false;
        // Fewer than 3 data items drop the footers. This matches refreshAdHeader, which adds the
        // ad only from 3 items up.
        if (count < 3) {
            removeAdapterHeaders();
        }
        updateResultsVisibility(count > 0);
        // An empty result shows state 4 unless a placeholder, such as the one set by
        // handleLoadState, is already showing.
        if (count == 0 && !dataPlaceholder.isShown()) {
            dataPlaceholder.showState(4);
        }
    }

    private void setupSearchForm() {
        searchForm.setInputChangeCallback(this::onSearchFormInputChanged);
        searchForm.setOnTripFormClickListener(new TripFormView.OnTripFormClickListener() {
            @Override
            public void onStationClick(SearchRowLayout base, @Nullable Station station) {
                // The row id goes out as the request id and comes back as extra_search_result_id
                // in onActivityResult.
                StationSuggestActivity.startForResult(
                    TripSearchFragment.this,
                    base.getId(),
                    base.getText(),
                    base.getHint(),
                    null,
                    false,
                    1);
            }

            @Override
            public void onTeasersClick() {
                // The reported value is the state after the toggle. Expanding also expands the app
                // bar, so the list can open below it.
                AnalyticsUtil.TeasersEvents.reportToggle(!teaserListView.isExpanded());
                if (teaserListView.isExpanded()) {
                    teaserListView.setState(1);
                } else {
                    appBarLayout.setExpanded(true, true);
                    teaserListView.setState(3);
                }
            }

            @Override
            public void onFavoriteClick() {
                requestFavoriteSync();
            }

            @Override
            public void onDateClick(Date date) {
                // With no form date, the picker starts from the trip's own date when the form has
                // a trip, and from the clicked date otherwise.
                if (searchForm.getDate() != null) {
                    DateSelectActivity.startForResult(TripSearchFragment.this, searchForm.getDate());
                } else {
                    Trip trip = searchForm.getTrip();
                    Date defaultDate = trip != null
                        ? TimeUtil.Locale.parseDate(trip.getDate(), "yyyy-MM-dd")
                        : date;
                    DateSelectActivity.startForResult(TripSearchFragment.this, defaultDate);
                }
            }
        });
    }

    /**
     * Runs on every form change. Teasers are cleared and open favorite snackbars are dismissed,
     * which doesn't confirm a pending delete. A valid change of stations or date prepares the
     * snapshot and the loading state. Equal stations or an incomplete form clear everything unless
     * in transfer mode. The view model is notified in every case except that early return.
     */
    private void onSearchFormInputChanged(boolean formDataChanged) {
        String datesTitle = null;
        String datesValue = null;

        Station firstStation = searchForm.getFromStation();
        Station secondStation = searchForm.getToStation();
        String departureDateString = searchForm.getDateAsString();
        int dateType = searchForm.getDateType();

        updateTeasers(null);

        topPanelDeparture.setText(firstStation == null ? "" : firstStation.getTitle());
        topPanelArrival.setText(secondStation == null ? "" : secondStation.getTitle());

        if (favoriteAddedSnack != null) {
            favoriteAddedSnack.dismiss();
        }

        if (favoriteDeletedSnack != null) {
            favoriteDeletedSnack.dismiss();
        }
        // Equal stations count only when the form reports a data change.
        boolean sameStationSelected = formDataChanged && Objects.equals(firstStation, secondStation);

        if (formDataChanged && !sameStationSelected) {
            swipeRefresh.setEnabled(true);
            // shouldUpdate only controls the loading view, the perf timer start and
            // lastDateAsString; lastDateType changes only in updateTrips.
            boolean oldDate = lastDateType == dateType && Objects.equals(lastDateAsString, departureDateString);
            boolean shouldUpdate = !oldDate;
            inputChanged = false;

            String favoriteId = Favorite.makeFavoriteId(firstStation.getId(), secondStation.getId());
            // A new station pair turns the favorite button off until results arrive, and it sets
            // inputChanged so that updateTrips builds a new adapter.
            if (!favoriteId.equals(lastFavoriteId)) {
                lastFavoriteId = favoriteId;
                searchForm.setFavoriteButtonEnabled(false);
                searchForm.setFavoriteButtonState(false);
                shouldUpdate = true;
                inputChanged = true;
            }

            Timber.d("onSearchFormInputChanged %s, %d", departureDateString, dateType);
            if (shouldUpdate) {
                updateLoadingState();
                // The timer stops in onTripDataReceived once results for a filled form arrive.
                PerfRecorder.getInstance().start(PerfMetric.Search.TRIP_LIST);
                lastDateAsString = departureDateString != null ? departureDateString : "";
            }
        } else {
            // While the recent list is showing, an incomplete form leaves it alone and doesn't
            // notify the view model.
            if (transferMode) {
                return;
            }
            // скрываем все UI детали связанный с данными на сервере
            appBarLayout.setExpanded(true, true);
            searchForm.setFavoriteButtonEnabled(false);
            searchForm.setFavoriteButtonState(false);
            swipeRefresh.setEnabled(false);
            lastFavoriteId = "";
            if (tripAdapter != null) {
                tripAdapter.clear();
            }
            updateLoadingState();
            viewModel.clearResults();
            hideFilters();
            hideWarning();
            stopObservingSegments();
            // State 2 is shown for equal stations and state 1 for an incomplete form. Clearing
            // lastFavoriteId means the same pair entered again later counts as new input.
            dataPlaceholder.showState(sameStationSelected ? 2 : 1);
            Prefs.setLastSearchDescription("");
        }

        // Date types 0 and 1 get a title and the labels today or tomorrow. Any other type sends
        // the form's date string and no title.
        if (dateType == 0) {
            datesTitle = TimeUtil.getTodayTitle();
        } else if (dateType == 1) {
            datesTitle = TimeUtil.getTomorrowTitle();
        }

        if (dateType == 0) {
            datesValue = "today";
        } else if (dateType == 1) {
            datesValue = "tomorrow";
        } else {
            datesValue = departureDateString;
        }

        Timber.d("onSearchFormInputChanged 2 %s, %s", datesTitle, datesValue);
        viewModel.onSearchInputChanged(
            firstStation,
            secondStation,
            datesValue,
            departureDateString,
            datesTitle
        );
    }

    /**
     * The teaser size is computed again after each state change and once after the first layout.
     */
    private void setupTeaserList() {
        teaserListView.setStateChangedListener(this::refreshLayoutState);
        teaserListView.post(this::updateTeaserListSize);
    }

    /**
     * Each data item whose segment id matches an updated segment is replaced with a new item that
     * keeps its section and type. It is a nested scan over data items and updates, and any
     * exception is logged and ends the pass.
     */
    private void updateSegments(@NonNull List<TripSegment> segments) {
        if (tripAdapter == null) {
            return;
        }
        try {
            for (int i = 0; i < tripAdapter.getDataItemCount(); i++) {
                ITripItem item = tripAdapter.getDataItem(i);
                if (item instanceof TripSegmentItem) {
                    TripSegmentItem tripSegmentItem = (TripSegmentItem) item;
                    for (TripSegment segment : segments) {
                        if (segment.getId() == tripSegmentItem.getSegment().getId()) {
                            tripAdapter.setDataItem(i, new TripSegmentItem(segment,
                                tripSegmentItem.getSection(), tripSegmentItem.getType()));
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    private void setupAppBar() {
        topPanel.setOnClickListener(this::expandAppBar);
        final int transferHeight =
            getResources().getDimensionPixelSize(R.dimen.trip_top_panel_height);
        // While teasers are expanded, nested scrolling from the list is refused so the app bar
        // stays put. Touches inside the teaser list's padded bounds go to the list and are
        // consumed.
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior() {
            @Override
            public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child,
                                               View directTargetChild, View target,
                                               int nestedScrollAxes, int type) {
                boolean start =
                    super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
                return !teaserListView.isExpanded() && start;
            }

            @Override
            public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
                Rect teasersBounds = new Rect();
                teaserListView.getGlobalVisibleRect(teasersBounds);
                if (teaserListView.isExpanded()
                    && ev.getRawY() < (teasersBounds.bottom - teaserListView.getPaddingBottom())
                    && ev.getRawY() > (teasersBounds.top + teaserListView.getPaddingTop())) {
                    teaserListView.onTouchEvent(ev);
                    return true;
                }
                return super.onTouchEvent(parent, child, ev);
            }
        };
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        params.setBehavior(behavior);
        // The params are assigned again so the new behavior takes effect.
        appBarLayout.setLayoutParams(params);

        appBarLayout.addOnOffsetChangedListener(
            (AppBarLayout.OnOffsetChangedListener) (appBarLayoutInstance, verticalOffset) ->
                onAppBarOffsetChanged(transferHeight, appBarLayoutInstance, verticalOffset)
        );
    }

    private void refreshAdapter() {
        if (tripAdapter != null) {
            tripAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A false value is ignored; the placeholder is hidden by other paths.
     */
    private void onPlaceholderVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            dataPlaceholder.showLastState();
        }
    }

    /**
     * Data with the same items as already shown changes nothing. Null data clears the teasers.
     * State 2 is used when the data asks to expand and state 1 otherwise.
     */
    private void updateTeasers(@Nullable TeaserData teaserData) {
        List<Teaser> teasers = teaserListView.getTeasers();
        if (teaserData != null && teasers.equals(teaserData.getItems())) {
            return;
        }
        searchForm.setTeasersAvailable(teaserData != null && teaserData.getItems().size() > 0);
        teaserListView.setTeasers(teaserData == null ? Collections.emptyList() : teaserData.getItems());
        teaserListView.setState((teaserData != null && teaserData.shouldExpand()) ? 2 : 1);
    }

    /**
     * The old anchor stream is always detached. A new one is observed only while a view exists,
     * because it is tied to the view lifecycle.
     */
    private void observeTips(@NonNull TipType tipType) {
        if (tipTargetLiveData != null) {
            tipTargetLiveData.removeObserver(tipObserver);
        }
        if (getView() == null) {
            return;
        }
        tipTargetLiveData = tipsAnchorCalc.getAnchorRect(tipType);
        tipTargetLiveData.observe(getViewLifecycleOwner(), tipObserver);
    }

    /**
     * Results render only for a filled form, and the buy button is updated in every case.
     * updateTrips runs before applyFilter, so the filter sees the new adapter.
     */
    private void onTripDataReceived(@NonNull TripData data) {
        if (searchForm.isFilled()) {
            updateTrips(
                data.getTrip(),
                data.getTripItems(),
                data.getEmbeddedItem()
            );
            onOnlyTransfersChanged(data.isOnlyTransfers());
            applyFilter(data.getFilter());
            if (hasTrips()) {
                AnalyticsUtil.SearchEvents.reportSearchResult(searchForm.getDateType(),
                    searchForm.getDate(),
                    ScreenUtils.getScreenSize(getActivity()),
                    data.getTrip() != null && data.getTrip().hasPossibleDelay(),
                    searchForm.getFromStation().getFullRaspCode(),
                    searchForm.getToStation().getFullRaspCode(),
                    Prefs.getUserGroup()
                );
            }
            PerfRecorder.getInstance().stop(PerfMetric.Search.TRIP_LIST);
        }
        updateBuyTicketButton(data);
    }

    /**
     * Seven values are joined through the comma format resource, with - for a missing station or
     * filter and an empty string for a missing date.
     */
    private void saveSearchState() {
        String dateString = searchForm.getDateAsString();
        if (dateString == null) {
            dateString = "";
        }
        Station firstStation = searchForm.getFromStation();
        Station secondStation = searchForm.getToStation();
        TripData tripData = viewModel.getTripData().getValue();
        SearchFilter filter = tripData == null ? null : tripData.getFilter();
        String saveString = getString(
            R.string.comma_string_7,
            firstStation == null ? "-" : firstStation.getEsr(),
            firstStation == null ? "-" : firstStation.getTitle(),
            secondStation == null ? "-" : secondStation.getEsr(),
            secondStation == null ? "-" : secondStation.getTitle(),
            dateString,
            filter == null ? "-" : filter.getFilterTitle(),
            filter == null ? "-" : filter.getFilterValue()
        );
        Prefs.setLastSearchDescription(saveString);
    }

    /**
     * Removes the adapter's footers, either the ad or the divider, while the fragment is attached.
     */
    private void removeAdapterHeaders() {
        if (!isAdded() || tripAdapter == null) {
            return;
        }
        tripAdapter.removeFooters();
    }

    /**
     * A missing or empty trip drops the adapter and stops segment tracking. A change in date type,
     * date string or station pair, or having no adapter, builds a new adapter with new decorations
     * and recent-search entry. Any other delivery updates the items in place.
     */
    private void updateTrips(@Nullable Trip trip, @Nullable List<? extends ITripItem> segments, @Nullable ITripEmbeddedItem nativeAd) {
        if (trip == null || trip.isEmpty()) {
            tripAdapter = null;
            stopObservingSegments();
        } else {
            AnalyticsUtil.SearchEvents.reportTripLoaded(
                trip.getDepartureStationId(),
                trip.getArrivalStationId()
            );
            String dateString = searchForm.getDateAsString();
            if (dateString == null) {
                dateString = "";
            }
            // The search description and the last-shown time are saved for every non-empty trip.
            saveSearchState();

            if (isVisible()) {
                Prefs.setLastResultsShownTime(System.currentTimeMillis());
            }

            if (tripAdapter == null
                || lastDateType != searchForm.getDateType()
                || !dateString.equals(lastDateAsString) || inputChanged) {

                if (tripAdapter != null) {
                    tripAdapter.dispose();
                }
                searchForm.setTrip(trip);
                recyclerView.removeItemDecoration(sectionHeaderDecoration);
                recyclerView.removeItemDecoration(dividerDecoration);

                sectionHeaderDecoration = null;
                dividerDecoration = null;

                lastDateType = searchForm.getDateType();

                // Type 0 starts segment tracking and then falls through to the one-day build
                // shared by types 1 and 3. Any other type, such as 2, gets the all-days adapter
                // without section headers.
                switch (lastDateType) {
                    case 0:
                        observeSegments(trip);
                        // fall through
                    case 1:
                    case 3:
                        // Departure strings have the fixed-width yyyy-MM-dd'T'HH:mm:ss form, so
                        // comparing them as text sorts them in time order. For the same day,
                        // T07:40:00 sorts before T09:05:00.
                        Comparator<TripSegment> comparator = (t0, t1) -> t0.getDeparture().compareTo(t1.getDeparture());
                        Collections.sort(trip.getSegments(), comparator);
                        tripAdapter = new TripOneDayRecyclerAdapter(
                            requireActivity(),
                            trip,
                            searchForm.getFromStation().getRaspCode(),
                            searchForm.getToStation().getRaspCode(),
                            this
                        );

                        pendingScroll = true;
                        tripAdapter.setItems((List<ITripItem>) segments, nativeAd);
                        sectionHeaderDecoration = new SectionHeaderDecoration<>((TripOneDayRecyclerAdapter) tripAdapter);
                        recyclerView.addItemDecoration(sectionHeaderDecoration);
                        break;
                    default:
                        tripAdapter = new TripAllDaysRecyclerAdapter(getActivity(), trip, (List<ITripItem>) segments);
                        break;
                }
                viewModel.onAdapterCreated();
                if (!TextUtils.isEmpty(expandedTransferUid)) {
                    tripAdapter.setExpandedTransferUid(expandedTransferUid);
                    expandedTransferUid = null;
                }
                // Tracking stops for every date type except 0.
                if (lastDateType != 0) {
                    stopObservingSegments();
                }
                // The checker hides dividers under headers, footers and transfer segments. Section
                // headers are passed in when they exist, so the divider drawing can take them into
                // account.
                DividerItemDecoration.Builder decorationBuilder = new DividerItemDecoration.Builder(
                    requireContext()
                )
                    .showFirstDivider(false)
                    .showLastDivider(true)
                    .setChecker(decorationChecker);

                if (sectionHeaderDecoration != null) {
                    decorationBuilder = decorationBuilder.setSectionDecoration(sectionHeaderDecoration);
                }

                dividerDecoration = decorationBuilder.build();
                recyclerView.addItemDecoration(dividerDecoration);

                recyclerView.setAdapter(tripAdapter);
                tripAdapter.setOnItemClickListener((v, t) -> onSegmentClicked(trip, v, t));
                saveRecentSearch();
                tripAdapter.setOnItemActionListener((v, t, flags) -> onSegmentActionRequested(trip, v, t, flags));
            } else {
                // The same type-0 list refreshed in place starts a fresh segment stream for the
                // new trip.
                if (lastDateType == 0) {
                    observeSegments(trip);
                }
                tripAdapter.setItems((List<ITripItem>) segments, nativeAd);
                searchForm.setTrip(trip);
                pendingScroll = false;
                // Any type other than 2 was built as a one-day adapter. Headers are redrawn only
                // when the trip's day changed.
                if (lastDateType != 2) {
                    TripOneDayRecyclerAdapter oneDayRecyclerAdapter = ((TripOneDayRecyclerAdapter) tripAdapter);
                    String newDate = trip.getDate();
                    if (!oneDayRecyclerAdapter.getDayDate().equals(newDate)) {
                        oneDayRecyclerAdapter.setDayDate(newDate);
                        //noinspection ConstantConditions
                        sectionHeaderDecoration.invalidateHeaders();
                    }
                }
            }
        }
        // Runs for empty and non-empty trips alike. Visible results hide any placeholder.
        setSwipeRefreshing(false);
        if (hasTrips()) {
            updateResultsVisibility(true);
            if (dataPlaceholder.isShown()) {
                dataPlaceholder.hide();
            }
        }
    }

    private void applyFilterItems(@Nullable List<FilterItem> items) {
        // The description is saved first. Filters show only when there are items and the form is
        // filled.
        saveSearchState();
        if (items != null && !items.isEmpty() && searchForm.isFilled()) {
            //fill adapter with items
            showFilters(items);
        } else {
            hideFilters();
        }
    }

    /**
     * The favorite button follows whether results exist. When results appear and the list is
     * already visible, nothing more is done.
     */
    private void updateResultsVisibility(boolean resultsAvailable) {
        searchForm.setFavoriteButtonEnabled(resultsAvailable);

        if (recyclerView.getVisibility() == View.VISIBLE && resultsAvailable) {
            return;
        }

        if (resultsAvailable) {
            if (dataPlaceholder.isShown()) {
                dataPlaceholder.hide();
            }
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            appBarLayout.setExpanded(true, false);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void onOnlyTransfersChanged(@Nullable Boolean onlyTransfers) {
        if (onlyTransfers != null && onlyTransfers) {
            showWarning(R.string.only_transfers_found);
        } else {
            hideWarning();
        }
    }

    /**
     * The bottom padding depends on the buy button: padding for the ad when it is visible, zero
     * when it is not. The ad becomes the only footer once the adapter has at least 3 items.
     */
    private void refreshAdHeader() {
        if (adHeaderView == null) {
            return;
        }
        if (buyTicketButton.getVisibility() == View.VISIBLE) {
            applyAdPadding();
        } else {
            adHeaderView.setPadding(adHeaderView.getPaddingLeft(),
                adHeaderView.getPaddingTop(),
                adHeaderView.getPaddingRight(),
                0);
        }
        if (isAdded() && tripAdapter != null && tripAdapter.getItemCount() >= 3) {
            tripAdapter.removeFooters();
            tripAdapter.addFooter(adHeaderView);
        }
    }

    /**
     * Runs after the recent search insert. It is skipped when the fragment is detached or zones
     * are already loaded.
     */
    private void loadZoneIfNeeded() {
        if (!isAdded() || zoneManager.isLoaded()) {
            return;
        }

        zoneManager.loadZones(false)
            .s(() -> {
            }, Timber::e);
    }

    /**
     * The bottom padding is the empty-ad height plus its offset, rounded. For example, 48.0 + 8.5
     * = 56.5 rounds to 57.
     */
    private void applyAdPadding() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Resources resource = context.getResources();
        float offset = resource.getDimension(R.dimen.ad_empty_height)
            + resource.getDimension(R.dimen.ad_empty_offset);

        if (adHeaderView != null) {
            adHeaderView.setPadding(
                adHeaderView.getPaddingLeft(),
                adHeaderView.getPaddingTop(),
                adHeaderView.getPaddingRight(),
                Math.round(offset)
            );
        }
    }

    /**
     * The header is removed before the gone segments are shown.
     */
    private void onShowGoneClicked(TripOneDayRecyclerAdapter adapter, View view) {
        // user pressed "show gone" button
        AnalyticsUtil.SearchEvents.reportShowGoneClick();
        adapter.removeHeader(showGoneButton);
        adapter.showGoneSegments(true);
    }

    /**
     * With an ad view, the ad footer is refreshed. Otherwise the adapter gets a 1 px full-width
     * divider footer in the theme's divider color, with a bottom margin of the bell height, in
     * place of any earlier footer.
     */
    private void addAdHeader() {
        if (adHeaderView != null) {
            refreshAdHeader();
        } else {
            if (tripAdapter == null) {
                return;
            }
            Context context = getContext();
            if (context == null) {
                return;
            }
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.dividerColor, typedValue, true);
            View divider = new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
            Resources resources = context.getResources();
            layoutParams.setMargins(
                0, 0, 0,
                Math.round(resources.getDimension(R.dimen.notification_bell_height_with_padding))
            );

            divider.setLayoutParams(layoutParams);
            divider.setBackgroundColor(resources.getColor(typedValue.resourceId));

            tripAdapter.removeFooters();
            tripAdapter.addFooter(divider);
        }
    }

    /**
     * Turning it on shows the list, turns off refresh, hides filters, stops the toolbar from
     * collapsing and moves the top panel up by its full height. Turning it off expands the app
     * bar, hides the list until results come, restores the scroll flags and notifies the view
     * model. The params are assigned at the end so the flag change takes effect.
     */
    public void setTransferModeEnabled(boolean enabled) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        Context context = getContext();
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        int topPanelHeight = resources.getDimensionPixelSize(R.dimen.trip_top_panel_height);
        dataPlaceholder.hide();
        if (enabled) {
            recyclerView.setVisibility(View.VISIBLE);
            transferMode = true;
            swipeRefresh.setEnabled(false);

            hideFilters();

            params.setScrollFlags(0);
            topPanel.setTranslationY(-topPanelHeight);
        } else {
            appBarLayout.setExpanded(true, false);
            recyclerView.setVisibility(View.GONE);
            transferMode = false;
            collapsingToolbarLayout.setEnabled(true);
            swipeRefresh.setEnabled(true);

            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            viewModel.onRecentSearchesHidden();
        }
        collapsingToolbarLayout.setLayoutParams(params);
    }
}
