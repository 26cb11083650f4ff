/*
 * Drives a suburban trip search screen: a form of departure station, arrival station and date, a
 * result list with filters, teasers, a native ad or divider footer, a buy-ticket button and a
 * recent-searches list. Form edits go through onSearchFormChanged into searchViewModel.search, and
 * the view model answers through the LiveData streams wired in observeViewModel. applyTripData
 * then calls showTrip, which builds or updates the list adapter, and applyFilterResult, which
 * adjusts its header, scroll position and visibility. Shared fields such as currentDateType,
 * lastDateAsString, favoriteId and inputChanged carry the last applied search and decide whether a
 * result rebuilds the adapter or updates it in place. onAttach must inject dependencies and create
 * the view model before onViewCreated binds views, runs the setup methods and finally registers
 * the observers.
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

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.ZonedDateTime;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.main.filter.FiltersAdapter;
import ru.yandex.rasp.adapter.main.filter.SearchFilter;
import ru.yandex.rasp.adapter.main.trip.TripAllDaysRecyclerAdapter;
import ru.yandex.rasp.adapter.main.trip.TripBaseRecyclerAdapter;
import ru.yandex.rasp.adapter.main.trip.TripOneDayRecyclerAdapter;
import ru.yandex.rasp.base.interfaces.DateTimeChangeListener;
import ru.yandex.rasp.base.recycler.decoration.DividerItemDecoration;
import ru.yandex.rasp.base.recycler.decoration.HorizontalDividerItemDecoration;
import ru.yandex.rasp.base.recycler.decoration.section.SectionHeaderDecoration;
import ru.yandex.rasp.base.ui.RequestFragment;
import ru.yandex.rasp.credistory.CredistoryManager;
import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.data.model.Favorite;
import ru.yandex.rasp.data.model.RecentSearch;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.Teaser;
import ru.yandex.rasp.data.model.Trip;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl;
import ru.yandex.rasp.feature.discount.domain.model.DiscountKey;
import ru.yandex.rasp.feature.discount.domain.model.TripDiscount;
import ru.yandex.rasp.feature.discount.presentation.DialogDiscountDetails;
import ru.yandex.rasp.feature.discount.presentation.WhereIsShown;
import ru.yandex.rasp.feature.verticals.trains.webview.activity.TrainsWebViewActivity;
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
import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.perf.PerfMetric;
import ru.yandex.rasp.perf.PerfRecorder;
import ru.yandex.rasp.ui.dialog.CredistoryDescriptionDialogFragment;
import ru.yandex.rasp.ui.info.view.BuyTicketsButtonView;
import ru.yandex.rasp.ui.main.interfaces.DeepLinked;
import ru.yandex.rasp.ui.main.view.DataPlaceholder;
import ru.yandex.rasp.ui.main.view.TeaserListView;
import ru.yandex.rasp.ui.main.view.v2.SearchRowLayout;
import ru.yandex.rasp.ui.main.view.v2.SuburbsTripFormView;
import ru.yandex.rasp.ui.onboarding.TipType;
import ru.yandex.rasp.ui.onboarding.TipsDialog;
import ru.yandex.rasp.ui.onboarding.TipsManager;
import ru.yandex.rasp.ui.search.DateSelectActivity;
import ru.yandex.rasp.ui.search.StationSuggestActivity;
import ru.yandex.rasp.ui.thread.TripThreadActivity;
import ru.yandex.rasp.ui.tickets.FillPersonalDataActivity;
import ru.yandex.rasp.ui.view.LoadingState;
import ru.yandex.rasp.ui.view.LoadingStateView;
import ru.yandex.rasp.ui.view.SmartRateDialogFragment;
import ru.yandex.rasp.ui.view.TripSearchTopPanelView;
import ru.yandex.rasp.ui.view.ViewCredistoryPanel;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.AppBarLayoutUtil;
import ru.yandex.rasp.util.Interactions;
import ru.yandex.rasp.util.PageSelectedCallback;
import ru.yandex.rasp.util.RecyclerItemsTracker;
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
 * Receives date, time and time-zone change callbacks (all routed to onTimeZoneChanged), deep-link
 * bundles through handleDeepLink, and ticket-selling requests from list rows through
 * onSegmentSellingRequested.
 */
public class SuburbsTripSearchFragment extends RequestFragment
        implements DateTimeChangeListener, DeepLinked, TripSegmentSellingListener {

    /**
     * Three hours, i.e. 10,800,000 ms. showRecentSearches compares the absolute distance between
     * now and the last logged search time with this window: inside it the form is prefilled with
     * the newest recent search, outside it the recent-searches list replaces the results.
     */
    private static final long recentSearchWindowMs = TimeUnit.HOURS.toMillis(3);

    @BindView(R.id.app_bar_bottom_shadow)
    View appBarBottomShadow;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.buy_ticket_fab)
    BuyTicketsButtonView buyTicketButton;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.credistory_panel)
    ViewCredistoryPanel credistoryPanel;
    @BindView(R.id.search_data_placeholder)
    DataPlaceholder dataPlaceholder;
    @BindView(R.id.filter_list)
    RecyclerView filterRecyclerView;
    @BindView(R.id.info_views_container)
    View infoContainer;
    @BindView(R.id.loading_state_view)
    LoadingStateView loadingStateView;
    @BindView(R.id.fragment_search_form_trip_list)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_search_form_search_form)
    SuburbsTripFormView searchForm;
    @BindView(R.id.shadow_container)
    View shadowContainerView;
    @BindView(R.id.fragment_search_form_swipe_to_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.teaser_list_view)
    TeaserListView teaserListView;
    @BindView(R.id.top_panel)
    TripSearchTopPanelView topPanel;
    @BindView(R.id.warning)
    TextView warningView;

    /**
     * Created in the field initializer with this fragment; in this class only reset() is called on
     * it, for the OPEN_SMART_RATE route action.
     */
    private final ITripSearchRouter searchRouter = new TripSearchRouter(this);
    /**
     * Bound to the fragment lifecycle; clearSnackbar signals it on every appearance, and its flow
     * is one of the inputs of the RecyclerItemsTracker built in showTrip.
     */
    private final PageSelectedCallback pageSelectedCallback = new PageSelectedCallback(getLifecycle());
    /**
     * These dependencies are filled by the application component in onAttach; viewModelFactory
     * must be set there before the ViewModelProvider call that follows it.
     */
    public SearchViewModelFactory viewModelFactory;
    public PassportInteractor passportInteractor;
    public ZoneManager zoneManager;
    public NotificationRouter notificationRouter;
    TipsManager tipsManager;
    ServerSettingsInteractor serverSettings;
    TeaserInteractor teaserInteractor;
    DebugFeatureManagerImpl debugFeatureManager;
    CredistoryManager credistoryManager;
    RetrofitFactory retrofitFactory;
    /**
     * Anchor-rectangle stream for the tip currently being observed; observeTip removes tipObserver
     * from the previous stream before replacing it, so at most one anchor stream drives the tip
     * dialog.
     */
    LiveData observedTipLiveData = null;
    private View adView;
    private FiltersAdapter filtersAdapter;
    private SearchViewModel searchViewModel;
    private Snackbar deleteSnackbar;
    private Snackbar favoriteSnackbar;
    private TripBaseRecyclerAdapter recyclerAdapter;
    private TripStateInteractor tripStateInteractor;
    private SectionHeaderDecoration sectionDecoration;
    private DividerItemDecoration dividerDecoration;
    private TripSearchLayoutManager layoutManager;
    private TripSearchTipsAnchorCalc tipsAnchorCalc;
    /**
     * Live segment-state stream from tripStateInteractor; observed with the fragment itself as
     * owner, so it is removed explicitly through stopSegmentObserving rather than by view
     * destruction.
     */
    private LiveData tripSegmentsLiveData;
    private RecyclerItemsTracker itemsTracker;
    /**
     * The empty string means no station pair applied yet; onSearchFormChanged compares a freshly
     * built favorite id with this to detect a new station pair.
     */
    private String favoriteId = "";
    /**
     * Date string of the last search that triggered a reload; an empty string is used when the
     * form has no date, matching the fallback in showTrip.
     */
    private String lastDateAsString = "";
    /**
     * Filter id applied last to the one-day list; applyFilterResult treats a different non-null id
     * as a filter change and scrolls.
     */
    private String lastFilterKey = "";
    /**
     * Expanded transfer uid restored from saved state; showTrip applies it to the next newly built
     * adapter and then clears it.
     */
    private String pendingTransferUid;
    /**
     * "Show departed" header view, inflated once on first need in applyFilterResult and reused for
     * later adapters.
     */
    private View goneButtonView;
    /**
     * -1 matches no real date type, so after start-up or after showRecentSearches resets it, the
     * next trip result is forced to rebuild the adapter.
     */
    private int currentDateType = -1;
    /**
     * Favorite handed in before ButterKnife bound searchForm; onViewStateRestored applies it and
     * clears the field.
     */
    private Favorite pendingFavorite;
    /**
     * Set when the station pair changes so showTrip rebuilds the adapter even if date and date
     * type are unchanged; applyFilterResult resets it after each processed result.
     */
    private boolean inputChanged;
    /**
     * True after showTrip builds a fresh one-day adapter and false after an in-place update;
     * applyFilterResult scrolls the list only when this or a filter change is set.
     */
    private boolean needsScrollToTop;
    /**
     * Blocks trySaveFormState from sending a second add or delete before onFavoriteStateChanged
     * reports the outcome of the first and sets this back to true.
     */
    private boolean autoSearchPending = true;
    /**
     * Set by clearSnackbar and cleared by hideSnackbar; tipObserver shows a tip dialog only while
     * this is true.
     */
    private boolean userVisible = false;
    private boolean smartRateShown = false;
    /**
     * True while the recycler shows the recent-searches adapter instead of trip results.
     */
    private boolean inTripListMode;
    /**
     * Restored in onCreate and set by handleDeepLink; when true, showRecentSearches skips the
     * quick prefill and shows the list.
     */
    private boolean forceRecent;
    /**
     * Read from the arguments in onCreate; chooses between the in-app web view and an external
     * ACTION_VIEW intent for order urls.
     */
    private boolean openTrainsWebView;

    /**
     * Runs when the anchor calculator emits a rectangle for the current tip; the tip itself is
     * re-read from the view model, and a null rectangle, null tip, hidden page or detached
     * fragment ends the call without a dialog.
     */
    private Observer tipObserver = new Observer<Rect>() {
        @Override
        public void onChanged(Rect rect) {
            TipType tip = searchViewModel.getTipsLiveData().getValue();
            if (rect == null || tip == null || !userVisible || !isAdded()) {
                return;
            }

            TipsDialog dialog = TipsDialog.newInstance(tip, rect);
            dialog.show(getParentFragmentManager(), "TipsDialog");
        }
    };


    /**
     * Stores the flag under "extra_is_trains_enabled"; onCreate reads it back from getArguments(),
     * so this factory is what supplies the arguments bundle.
     */
    public static SuburbsTripSearchFragment newInstance(boolean isTrainsEnabled) {
        SuburbsTripSearchFragment fragment = new SuburbsTripSearchFragment();

        Bundle args = new Bundle();
        args.putBoolean("extra_is_trains_enabled", isTrainsEnabled);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Orders segments by comparing their departure values with compareTo; for strings in the
     * fixed-width "yyyy-MM-dd'T'HH:mm:ss" form parsed elsewhere in this class, text order equals
     * time order.
     */
    private static int compareSegmentDeparture(TripSegment s1, TripSegment s2) {
        return s1.getDeparture().compareTo(s2.getDeparture());
    }

    /**
     * Success consumer for zone detection in requestPushPermission; the emitted value is not
     * needed, and errors are logged through Timber.
     */
    private static void noOp() {
    }

    /**
     * Every stream is observed with the view lifecycle owner, so observers detach when the view is
     * destroyed and are registered again on the next onViewCreated. onViewCreated calls this last
     * because callbacks such as observeTip and applyTripData use tipsAnchorCalc, layoutManager and
     * the bound views.
     */
    private void observeViewModel() {
        searchViewModel.getNativeAdLiveData().observe(getViewLifecycleOwner(), this::showNativeAd);
        searchViewModel.getFavoriteLiveData().observe(getViewLifecycleOwner(), this::onFavoriteStateChanged);
        searchViewModel.getTripLiveData().observe(getViewLifecycleOwner(), this::applyTripData);
        searchViewModel.getTeaserLiveData().observe(getViewLifecycleOwner(), this::updateTeasers);
        searchViewModel.getRecentSearchesLiveData().observe(getViewLifecycleOwner(), this::showRecentSearches);
        searchViewModel.getErrorStateLiveData().observe(getViewLifecycleOwner(), this::showLoadingError);
        searchViewModel.getTrainTariffsLiveData().observe(getViewLifecycleOwner(), this::updateTripSegments);
        searchViewModel.getSearchParamsLiveData().observe(getViewLifecycleOwner(), this::setSearchDate);
        searchViewModel.getTipsLiveData().observe(getViewLifecycleOwner(), this::observeTip);
        searchViewModel.getLoadingStateLiveData().observe(getViewLifecycleOwner(), this::applyLoadingState);
        searchViewModel.getProgressLiveData().observe(getViewLifecycleOwner(), this::updatePlaceholder);
        searchViewModel.getRouteActionsLiveData().observe(getViewLifecycleOwner(), this::handleRouteAction);
        searchViewModel.getFavoriteChangedLiveData().observe(getViewLifecycleOwner(), this::showFavoriteDeleted);
    }

    /**
     * Maps the view model's loading state onto the loading view: done, spinning, or collapsed when
     * no loading is in progress; any other value leaves the view as it is.
     */
    private void applyLoadingState(LoadingState loadingState) {
        switch (loadingState) {
            case STATE_DONE:
                loadingStateView.setDoneState();
                break;
            case STATE_LOADING:
                loadingStateView.setLoadingState();
                break;
            case STATE_NONE:
                loadingStateView.collapseIfVisible();
                break;
            default:
                break;
        }
    }

    /**
     * The view model's progress flag toggles the placeholder's progress spinner; false hides the
     * whole placeholder, including any state it showed.
     */
    private void updatePlaceholder(boolean show) {
        if (show) {
            dataPlaceholder.showProgress();
        } else {
            dataPlaceholder.hide();
        }
    }

    /**
     * The Boolean payload is not read; the snackbar appears whenever the page is the visible one.
     * Its undo action restores the favorite through the view model, and deleteSnackCallback clears
     * this field when the snackbar goes away.
     */
    private void showFavoriteDeleted(Boolean wasFavorite) {
        if (!getUserVisibleHint()) {
            return;
        }

        deleteSnackbar = SnackUtil.style(Snackbar.make(swipeRefresh, R.string.favorites_deleted, Snackbar.LENGTH_LONG)
                .setAction(R.string.favorites_delete_undo, this::onUndoFavoriteDelete)
                .addCallback(deleteSnackCallback));
        SnackUtil.setMaxLines(deleteSnackbar, -1);
        deleteSnackbar.show();
    }

    private void onUndoFavoriteDelete(View v) {
        searchViewModel.undoFavoriteDelete();
        AnalyticsUtil.FavoritesEvents.reportUnitDeleteCancel();
    }

    /**
     * Only the action in the pair's first element is read; route actions other than the two
     * handled here are ignored.
     */
    private void handleRouteAction(Pair actionAndModel) {
        RouteAction action = (RouteAction) actionAndModel.first;

        switch (action) {
            case OPEN_SMART_RATE:
                searchRouter.reset();
                break;
            // The favorite snackbar is kept in a field so onSearchFormChanged can dismiss it;
            // favoriteSnackCallback nulls the field on dismissal.
            case SHOW_MESSAGE_ABOUT_FAVORITE_ADD:
                favoriteSnackbar = SnackUtil.style(Snackbar.make(swipeRefresh, R.string.favorites_added,
                        Snackbar.LENGTH_LONG).addCallback(favoriteSnackCallback));
                SnackUtil.setMaxLines(favoriteSnackbar, -1);
                favoriteSnackbar.show();
                break;
            default:
                break;
        }
    }

    /**
     * Results are applied only while the form holds a valid search, so a late response for a
     * cleared form does not repaint the list. showTrip runs before applyFilterResult because the
     * latter reads the adapter showTrip builds and the inputChanged flag showTrip consumes.
     */
    private void applyTripData(TripData tripData) {
        if (searchForm.isSearchValid()) {
            showTrip(tripData.getTrip(), tripData.getTripItems(), tripData.getEmbeddedItem());
            showTransferWarning(tripData.getOnlyTransfers());
            applyFilterResult(tripData.getSearchFilter());

            // Results analytics fire only when the adapter ended up with items; the possible-delay
            // flag is false when the trip is missing.
            if (hasTripItems()) {
                AnalyticsUtil.SearchEvents.reportResults(searchForm.getDateType(),
                        searchForm.getDate(), ScreenUtils.getOrientationName(getActivity()),
                        tripData.getTrip() != null && tripData.getTrip().hasPossibleDelay(),
                        searchForm.getFromStation().getFullRaspCode(),
                        searchForm.getToStation().getFullRaspCode(),
                        Prefs.getTransferType());
            }

            updateCredistoryPanel();
            // Stops the timing that onSearchFormChanged starts when a search reload begins.
            PerfRecorder.getInstance().stop(PerfMetric.ui.tripSearch);
        }

        // Runs even for an invalid form, so the buy button is hidden when the search is no longer
        // valid.
        updateBuyTicketButton(tripData);
    }

    /**
     * The button appears when the trip data yields button text and the form is valid. A regular
     * button gets width 0 and a small one the fixed small-width dimension; the visible switch
     * happens after 500 ms in showBuyTicketButton, while hiding is immediate and re-expands the
     * loading view.
     */
    private void updateBuyTicketButton(TripData tripData) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        String text = tripData.getBuyButtonText(context);
        if (text != null && searchForm.isSearchValid()) {
            ViewGroup.LayoutParams params = buyTicketButton.getLayoutParams();
            params.width = !tripData.isSmallBuyButton() ? 0
                    : getResources().getDimensionPixelOffset(R.dimen.buy_tickets_button_small_width);
            buyTicketButton.setLayoutParams(params);

            buyTicketButton.setButtonText(text);
            // The delayed call re-reads the latest trip data, so a result that arrives within the
            // 500 ms can still stop the button from showing.
            buyTicketButton.postDelayed(this::showBuyTicketButton, 500);

            AnalyticsUtil.AeroexpressSellingEvents.reportButtonDisplayed(searchForm.getFromStation().getRaspCode(),
                    searchForm.getToStation().getRaspCode(),
                    searchForm.getDate());
        } else {
            buyTicketButton.setVisibility(View.GONE);
            updateLoadingExpanded();
        }
    }

    /**
     * Rechecks the current trip data because it may have changed during the delay; once the button
     * is visible the loading view collapses and the list footer is chosen again.
     */
    private void showBuyTicketButton() {
        TripData data = searchViewModel.getTripLiveData().getValue();
        if (data != null && data.isBuyButtonVisible()) {
            buyTicketButton.setVisibility(View.VISIBLE);
            updateLoadingExpanded();
            showAdOrDivider();
        }
    }

    private void setSearchDate(Date date) {
        searchForm.setDate(date);
    }

    /**
     * Error type 1 shows the connection message, 2 the server-unreachable message, and 3 means no
     * trips: for date type 2 the placeholder's state 4, otherwise state 3 filled with the form's
     * date text. Types 1 and 2 also put the message into the loading view, replacing the list with
     * placeholder state 5 when there are no items. Any other value just stops refreshing and
     * updates the panel, with no analytics event.
     */
    private void showLoadingError(Integer errorTypeInt) {
        updateRefreshing(false);

        String errorMessage = null;
        String eventType = null;
        switch (errorTypeInt) {
            case 1:
                errorMessage = getString(R.string.error_internet_connection);
                SmartRateDialogFragment.saveLastShownTime();
                eventType = "no_internet";
                break;
            case 2:
                errorMessage = getString(R.string.error_server_unreachable);
                SmartRateDialogFragment.saveLastShownTime();
                eventType = "server_unreachable";
                break;
            case 3:
                // State 4 holds the no-trips text without a button; state 3 has a button whose
                // retry in placeholderCallback switches the form to all days.
                if (searchForm.getDateType() == 2) {
                    dataPlaceholder.showState(4);
                } else {
                    dataPlaceholder.showStateWithArgs(3,
                            new String[]{searchForm.getDateText()}, null, null);
                }

                setResultsVisible(false);
                SmartRateDialogFragment.saveLastShownTime();
                eventType = "no_trips";
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(errorMessage)) {
            if (!hasTripItems()) {
                dataPlaceholder.showState(5);
                setResultsVisible(false);
            }

            loadingStateView.setErrorState(errorMessage);
            loadingStateView.setVisibility(View.VISIBLE);
        }

        updateCredistoryPanel();

        if (eventType != null) {
            AnalyticsUtil.SearchEvents.reportResultsFail(searchForm.getDateType(), searchForm.getDate(), eventType);
        }
    }

    /**
     * Filter chips are refreshed first; the rest works on the adapter showTrip left, and the
     * header and scroll logic runs only for date type 0, where that adapter is the one-day kind.
     */
    private void applyFilterResult(SearchFilter filter) {
        applyFilters(filter.getFilterItems());

        if (recyclerAdapter == null) {
            return;
        }

        String selectedFilterId = filter.getSelectedEsr();
        int resultsCount = recyclerAdapter.getDataItemCount();
        if (currentDateType == 0) {
            TripOneDayRecyclerAdapter oneDayAdapter = (TripOneDayRecyclerAdapter) recyclerAdapter;
            // A filter counts as changed only when a non-null id differs from the last applied
            // one, so a null id never triggers the scroll below.
            boolean isFilterChanged = selectedFilterId != null && !selectedFilterId.equals(lastFilterKey);
            // The "show departed" header is dropped when the list is already expanded above and
            // the filter is unchanged, or when loadSegments(false) returns false; otherwise it is
            // added if the adapter has no headers yet.
            if ((oneDayAdapter.isExpandedAbove() && !isFilterChanged) || !oneDayAdapter.loadSegments(false)) {
                recyclerAdapter.removeHeader(goneButtonView);
            } else if (recyclerAdapter.getHeadersCount() == 0) {
                if (goneButtonView == null) {
                    goneButtonView = LayoutInflater.from(getContext()).inflate(R.layout.show_gone_button,
                            (ViewGroup) getView(), false);
                }
                goneButtonView.setOnClickListener(v -> onShowGoneClick(oneDayAdapter, v));
                recyclerAdapter.addHeader(goneButtonView);
            }

            if (needsScrollToTop || isFilterChanged) {
                // Scrolls so the item just past the headers and the adapter's shown count sits at
                // the top; for example, 1 header and a shown count of 4 give position 5 with
                // offset 0.
                layoutManager.scrollToPositionWithOffset(oneDayAdapter.getHeadersCount() + oneDayAdapter.getShownCount(), 0);
            }

            lastFilterKey = selectedFilterId;
        }

        inputChanged = false;

        // Fewer than 3 result rows drop the ad footer, matching the threshold of 3 items in
        // updateAdView.
        if (resultsCount < 3) {
            removeAdFooter();
        }
        setResultsVisible(resultsCount > 0);

        // An empty result with no placeholder on screen falls back to state 4, the no-trips text.
        if ((resultsCount == 0) && !dataPlaceholder.isShown()) {
            dataPlaceholder.showState(4);
        }
    }

    /**
     * Departed rows are requested once; the header is removed first, so later results re-add it
     * only when applyFilterResult decides so.
     */
    private void onShowGoneClick(TripOneDayRecyclerAdapter adapter, View v) {
        AnalyticsUtil.SearchEvents.reportShowDeparted();
        adapter.removeHeader(goneButtonView);
        adapter.loadSegments(true);
    }

    /**
     * Called by the form on every input change. A completed input with two different stations may
     * start a reload; any other input clears the results back to a placeholder unless the
     * recent-searches list is showing. Both branches then compute the date arguments and call
     * searchViewModel.search.
     */
    private void onSearchFormChanged(boolean donePressed) {
        Station from = searchForm.getFromStation();
        Station to = searchForm.getToStation();
        String dateAsString = searchForm.getDateAsString();
        int dateType = searchForm.getDateType();
        // The view model gets the new date and date type before any search request below uses
        // them.
        searchViewModel.updateSearchDate(dateType, searchForm.getDate());

        // Teasers belong to the previous search, so they are cleared before anything else changes.
        updateTeasers(null);
        topPanel.setDeparture(from == null ? "" : from.getTitle());
        topPanel.setArrival(to == null ? "" : to.getTitle());

        if (favoriteSnackbar != null) {
            favoriteSnackbar.dismiss();
        }
        if (deleteSnackbar != null) {
            deleteSnackbar.dismiss();
        }

        // Equal stations on a completed input count as the same-station error, which the clearing
        // branch shows as placeholder state 2.
        boolean tripSame = donePressed && Objects.areEqual(from, to);
        if (donePressed && !tripSame) {
            swipeRefresh.setEnabled(true);

            // A new date type or date string forces a reload; for example switching from date type
            // 0 to 1 with the same stations sets this to true.
            boolean shouldReload = currentDateType != dateType
                    || !Objects.areEqual(lastDateAsString, dateAsString);
            inputChanged = false;

            // A different station pair resets the favorite button until results arrive and sets
            // inputChanged so showTrip rebuilds the list for the new route.
            String favoriteId = Favorite.makeFavoriteId(from.getId(), to.getId());
            if (!favoriteId.equals(this.favoriteId)) {
                this.favoriteId = favoriteId;
                searchForm.setFavoriteButtonEnabled(false);
                searchForm.setFavoriteButtonActive(false);

                inputChanged = true;
                shouldReload = true;
            }
            Timber.d("onSearchFormInputChanged %s, %d", dateAsString, dateType);

            if (shouldReload) {
                updateLoadingExpanded();
                PerfRecorder.getInstance().start(PerfMetric.ui.tripSearch);
                // Because the date string is stored here, before results arrive, a new date within
                // the same date type reaches showTrip's in-place branch, which updates the one-day
                // adapter's trip date there.
                lastDateAsString = dateAsString == null ? "" : dateAsString;
            }
        } else {
            // While the recent-searches list is shown, an incomplete input only refreshes the
            // panel so the list stays on screen.
            if (inTripListMode) {
                updateCredistoryPanel();
                return;
            }

            appBarLayout.setExpanded(true, true);
            searchForm.setFavoriteButtonEnabled(false);
            searchForm.setFavoriteButtonActive(false);

            swipeRefresh.setEnabled(false);
            // Clearing favoriteId makes the next completed input count as a new station pair and
            // reload.
            favoriteId = "";
            if (recyclerAdapter != null) {
                recyclerAdapter.clear();
            }
            updateLoadingExpanded();
            searchViewModel.clearSearch();
            hideFilters();
            clearWarning();
            stopSegmentObserving();
            // State 2 is the same-station error, state 1 the no-recent-trip prompt.
            dataPlaceholder.showState(tripSame ? 2 : 1);

            Prefs.setLogSearchContext("");
            updateCredistoryPanel();
        }
        // date type 0 is today, 1 is tomorrow
        String baseExcludeDate = null;
        // Today's date string for type 0 and the start of tomorrow as "yyyy-MM-dd" for type 1;
        // other date types pass null.
        if (dateType == 0) {
            baseExcludeDate = TimeUtil.Locale.getTodayDateString();
        } else if (dateType == 1) {
            baseExcludeDate = TimeUtil.formatDateWithPattern(TimeUtil.Locale.getStartOfTomorrow(), "yyyy-MM-dd");
        }

        // Relative types are sent as the keywords "today" and "tomorrow"; other types send the
        // form's date string unchanged.
        String dateForSearch = dateType == 0
                ? "today" : dateType == 1
                ? "tomorrow" : dateAsString;

        Timber.d("onSearchFormInputChanged 2 %s, %s", baseExcludeDate, dateForSearch);
        // Reached from both branches, including right after clearing, so the stations passed here
        // can be null.
        searchViewModel.search(from, to, dateForSearch, dateAsString, baseExcludeDate);
    }

    /**
     * Search context is saved before the chips change; chips appear only for a valid search with a
     * non-empty filter list.
     */
    private void applyFilters(List<FilterItem> filters) {
        saveSearchPrefs();
        if (filters == null || filters.isEmpty() || !searchForm.isSearchValid()) {
            hideFilters();
        } else {
            showFilters(filters);
        }
    }

    /**
     * Replaces each list row whose segment id matches an updated segment, keeping the row's alarm
     * flag, selling tariffs and discount; it walks all rows times all segments. Any exception is
     * logged and stops the pass, leaving rows already replaced in place.
     */
    private void updateTripSegments(List<? extends TripSegment> segments) {
        if (recyclerAdapter == null) {
            return;
        }

        try {
            for (int i = 0; i < recyclerAdapter.getDataItemCount(); i++) {
                ITripItem item = (ITripItem) recyclerAdapter.getItem(i);
                if (item instanceof TripSegmentItem) {
                    TripSegmentItem segmentItem = (TripSegmentItem) item;
                    for (TripSegment segment : segments) {
                        if (segment.getId() == segmentItem.getTripSegment().getId()) {
                            recyclerAdapter.setItem(i, new TripSegmentItem(segment, segmentItem.isAlarmClockEnabled(),
                                    segmentItem.getSellingTariffs(), segmentItem.getDiscount()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Rebinds every row of the current adapter; onResume calls it when the screen returns.
     */
    private void refreshAdapter() {
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null payload clears the teasers; a non-null payload changes the view only when its list
     * differs from the one shown. State 2 marks an important set and 1 is the state the code uses
     * elsewhere to collapse an expanded list.
     */
    private void updateTeasers(TeaserData data) {
        List<Teaser> oldTeasers = teaserListView.getTeasers();
        if (data == null || !oldTeasers.equals(data.getTeasers())) {
            searchForm.setTeasersAvailable(data != null && data.getTeasers().size() > 0);
            teaserListView.setTeasers(data == null ? Collections.emptyList() : data.getTeasers());
            teaserListView.setTeaserState(data != null && data.isImportant() ? 2 : 1);
        }
    }

    /**
     * The old anchor observer is removed even when the view is gone, so no stale stream can open a
     * dialog; a new anchor stream is observed only while a view exists.
     */
    private void observeTip(TipType tip) {
        if (observedTipLiveData != null) {
            observedTipLiveData.removeObserver(tipObserver);
        }

        if (getView() == null) {
            return;
        }

        observedTipLiveData = tipsAnchorCalc.calculateAnchor(tip);
        observedTipLiveData.observe(getViewLifecycleOwner(), tipObserver);
    }

    /**
     * An empty or null list leaves the screen as it is. Otherwise a recent search logged within
     * the three-hour window, and no forced list, prefills the form with the newest entry; in every
     * other case the list replaces the results.
     */
    private void showRecentSearches(List<RecentSearchInfo> recentSearches) {
        Timber.d("onRecentSearchesReceived, recentSearches = %s", recentSearches);
        if (recentSearches == null || recentSearches.isEmpty()) {
            return;
        }

        // When the logged value is missing or does not parse to a date, the null result sends
        // control to the list branch.
        Date lastSearchDate = TimeUtil.Locale.parseDate(Prefs.getLogLastSearchDate(), "yyyy-MM-dd HH:mm:ss.SSSZ");
        if (!forceRecent && lastSearchDate != null
                && Math.abs(System.currentTimeMillis() - lastSearchDate.getTime()) <= recentSearchWindowMs) {
            Timber.d("show first element");
            searchForm.setRecentTrip(recentSearches.get(0));
        } else {
            Timber.d("show recentSearchesAdapter");
            searchViewModel.clearSearch();
            // Resetting these to their start values makes the next trip result rebuild the adapter
            // and count as a new station pair, date and filter.
            currentDateType = -1;
            favoriteId = "";
            lastDateAsString = "";
            lastFilterKey = "";

            // Entries call back into setTripListMode and write into the search form when the user
            // picks one.
            RecentSearchesAdapter adapter = new RecentSearchesAdapter(getContext(), recentSearches,
                    this::setTripListMode, searchForm);
            TextView header = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_recent_searches_header, null);
            adapter.addHeader(header);

            // The section and divider decorations belong to the trip adapter and would otherwise
            // be drawn over the recent-search rows.
            recyclerView.removeItemDecoration(sectionDecoration);
            recyclerView.removeItemDecoration(dividerDecoration);
            recyclerView.setAdapter(adapter);
            setTripListMode(true);
            searchForm.reset();
            updateLoadingExpanded();
            updateCredistoryPanel();

            AnalyticsUtil.RecentSearchEvents.reportDisplay(recentSearches.size());
        }
    }

    /**
     * A null ad removes the footer and forgets the view; a new ad is bound into a view and placed
     * as the list footer through updateAdView.
     */
    private void showNativeAd(NativeAdData adData) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (adData == null) {
            removeAdFooter();
            adView = null;
        } else {
            adView = AdViewBinder.bind(context, adData);
            updateAdView();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trip_search_form;
    }

    /**
     * Dependencies are injected first because the factory used on the next line is one of the
     * injected fields; the view model is scoped to this fragment, so it survives view recreation.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        App.from(requireContext()).getApplicationComponent().inject(this);
        searchViewModel = new ViewModelProvider(this, viewModelFactory)
                .get(SearchViewModel.class);
    }

    /**
     * Restores forceRecent and reads the trains flag that newInstance stored.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            forceRecent = savedInstanceState.getBoolean("state_force_recent");
        }
        openTrainsWebView = getArguments().getBoolean("extra_is_trains_enabled");
    }

    /**
     * The pause time lets updateDateButtons decide whether a relative date such as today is still
     * current after the screen was away.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateDateButtons(searchViewModel.getPauseTime());
        searchViewModel.setScreenVisible(true);

        refreshAdapter();
    }

    /**
     * The time recorded here is read back by onResume through updateDateButtons.
     */
    @Override
    public void onPause() {
        super.onPause();
        searchViewModel.setPauseTime(System.currentTimeMillis());
        searchViewModel.setScreenVisible(false);
    }

    /**
     * Views are bound first; without saved state the form gets its default date. setupRecyclerView
     * must run before the anchor calculator is built because that calculator takes layoutManager,
     * and observers come last.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        if (savedInstanceState != null) {
            smartRateShown = savedInstanceState.getBoolean("state_smart_rate_show");
            pendingTransferUid = savedInstanceState.getString("state_expanded_transfer_uid", null);
        } else {
            searchForm.selectDefaultDate();
        }

        showSnackbar(0);

        // Built anew for every view with the fragment lifecycle; stopSegmentObserving calls
        // unsubscribe on it.
        tripStateInteractor = new TripStateInteractor(getLifecycle(), serverSettings,
                teaserInteractor, retrofitFactory);

        setupPlaceholder();
        setupSearchForm();
        setupAppBar();
        setupFilters();
        setupTeaserList();
        setupRecyclerView();

        tipsAnchorCalc = new TripSearchTipsAnchorCalc(getResources(), view,
                recyclerView, layoutManager, searchForm);

        observeViewModel();

        swipeRefresh.setColorSchemeColors(ContextCompat
                .getColor(requireActivity(), R.color.app_color_accent));
        // A pull on an invalid form stops the spinner and disables pulling until a valid search
        // re-enables it.
        swipeRefresh.setOnRefreshListener(() -> {
            if (searchForm.isSearchValid()) {
                searchViewModel.refresh();
            } else {
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setEnabled(false);
            }
        });

        infoContainer.setOnClickListener(this::onInfoContainerClick);
    }

    /**
     * A favorite set before the views existed is applied here, after the views restored their own
     * saved state.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (pendingFavorite != null) {
            searchForm.setFavoriteTrip(pendingFavorite);
            pendingFavorite = null;
        }
    }

    /**
     * Saves the expanded transfer uid, whether the rating prompt was shown, and the forced
     * recent-list flag under keys read back in onCreate and onViewCreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (recyclerAdapter != null) {
            outState.putString("state_expanded_transfer_uid", recyclerAdapter.getExpandedUid());
        }
        outState.putBoolean("state_smart_rate_show", smartRateShown);
        outState.putBoolean("state_force_recent", forceRecent);
        super.onSaveInstanceState(outState);
    }

    /**
     * If the undo snackbar is still on screen, favorites are reloaded now, since
     * deleteSnackCallback reloads them only on swipe or timeout.
     */
    @Override
    public void onStop() {
        Timber.d("onStop");
        if (deleteSnackbar != null && deleteSnackbar.isShown()) {
            searchViewModel.loadFavorites();
        }
        super.onStop();
    }

    /**
     * The extras' force-recent flag is stored in forceRecent; when true the bundle is not applied.
     * Otherwise it is applied in a message posted to the form.
     */
    @Override
    public void handleDeepLink(Bundle extras) {
        if (forceRecent = extras.getBoolean("extra_force_recent")) {
            return;
        }

        searchForm.post(() -> applySearchArguments(extras));
    }

    /**
     * True pins the toolbar (scroll flags 0), hides filters and pulling, and moves the top panel
     * up by its own height; false hides the list, restores the scroll-and-collapse flags and tells
     * the view model the recent list was closed.
     */
    public void setTripListMode(boolean inTripMode) {
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();

        if (getContext() == null) {
            return;
        }

        dataPlaceholder.hide();
        if (inTripMode) {
            recyclerView.setVisibility(View.VISIBLE);
            inTripListMode = true;
            swipeRefresh.setEnabled(false);
            hideFilters();
            layoutParams.setScrollFlags(0);
            topPanel.setTranslationY(-topPanel.getHeight());
        } else {
            appBarLayout.setExpanded(true, false);
            recyclerView.setVisibility(View.GONE);
            inTripListMode = false;
            collapsingToolbarLayout.setEnabled(true);
            swipeRefresh.setEnabled(true);
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);

            searchViewModel.onRecentSearchesClosed();
        }
        collapsingToolbarLayout.setLayoutParams(layoutParams);
    }

    /**
     * Records when results were last displayed each time the page becomes visible with items in
     * the list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Timber.d("setUserVisibleHint");
        if (isVisibleToUser && hasTripItems()) {
            Prefs.setLastSearchResultDisplayingTimestamp(System.currentTimeMillis());
        }
    }

    /**
     * Runs after a recent search is stored; zone detection starts only when the fragment is
     * attached and no zone has been detected yet.
     */
    private void requestPushPermission() {
        if (!isAdded() || zoneManager.getCurrentZone() != null) {
            return;
        }

        zoneManager.startDetection(false)
                .subscribe(SuburbsTripSearchFragment::noOp, Timber::e);
    }

    /**
     * Used as the page-hidden hook: clears userVisible, marks the screen invisible in the view
     * model and reports the disappearance with whether stations are set.
     */
    @Override
    public void hideSnackbar() {
        userVisible = false;
        searchViewModel.setScreenVisible(false);
        AnalyticsUtil.SearchEvents.reportDisappear(searchForm.hasStations());
        super.hideSnackbar();
    }

    /**
     * Used as the page-shown hook: reports the appearance with the delay, sets userVisible, marks
     * the screen visible and signals pageSelectedCallback.
     */
    @Override
    public void clearSnackbar(int delay) {
        super.clearSnackbar(delay);
        AnalyticsUtil.SearchEvents.reportAppear(searchForm.hasStations(), delay,
                ScreenUtils.getOrientationName(getActivity()));
        userVisible = true;
        searchViewModel.setScreenVisible(true);
        pageSelectedCallback.onPageSelected();
    }

    /**
     * A null searchForm means the views are not bound yet, so the favorite waits in
     * pendingFavorite for onViewStateRestored.
     */
    public void setFavoriteTrip(Favorite favorite) {
        if (searchForm != null) {
            searchForm.setFavoriteTrip(favorite);
            appBarLayout.setExpanded(true, false);
        } else {
            pendingFavorite = favorite;
        }
    }

    /**
     * Needs a trip, plus either a sale uid or the stored selling flag; it then opens personal-data
     * entry with the form's date, the trip's stations and id, and the current filter selection.
     */
    @OnClick
    public void onBuyTicketClicked() {
        TripData tripData = searchViewModel.getTripLiveData().getValue();
        String info = tripData == null ? null : tripData.getAeroexpressUid();
        Trip trip = tripData == null ? null : tripData.getTrip();
        if (trip == null || !(info != null || Prefs.getHasAeroexpressSelling())) {
            return;
        }

        SearchFilter searchFilter = tripData.getSearchFilter();
        FillPersonalDataActivity.start(requireActivity(),
                searchForm.getDateAsString(),
                tripData.getTrip().getDepartureStationId(),
                tripData.getTrip().getArrivalStationId(),
                tripData.getTrip().getId(),
                null,
                new FilterData(
                        searchFilter.getSelectedEsr(),
                        searchFilter.includesExpressTrains(),
                        searchFilter.includesRegularTrains()),
                "trip_search_screen");

        AnalyticsUtil.AeroexpressSellingEvents.reportButtonPressed(searchForm.getFromStation().getRaspCode(),
                searchForm.getToStation().getRaspCode(),
                searchForm.getDate());
    }

    /**
     * Date, time and time-zone changes all take the same path.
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
     * Refreshes the form's date display and resumes the adapter's periodic refresh, if an adapter
     * exists.
     */
    @Override
    public void onTimeZoneChanged() {
        searchForm.refreshDate();

        if (recyclerAdapter != null) {
            recyclerAdapter.resumeRefresh();
        }
    }

    /**
     * Each tap is reported, then the order url opens in the in-app web view when the trains flag
     * was set, or in an external viewer through ACTION_VIEW.
     */
    @Override
    public void onSegmentSellingRequested(String orderUrl) {
        AnalyticsUtil.reportEvent("suburbs.fragment.on_trip_segment_selling." + "click", null);
        Timber.d("Open order url: orderUrl = %s", orderUrl);
        tipsManager.onOrderUrlOpened();
        if (openTrainsWebView) {
            AnalyticsUtil.reportEvent("suburbs.fragment.on_trip_segment_selling." + "open_trains_webview", null);
            TrainsWebViewActivity.start(requireContext(), orderUrl);
        } else {
            AnalyticsUtil.reportEvent("suburbs.fragment.on_trip_segment_selling." + "open_external_url", null);
            Uri addressUri = Uri.parse(orderUrl);
            Intent webIntent = new Intent(Intent.ACTION_VIEW, addressUri);
            startActivity(webIntent);
        }
    }

    /**
     * Only OK results with data are handled: station picks, date picks, and request code 1000, the
     * code the trip action dialog is given in onSegmentLongClick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (resultCode == Activity.RESULT_OK && data != null) {
            Resources resources = context.getResources();

            if (requestCode == resources.getInteger(R.integer.request_code_pick_station)) {
                // The extra tells which form row asked for the station; a missing station id
                // clears that row, while an id loads the station asynchronously first.
                int searchResultId = data.getIntExtra("extra_search_result_id", 0);

                String stationId = data.getStringExtra("extra_station_id");
                if (stationId != null) {
                    searchViewModel.loadStation(stationId, s -> onStationPicked(searchResultId, s));
                } else {
                    searchForm.setStation(searchResultId, null);
                }
            } else if (requestCode == resources.getInteger(R.integer.request_code_pick_date)) {
                Date date = (Date) data.getSerializableExtra("extra_selected_date");
                searchForm.setSelectedDate(date);
            } else if (requestCode == 1000) {
                String resultMessage = data.getStringExtra("extra_result_message");
                if (!TextUtils.isEmpty(resultMessage)) {
                    Snackbar snackbar = SnackUtil.style(Snackbar.make(swipeRefresh, resultMessage, Snackbar.LENGTH_LONG));
                    SnackUtil.setMaxLines(snackbar, -1);
                    snackbar.show();
                }
            }
        }
    }

    /**
     * Picking a real station ends the recent-searches mode before the form row is filled.
     */
    private void onStationPicked(int searchResultId, Station station) {
        if (station != null && inTripListMode) {
            setTripListMode(false);
        }

        searchForm.setStation(searchResultId, station);
    }

    /**
     * Calls into the refresh layout only when its state actually changes.
     */
    private void updateRefreshing(boolean active) {
        if (active) {
            if (!swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(true);
            }
        } else if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Only relative dates are re-evaluated: if the pause time has not expired the form reselects
     * today, otherwise it falls back to the default date.
     */
    private void updateDateButtons(long actualSince) {
        if (!searchForm.isRelativeDateSelected()) {
            return;
        }

        if (!TimeUtil.Locale.isExpired(actualSince)) {
            searchForm.selectToday(false);
        } else {
            searchForm.selectDefaultDate();
        }
    }

    /**
     * The panel shows when the feature is enabled, a network id exists, no placeholder is visible
     * and the current adapter, trip or recent list, has items; the appear event fires only on a
     * hidden-to-visible change.
     */
    private void updateCredistoryPanel() {
        String networkId = credistoryManager.getFirstPrefOrNull();
        boolean isPlaceholderVisible = dataPlaceholder != null && dataPlaceholder.getVisibility() == View.VISIBLE;
        boolean hasItems = recyclerView.getAdapter() != null
                && recyclerView.getAdapter().getItemCount() > 0;

        if (credistoryManager.isCredistoryEnabled()
                && networkId != null
                && !isPlaceholderVisible
                && hasItems) {
            boolean alreadyVisible = credistoryPanel.getVisibility() == View.VISIBLE;
            credistoryPanel.setVisibility(View.VISIBLE);
            if (!alreadyVisible) {
                AnalyticsUtil.CredistoryEvent.reportAppear("search.results");
            }
            credistoryPanel.setOnClickListener(v -> onCredistoryClick(networkId, v));
        } else {
            credistoryPanel.setVisibility(View.GONE);
        }

        updateCredistoryPadding();
    }

    private void onCredistoryClick(String networkId, View v) {
        showCredistoryDialog(networkId);
    }

    /**
     * Posted so the padding uses the panel's height after layout.
     */
    private void updateCredistoryPadding() {
        credistoryPanel.post(this::updateRecyclerPadding);
    }

    /**
     * Bottom padding equals the panel height, for example 120 px, so the last row can scroll clear
     * of the panel; clipToPadding false lets rows still draw behind it.
     */
    private void updateRecyclerPadding() {
        int credistoryPanelHeight = credistoryPanel.getVisibility() == View.VISIBLE
                ? credistoryPanel.getHeight() : 0;
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(), credistoryPanelHeight);
        recyclerView.setClipToPadding(false);
    }

    /**
     * With the buy button visible the ad gets extra bottom padding, otherwise none. It is attached
     * only when the adapter has at least 3 items, replacing any earlier footer such as the
     * divider.
     */
    private void updateAdView() {
        if (adView == null) {
            return;
        }

        if (buyTicketButton.getVisibility() == View.VISIBLE) {
            updateAdPadding();
        } else {
            adView.setPadding(adView.getPaddingLeft(), adView.getPaddingTop(),
                    adView.getPaddingRight(), 0);
        }

        if (isAdded()
                && recyclerAdapter != null
                && recyclerAdapter.getItemCount() >= 3) { /* ad is shown only when there are at least 3 items */
            recyclerAdapter.removeFooters();
            recyclerAdapter.addFooter(adView);
        }
    }

    /**
     * Padding is the sum of two dimensions rounded to pixels; for example 48.6 + 8.2 = 56.8 rounds
     * to 57.
     */
    private void updateAdPadding() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        Resources resources = context.getResources();
        float padding = resources.getDimension(R.dimen.ad_empty_height)
                + resources.getDimension(R.dimen.ad_empty_offset);

        if (adView != null) {
            adView.setPadding(adView.getPaddingLeft(), adView.getPaddingTop(),
                    adView.getPaddingRight(), Math.round(padding));
        }
    }

    /**
     * Without an ad the footer is a 1-pixel line in the theme's divider color with a bottom margin
     * of the bell-height dimension, which replaces any previous footer.
     */
    private void showAdOrDivider() {
        if (adView != null) {
            updateAdView();
        } else if (recyclerAdapter != null) {
            Context context = getContext();
            if (context == null) {
                return;
            }

            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.dividerColor, typedValue, true);
            View divider = new View(context);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    1 /* 1px */);
            Resources resources = context.getResources();
            ((ViewGroup.MarginLayoutParams) params)
                    .setMargins(0, 0, 0, Math.round(resources
                            .getDimension(R.dimen.notification_bell_height_with_padding)));
            divider.setLayoutParams(params);
            divider.setBackgroundColor(resources.getColor(typedValue.resourceId));
            recyclerAdapter.removeFooters();
            recyclerAdapter.addFooter(divider);
        }
    }

    /**
     * Footers are removed only while attached and with an adapter present.
     */
    private void removeAdFooter() {
        if (isAdded() && recyclerAdapter != null) {
            recyclerAdapter.removeFooters();
        }
    }

    /**
     * The dialog's confirm action opens the network id as a url through openOrderUrl.
     */
    private void showCredistoryDialog(String networkId) {
        AnalyticsUtil.CredistoryEvent.reportTapped("search.results");
        CredistoryDescriptionDialogFragment
                .show(getParentFragmentManager(), "search.results",
                        () -> openOrderUrl(networkId));
    }

    /**
     * Returns Unit so it can serve as the Kotlin callback the dialog expects.
     */
    private Unit openOrderUrl(String orderUrl) {
        Interactions.openUrl(requireContext(), orderUrl);
        return Unit.INSTANCE;
    }

    /**
     * The info container holds both the warning and the filter chips, so it is hidden only when
     * the chips are gone too.
     */
    private void clearWarning() {
        warningView.setText(null);
        warningView.setVisibility(View.GONE);

        if (filterRecyclerView.getVisibility() == View.GONE) {
            infoContainer.setVisibility(View.GONE);
            appBarBottomShadow.setVisibility(View.VISIBLE);
        }
        updateBottomShadow();
    }

    /**
     * Filter chips scroll horizontally and report taps to onFilterSelected.
     */
    private void setupFilters() {
        filtersAdapter = new FiltersAdapter(getContext());
        filtersAdapter.setListener(this::onFilterSelected);
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        filterRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration(getContext(),
                R.drawable.list_divider, false));
        filterRecyclerView.setAdapter(filtersAdapter);
    }

    /**
     * An expanded teaser list collapses first; a negative position means no scroll is requested.
     * Search context is saved before the view model applies the filter.
     */
    public void onFilterSelected(FilterItemElement item, int section, int definitePosition) {
        if (teaserListView.isExpanded()) {
            teaserListView.setTeaserState(1);
        }

        if (definitePosition >= 0) {
            filterRecyclerView.scrollToPosition(definitePosition);
        }

        saveSearchPrefs();
        searchViewModel.applyFilter(item, section);
    }

    /**
     * Seven values are formatted into the comma-separated log context, with "-" for a missing
     * station or filter; onSegmentClick attaches this text to a rethrown crash and
     * onSearchFormChanged clears it.
     */
    private void saveSearchPrefs() {
        String date = searchForm.getDateAsString();
        if (date == null) {
            date = "";
        }

        Station from = searchForm.getFromStation();
        Station to = searchForm.getToStation();
        TripData tripData = searchViewModel.getTripLiveData().getValue();
        SearchFilter searchFilter = tripData == null ? null : tripData.getSearchFilter();
        Prefs.setLogSearchContext(getString(R.string.comma_string_7,
                from == null ? "-" : from.getEsr(),
                from == null ? "-" : from.getTitle(),
                to == null ? "-" : to.getEsr(),
                to == null ? "-" : to.getTitle(),
                date,
                searchFilter == null ? "-" : searchFilter.getTrainFilter(),
                searchFilter == null ? "-" : searchFilter.getTariffFilter()));
    }

    private void showWarning(int stringId) {
        warningView.setText(stringId);
        warningView.setVisibility(View.VISIBLE);
        infoContainer.setVisibility(View.VISIBLE);
        updateBottomShadow();
    }

    /**
     * A null flag is treated like false and clears the warning.
     */
    private void showTransferWarning(Boolean showTransfers) {
        if (showTransfers != null && showTransfers) {
            showWarning(R.string.only_transfers_found);
        } else {
            clearWarning();
        }
    }

    private void showFilters(List<FilterItem> filters) {
        filtersAdapter.setItems(filters);
        filterRecyclerView.setVisibility(View.VISIBLE);
        infoContainer.setVisibility(View.VISIBLE);
        updateBottomShadow();
    }

    /**
     * Clearing the chips keeps the info container only while the warning still uses it.
     */
    private void hideFilters() {
        filtersAdapter.clear();
        filterRecyclerView.setVisibility(View.GONE);

        if (warningView.getVisibility() == View.GONE) {
            infoContainer.setVisibility(View.GONE);
            appBarBottomShadow.setVisibility(View.VISIBLE);
        }
        updateBottomShadow();
    }

    /**
     * Stores the station pair with the current time; the completion callback checks whether zone
     * detection is needed. showTrip calls this when it builds a new adapter.
     */
    private void saveRecentSearch() {
        DaoProvider.getInstance().getRecentSearchDao().insert(new RecentSearch(searchForm.getFromStation().getId(),
                searchForm.getToStation().getId(), new Date().getTime()), this::requestPushPermission);
    }

    /**
     * The max height is computed after layout, once the teaser list and its neighbours have sizes.
     */
    private void setupTeaserList() {
        teaserListView.setStateChangedListener(this::updateBottomShadow);
        teaserListView.post(this::updateTeaserMaxHeight);
    }

    /**
     * Placeholder ids used across this class: 1 no recent trip, 2 identical stations, 3 no trips
     * on the chosen date with an all-days button, 4 no trips on any day, 5 generic error.
     */
    private void setupPlaceholder() {
        DataPlaceholder.StatesConfig statesConfig = new DataPlaceholder.StatesConfig()
                .addState(1, DataPlaceholder.State
                        .create(R.drawable.ic_recent_search, R.string.search_no_recent_trip, 0, 0))
                .addState(2, DataPlaceholder.State
                        .create(R.drawable.ic_sad_face, R.string.station_select_equals_error, 0, 0))
                .addState(4, DataPlaceholder.State
                        .create(R.drawable.ic_recent_search, R.string.search_no_trip_all_days_text, 0, 0))
                .addState(3, DataPlaceholder.State
                        .create(0, R.string.search_no_trip_desc_format, 0, R.string.search_no_trip_all_days_btn_text))
                .addState(5, DataPlaceholder.State
                        .create(0, R.string.search_error_text, 0, 0));

        dataPlaceholder.setStatesConfig(statesConfig);
        dataPlaceholder.setCallback(placeholderCallback);
    }

    private void showDiscountDetails(TripDiscount discount) {
        DialogDiscountDetails.show(getChildFragmentManager(), discount, WhereIsShown.SEARCH_RESULTS);
    }

    /**
     * Dragging the list collapses an expanded teaser list.
     */
    private void setupRecyclerView() {
        layoutManager = new TripSearchLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && teaserListView.isExpanded()) {
                    teaserListView.setTeaserState(1);
                }
            }
        });
    }

    /**
     * A custom app-bar behavior gives touches inside the expanded teaser list's vertical bounds to
     * that list and consumes them, and refuses nested scrolling while teasers are expanded.
     */
    private void setupAppBar() {
        topPanel.setOnClickListener(this::onTopPanelClick);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);

        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior() {
            @Override
            public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
                Rect teasersRect = new Rect();
                teaserListView.getGlobalVisibleRect(teasersRect);

                if (teaserListView.isExpanded()
                        && ev.getRawY() < teasersRect.bottom - teaserListView.getPaddingBottom()
                        && ev.getRawY() > teasersRect.top + teaserListView.getPaddingTop()) {
                    teaserListView.onTouchEvent(ev);
                    return true;
                }
                return super.onTouchEvent(parent, child, ev);
            }

            @Override
            public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child,
                                               View directTargetChild, View target, int axes, int type) {
                boolean superAllow = super.onStartNestedScroll(parent, child, directTargetChild, target,
                        axes, type);
                return !teaserListView.isExpanded() && superAllow;
            }
        };
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        params.setBehavior(behavior);
        appBarLayout.setLayoutParams(params);
    }

    /**
     * The previous stream's observer is removed first; a new subscription starts only when the
     * server flag is on, otherwise observing stops completely.
     */
    private void observeSegments(Trip trip) {
        if (tripSegmentsLiveData != null) {
            tripSegmentsLiveData.removeObserver(segmentsObserver);
        }

        if (searchViewModel.isServerFlagEnabled()) {
            tripSegmentsLiveData = tripStateInteractor.subscribe(trip,
                    searchForm.getFromStation(), searchForm.getToStation(),
                    searchViewModel.getSegmentStatesSettings());
            tripSegmentsLiveData.observe(this, segmentsObserver);
        } else {
            stopSegmentObserving();
        }
    }

    /**
     * Detaches the observer and unsubscribes the interactor; the observer call is skipped when no
     * stream exists yet.
     */
    private void stopSegmentObserving() {
        if (tripSegmentsLiveData != null) {
            tripSegmentsLiveData.removeObserver(segmentsObserver);
        }
        tripStateInteractor.unsubscribe();
    }

    /**
     * Each update refreshes teasers and the one-day adapter's segment states, and observing stops
     * as soon as the server flag is found off.
     */
    private final Observer segmentsObserver = new Observer<Pair<SegmentStates, TeaserData>>() {
        @Override
        public void onChanged(Pair<SegmentStates, TeaserData> segmentStatesInfo) {
            Timber.d("Segments Update");
            if (segmentStatesInfo != null) {
                updateTeasers(segmentStatesInfo.second);
                ((TripOneDayRecyclerAdapter) recyclerAdapter).updateStates(segmentStatesInfo.first);
            }

            if (!searchViewModel.isServerFlagEnabled()) {
                stopSegmentObserving();
            }
        }
    };

    /**
     * The loading view expands when the buy button is gone, since the two share the bottom area.
     */
    private void updateLoadingExpanded() {
        loadingStateView.setExpanded(buyTicketButton.getVisibility() == View.GONE);
    }

    /**
     * Counts all adapter items, headers and footers included.
     */
    private boolean hasTripItems() {
        return recyclerAdapter != null && recyclerAdapter.getItemCount() > 0;
    }

    private void onTopPanelClick(View view) {
        appBarLayout.setExpanded(true, true);
    }

    /**
     * Ignored in recent-list mode. A fully collapsed bar, where scroll range plus offset is zero,
     * for example 300 and -300, collapses visible teasers.
     */
    private void onAppBarOffsetChanged(final AppBarLayout appBarLayout, int verticalOffset) {
        if (inTripListMode) {
            return;
        }
        topPanel.onOffsetChanged(appBarLayout, verticalOffset);

        if (appBarLayout.getTotalScrollRange() + verticalOffset == 0
                && teaserListView.hasVisibleTeasers()) {
            teaserListView.setTeaserState(1);
        }
    }

    /**
     * Expanded teasers may fill the root height minus toolbar, shadow and visible info container;
     * for example 1920 - 600 - 16 - 120 = 1184 px.
     */
    private void updateTeaserMaxHeight() {
        View rootView = getView();
        if (rootView == null) {
            return;
        }

        int visibleFilterViewHeight =
                infoContainer.getVisibility() == View.VISIBLE
                        ? infoContainer.getHeight()
                        : 0;

        teaserListView.setExpandedMaxHeightPx(rootView.getHeight()
                - collapsingToolbarLayout.getHeight()
                - shadowContainerView.getHeight()
                - visibleFilterViewHeight);

        // The bottom offset is used only when no info container height was subtracted.
        teaserListView.setVisibleExpandedBottomOffset(visibleFilterViewHeight <= 0);
    }

    /**
     * Exactly one of the two shadows is visible. Expanded teasers hide the buy button; otherwise
     * the button is re-evaluated from current trip data, and the teaser height is recomputed after
     * layout.
     */
    private void updateBottomShadow() {
        boolean showShadow = teaserListView.hasVisibleTeasers() || infoContainer.getVisibility() == View.VISIBLE;
        shadowContainerView.setVisibility(showShadow ? View.VISIBLE : View.GONE);
        appBarBottomShadow.setVisibility(showShadow ? View.GONE : View.VISIBLE);

        if (teaserListView.isExpanded()) {
            buyTicketButton.setVisibility(View.GONE);
        } else {
            TripData tripData = searchViewModel.getTripLiveData().getValue();
            if (tripData != null) {
                updateBuyTicketButton(tripData);
            }
        }

        teaserListView.post(this::updateTeaserMaxHeight);
    }

    private void onInfoContainerClick(View v) {
        appBarLayout.setExpanded(true, true);
    }

    /**
     * An empty or missing trip drops the adapter and stops segment observing. Otherwise the
     * adapter is rebuilt when none exists, the date type or date string changed, or the stations
     * changed, and updated in place for anything else.
     */
    private void showTrip(Trip trip, List preloadedTeasers, ITripEmbeddedItem tripEmbeddedItem) {
        if (trip == null || trip.isEmpty()) {
            recyclerAdapter = null;
            stopSegmentObserving();
        } else {
            AnalyticsUtil.SearchEvents.reportResultsUpdate(trip.getDepartureStationId(), trip.getArrivalStationId());

            String dateAsString = searchForm.getDateAsString();
            if (dateAsString == null) {
                dateAsString = "";
            }

            saveSearchPrefs();

            // The display timestamp is recorded only while the fragment is visible.
            if (isVisible()) {
                Prefs.setLastSearchResultDisplayingTimestamp(System.currentTimeMillis());
            }

            if (recyclerAdapter == null
                    || currentDateType != searchForm.getDateType()
                    || !dateAsString.equals(lastDateAsString)
                    || inputChanged) {
                if (recyclerAdapter != null) {
                    recyclerAdapter.clear();
                }
                searchForm.setTrip(trip);

                // Old decorations are removed and nulled so the new adapter gets fresh ones.
                recyclerView.removeItemDecoration(sectionDecoration);
                recyclerView.removeItemDecoration(dividerDecoration);
                sectionDecoration = null;
                dividerDecoration = null;

                currentDateType = searchForm.getDateType();
                // Date types 0, 1 and 3 get the sorted one-day adapter with section headers, and
                // only type 0 follows live segment states; all other types use the all-days
                // adapter.
                switch (currentDateType) {
                    case 0:
                    case 1:
                    case 3:
                        if (currentDateType == 0) {
                            observeSegments(trip);
                        }

                        Collections.sort(trip.getSegments(),
                                SuburbsTripSearchFragment::compareSegmentDeparture);
                        // Created once and shared by later adapters; it watches the badge view id
                        // against app bar offset and page selection, and calls checkVtbDiscount.
                        if (itemsTracker == null) {
                            itemsTracker = new RecyclerItemsTracker<>(getLifecycle(), R.id.view_badge_vtb,
                                    AppBarLayoutUtil.observeOffset(appBarLayout),
                                    pageSelectedCallback.getFlow(),
                                    this::checkVtbDiscount);
                        }
                        //noinspection ConstantConditions
                        recyclerAdapter = new TripOneDayRecyclerAdapter(requireActivity(),
                                trip,
                                searchForm.getFromStation().getRaspCode(),
                                searchForm.getToStation().getRaspCode(),
                                this,
                                this::showDiscountDetails,
                                itemsTracker);
                        needsScrollToTop = true;
                        recyclerAdapter.setItemsWithEmbedded(preloadedTeasers, tripEmbeddedItem);
                        sectionDecoration = new SectionHeaderDecoration<>((TripOneDayRecyclerAdapter) recyclerAdapter);
                        recyclerView.addItemDecoration(sectionDecoration);
                        break;
                    default:
                        recyclerAdapter = new TripAllDaysRecyclerAdapter(getActivity(), trip, preloadedTeasers);
                        break;
                }

                searchViewModel.onResultsShown();
                if (!TextUtils.isEmpty(pendingTransferUid)) {
                    recyclerAdapter.setExpandedUid(pendingTransferUid);
                    pendingTransferUid = null;
                }

                if (currentDateType != 0) {
                    stopSegmentObserving();
                }

                // Dividers skip the first item, draw after the last, follow dividerChecker, and
                // align with section headers when there are any.
                DividerItemDecoration.Builder dividerItemDecorationBuilder = new DividerItemDecoration.Builder(requireContext())
                        .setDrawFirst(false).setDrawLast(true)
                        .setChecker(dividerChecker);
                if (sectionDecoration != null) {
                    dividerItemDecorationBuilder = dividerItemDecorationBuilder.setSectionDecoration(sectionDecoration);
                }
                dividerDecoration = dividerItemDecorationBuilder
                        .build();
                recyclerView.addItemDecoration(dividerDecoration);
                recyclerView.setAdapter(recyclerAdapter);

                // Click handlers capture this trip, so they are set again on each rebuild.
                recyclerAdapter.setOnItemClickListener((view, clickedItem) -> onSegmentClick(trip, view, clickedItem));
                saveRecentSearch();

                recyclerAdapter.setOnItemLongClickListener((view, longClickedItem, touchY) ->
                        onSegmentLongClick(trip, view, longClickedItem, touchY));
            } else {
                // In-place update keeps scroll position; a changed trip date on non-type-2 lists
                // updates the adapter date and redraws section headers.
                if (currentDateType == 0) {
                    observeSegments(trip);
                }
                recyclerAdapter.setItemsWithEmbedded(preloadedTeasers, tripEmbeddedItem);
                searchForm.setTrip(trip);
                needsScrollToTop = false;

                if (currentDateType != 2) {
                    TripOneDayRecyclerAdapter oneDayAdapter = (TripOneDayRecyclerAdapter) recyclerAdapter;
                    String newDaysTrip = trip.getDate();
                    if (!oneDayAdapter.getTripDate().equals(newDaysTrip)) {
                        oneDayAdapter.setTripDate(newDaysTrip);
                        sectionDecoration.invalidateHeaders();
                    }
                }
            }
        }
        updateRefreshing(false);

        if (hasTripItems()) {
            setResultsVisible(true);
        }
    }

    /**
     * The favorite button follows result visibility; the list itself changes only when hiding or
     * when it was not visible yet.
     */
    private void setResultsVisible(boolean visible) {
        searchForm.setFavoriteButtonEnabled(visible);

        if (recyclerView.getVisibility() != View.VISIBLE || !visible) {
            if (visible) {
                if (dataPlaceholder.isShown()) {
                    dataPlaceholder.hide();
                }
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                appBarLayout.setExpanded(true, false);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reports a discount appearance for segment rows whose discount key equals the one compared
     * here; other rows are ignored.
     */
    private Unit checkVtbDiscount(ITripItem targetItem) {
        if (!(targetItem instanceof TripSegmentItem)) {
            return Unit.INSTANCE;
        }

        TripDiscount discount = ((TripSegmentItem) targetItem).getDiscount();
        if (discount != null && discount.getKey().equals(DiscountKey.VTB)) {
            AnalyticsUtil.VtbDiscount.reportAppear("search.results");
        }

        return Unit.INSTANCE;
    }

    /**
     * Only plain segment rows on a valid form with a date open the action dialog; its request code
     * 1000 matches the message handling in onActivityResult.
     */
    private void onSegmentLongClick(Trip trip, View view, ITripItem longClickedItem, int touchY) {
        if (!(longClickedItem instanceof TripSegmentItem)) {
            return;
        }

        TripSegment segment = ((TripSegmentItem) longClickedItem).getTripSegment();
        Date tripDate = searchForm.getDate();
        if (tripDate == null || segment.isTransfer() || !searchForm.isSearchValid()) {
            return;
        }

        tipsManager.markTripSearchLongClickShown();

        AnalyticsUtil.SearchEvents.reportResultsChoose(segment.getUid(),
                searchForm.getDateType(),
                trip.getDepartureStationId(),
                trip.getArrivalStationId(),
                TripSegmentHelper.isDeparted(segment),
                false,
                segment.hasType()
        );
        AnalyticsUtil.SearchEvents.reportResultsChooseLong();

        TripActionDialogFragment fragment = TripActionDialogFragment
                .newInstance(segment.getUid(), segment.getTripId(), segment.getDeparture(), tripDate);
        fragment.show(getParentFragmentManager(), "TripActionDialogFragment");
        fragment.setTargetFragment(this, 1000);
    }

    /**
     * Opens the thread screen for non-transfer segment rows. Times are formatted as "HH:mm"; the
     * next time uses the segment departure on the form's date, or the form date if none, and
     * stations fall back to the trip's ids.
     */
    private void onSegmentClick(Trip trip, View view, ITripItem clickedItem) {
        if (!(clickedItem instanceof TripSegmentItem)) {
            return;
        }

        TripSegment segment = ((TripSegmentItem) clickedItem).getTripSegment();
        if (segment.isTransfer()) {
            return;
        }

        AnalyticsUtil.SearchEvents.reportResultsChoose(segment.getUid(),
                searchForm.getDateType(),
                trip.getDepartureStationId(),
                trip.getArrivalStationId(),
                TripSegmentHelper.isDeparted(segment),
                false,
                segment.hasType()
        );

        ZonedDateTime departureTime = StationThreadHelper.getSegmentDepartureTime(segment, searchForm.getDate());
        Date nextDate = departureTime == null ? searchForm.getDate() : DateTimeUtils.toDate(departureTime.toInstant());
        String nextDateString = TimeUtil.formatDateWithPattern(nextDate, "HH:mm");

        String departureTimeString = TimeUtil.formatDateWithPattern(
                TimeUtil.Locale.parseDate(segment.getDeparture(), "yyyy-MM-dd'T'HH:mm:ss"), "HH:mm");
        String fromId = searchForm.getFromStation() != null ? searchForm.getFromStation().getFullRaspCode() :
                trip.getDepartureStationId();
        String toId = searchForm.getToStation() != null ? searchForm.getToStation().getFullRaspCode() :
                trip.getArrivalStationId();

        // A NullPointerException is rethrown with a cause message listing stations, date and the
        // saved log context.
        try {
            TripThreadActivity.start(requireActivity(), segment.getFrom(),
                    segment.getTo(), segment.getUid(),
                    segment.getNumber(), TimeUtil.Locale.parseDate(segment.getDeparture(), "yyyy-MM-dd'T'HH:mm:ss"),
                    segment.getSubtype(), TrainHelper.getTripTypeTitle(requireContext(), segment.getExpressType()),
                    segment.getThreadStartTime(), segment.getDeparture(), segment.getArrival(),
                    segment.getUid(), fromId, toId, trip.getId(), nextDateString, departureTimeString,
                    "trip_search");
        } catch (NullPointerException e) {
            String message = (searchForm.getFromStation() != null
                    ? searchForm.getFromStation().getTitle() : "null")
                    + (searchForm.getToStation() != null ? ", " + searchForm.getToStation().getTitle() : ", null")
                    + ", " + searchForm.getDateAsString() + "//" + Prefs.getLogSearchContext();

            e.initCause(new Throwable(message));
            throw e;
        }
    }

    /**
     * Station rows open the suggest screen for their row id. Swap tries to toggle the favorite,
     * and the warning icon toggles teasers between state 1 and the expanded state 3.
     */
    private void setupSearchForm() {
        searchForm.setInputChangeCallback(this::onSearchFormChanged);
        searchForm.setOnTripFormClickListener(new SuburbsTripFormView.OnTripFormClickListener() {
            private void openStationSuggest(SearchRowLayout targetLayout, String direction) {
                StationSuggestActivity
                        .launch(SuburbsTripSearchFragment.this, targetLayout.getId(),
                                targetLayout.getText(),
                                targetLayout.getHint(),
                                false, 1,
                                "suburbs",
                                direction);
            }

            @Override
            public void onFromClick(SearchRowLayout targetLayout) {
                openStationSuggest(targetLayout, "to");
            }

            @Override
            public void onToClick(SearchRowLayout targetLayout) {
                openStationSuggest(targetLayout, "from");
            }

            @Override
            public void onSwapClick() {
                trySaveFormState();
            }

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

            // The date picker starts at the form's date, else the shown trip's "yyyy-MM-dd" date,
            // else the calendar day passed in.
            @Override
            public void onDateSelected(Date calendarDay) {
                if (searchForm.getDate() != null) {
                    DateSelectActivity.launchForDate(SuburbsTripSearchFragment.this,
                            searchForm.getDate());
                } else {
                    Trip trip = searchForm.getTrip();
                    Date startDate = trip == null
                            ? calendarDay : TimeUtil.Locale.parseDate(trip.getDate(),
                            "yyyy-MM-dd");
                    DateSelectActivity.launchForDate(SuburbsTripSearchFragment.this,
                            startDate);
                }
            }
        });
    }

    /**
     * Toggles the favorite when the button is enabled, the search valid and no request pending;
     * adding also dismisses an open undo snackbar.
     */
    private void trySaveFormState() {
        if (searchForm.isFavoriteButtonEnabled() && searchForm.isSearchValid() && autoSearchPending) {
            if (searchForm.isFavoriteActive()) {
                autoSearchPending = false;
                searchViewModel.deleteFavorite(searchForm.getFromStation(), searchForm.getToStation());
            } else {
                autoSearchPending = false;
                searchViewModel.addFavorite(searchForm.getFromStation(),
                        searchForm.getToStation());

                if (deleteSnackbar != null) {
                    deleteSnackbar.dismiss();
                }
            }
        }
    }

    /**
     * A null state counts as not favorite; each report reopens trySaveFormState for the next
     * toggle.
     */
    private void onFavoriteStateChanged(Boolean favoriteState) {
        boolean isFavorite = favoriteState != null && favoriteState;
        Timber.d("onFavoriteStateChanged %s", favoriteState);
        autoSearchPending = true;
        searchForm.setFavoriteButtonActive(isFavorite);
    }

    private final Snackbar.Callback favoriteSnackCallback = new Snackbar.Callback() {
        @Override
        public void onDismissed(Snackbar snackbar, int event) {
            favoriteSnackbar = null;
        }
    };

    /**
     * Favorites reload on swipe or timeout; undo is handled by onUndoFavoriteDelete through the
     * view model.
     */
    private final Snackbar.Callback deleteSnackCallback = new Snackbar.Callback() {
        @Override
        public void onDismissed(Snackbar snackbar, int event) {
            deleteSnackbar = null;
            if (event == DISMISS_EVENT_SWIPE
                    || event == DISMISS_EVENT_TIMEOUT) {
                searchViewModel.loadFavorites();
            }
        }
    };

    /**
     * Headers and footers get no divider, and neither do transfer segment rows; with no adapter
     * every position is decorated.
     */
    private final DividerItemDecoration.DecorationChecker dividerChecker = new DividerItemDecoration.DecorationChecker() {
        @Override
        public boolean isDecorated(int adapterPosition) {
            TripBaseRecyclerAdapter adapter = recyclerAdapter;
            if (adapter == null) {
                return true;
            }
            if (adapterPosition < adapter.getHeadersCount()
                    || adapterPosition >= (adapter.getItemCount() - adapter.getFooterCount())) {
                return false;
            }
            ITripItem item = adapter.getItemAt(adapterPosition);

            return !(item instanceof TripSegmentItem) || !((TripSegmentItem) item).getTripSegment().isTransferSegment();
        }
    };

    /**
     * Showing any state expands the bar and hides the list; state 2 also marks the form's error.
     */
    private final DataPlaceholder.Callback placeholderCallback = new DataPlaceholder.Callback() {
        @Override
        public void onStateShown(int which, boolean overlay, boolean fromClosed) {
            appBarLayout.setExpanded(true, false);
            recyclerView.setVisibility(View.GONE);

            if (which == 2) {
                searchForm.setErrorState(true);
            } else {
                searchForm.setErrorState(false);
            }
        }

        @Override
        public void onRetry(int which, boolean fromDelete) {
            searchForm.selectAllDaysAnimated();
        }

        @Override
        public void onHide() {
            searchForm.setErrorState(false);
        }
    };

    /**
     * Stations are set without triggering a search. A date before today's start resets it, today
     * selects today, and a later date selects that date. The non-short-circuit | runs every
     * setter, and search starts if any of them changed something.
     */
    private void applySearchArguments(Bundle arguments) {
        boolean result = searchForm.setDepartureStation((Station) arguments.getSerializable("extra_esr_departure"), false);
        result |= searchForm.setArrivalStation((Station) arguments.getSerializable("extra_esr_arrival"), false);

        Date date = (Date) arguments.getSerializable("extra_esr_date");
        boolean isValidDate = date != null && !date.before(TimeUtil.Locale.getStartOfToday());
        boolean dateResult = isValidDate
                ? TimeUtil.Locale.isToday(date.getTime()) ? searchForm.selectToday(false) : searchForm.selectDate(date, false)
                : searchForm.resetDate(false);
        if (result | dateResult) {
            searchForm.startSearch();
        }
    }

}
