/*
 * Favorites screen that lists saved routes in a RecyclerView fed by FavoritesViewModel LiveData.
 * It supports pull-to-refresh through UpdateFavoritesWorker, long-press selection with drag
 * reordering and delete-with-undo through a shared ContextualMode panel, and a native ad docked at
 * the bottom when it fits. onAttach injects dependencies and obtains the view model, onViewCreated
 * subscribes to it, and onActivityCreated builds the adapter that the observers and listeners use.
 * Timing fields record how long the screen and the ad were visible, and hideSnackbar reports these
 * to analytics.
 */
package ru.yandex.rasp.ui.main.favorites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.FavoritesDragHelper;
import ru.yandex.rasp.adapter.main.FavoriteTripRecyclerAdapter;
import ru.yandex.rasp.api.RaspResultReceiver;
import ru.yandex.rasp.api.workers.UpdateFavoritesWorker;
import ru.yandex.rasp.base.interfaces.DateTimeChangeListener;
import ru.yandex.rasp.base.recycler.RecyclerViewWithEmptyView;
import ru.yandex.rasp.base.ui.RequestFragment;
import ru.yandex.rasp.data.model.Favorite;
import ru.yandex.rasp.ui.main.MainActivity;
import ru.yandex.rasp.ui.main.contextual.ContextualMode;
import ru.yandex.rasp.ui.main.contextual.ContextualModeObserverKt;
import ru.yandex.rasp.ui.main.contextual.ContextualPanel;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.ScreenUtils;
import ru.yandex.rasp.util.SnackUtil;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.logger.L;
import ru.yandex.rasp.util.nativead.AdViewBinder;
import ru.yandex.rasp.util.nativead.NativeAdData;
import ru.yandex.rasp.util.preferences.Prefs;
import ru.yandex.rasp.widget.WidgetHelper;

public class FavoritesFragment extends RequestFragment implements DateTimeChangeListener {

    private FavoriteTripRecyclerAdapter adapter;
    private CoordinatorLayout coordinatorLayout;

    @BindView(R.id.progress)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.fragment_favorites_list)
    RecyclerViewWithEmptyView recyclerView;
    @BindView(R.id.fragment_favorites_swipe_to_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.favorite_data_placeholder)
    View dataPlaceholder;

    /**
     * Set by injection; onViewCreated observes its panel, which switches selection and reorder
     * mode on and off.
     */
    public ContextualMode contextualMode;

    private Snackbar snackbar;
    protected FavoritesViewModel viewModel;

    public FavoritesViewModelFactory viewModelFactory;

    private View adView;
    /**
     * Item selected when contextual mode starts; it is saved across recreation and reset to 0 when
     * the mode ends.
     */
    private int selectedPosition = 0;
    /**
     * Set in clearSnackbar and 0 before that, so hideSnackbar skips the disappear report until
     * clearSnackbar has run once.
     */
    private long sessionStartTime;
    private boolean visibleHintPending = false;

    /**
     * Time the ad last became visible, or -1 while it is hidden; clearSnackbar restarts it at
     * session start only if it was positive.
     */
    private long refreshStartTime = -1;
    /**
     * Stops the periodic update worker from being scheduled again on each list emission while the
     * list stays non-empty.
     */
    private boolean workerScheduled = false;

    /**
     * Closing the ad resets the view model's ad timer; the other two ad events are ignored.
     */
    private final NativeAdData.OnEventListener adEventListener = new NativeAdData.OnEventListener() {
        @Override
        public void onAdClosed() {
            viewModel.resetAdTimer();
        }

        @Override
        public void onReturnedToApplication() {
            // no action
        }

        @Override
        public void onLeftApplication() {
            // no action
        }
    };

    private RaspResultReceiver.Receiver resultReceiver = new RaspResultReceiver.Receiver() {
        @Override
        public void onResult(int resultCode, Bundle resultData) {
            // Codes 2 and 3 show the optional "text" extra as a snackbar and stop the spinner,
            // code 5 only stops the spinner, and any other code leaves it running.
            switch (resultCode) {
                case 2:
                case 3:
                    String errorText = resultData == null ? null : resultData.getString("text");
                    if (errorText != null) {
                        getSnackbarHelper().show(errorText, null);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    break;
                case 5:
                    swipeRefreshLayout.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_favorites;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is created here, after onViewCreated registered the observers; LiveData
        // delivers only to a started owner, which comes later, so onFavoritesLoaded finds the
        // adapter set.
        adapter = new FavoriteTripRecyclerAdapter(requireActivity());
        adapter.setSwapStationsCallback(this::openFavoriteTrip);
        adapter.setOnItemClickListener(this::openFavoriteItem);
        adapter.setOnItemLongClickListener(this::onFavoriteLongClick);

        recyclerView.setAdapter(adapter);
        // The adapter's drag listener starts an ItemTouchHelper drag, and FavoritesDragHelper
        // applies the resulting moves to the adapter.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new FavoritesDragHelper(adapter));
        touchHelper.attachToRecyclerView(recyclerView);
        adapter.setDragListener(touchHelper::startDrag);

        progressBar.show();
    }

    /**
     * Called by the adapter's swap action: passes the favorite's departure and arrival stations to
     * saveRoute in that order and reports the rotate event.
     */
    private void openFavoriteTrip(Favorite favorite, int position) {
        viewModel.saveRoute(favorite.getDepartureStation(), favorite.getArrivalStation());
        AnalyticsUtil.FavoritesEvents.reportUnitRotate();
    }

    /**
     * Opens the favorite only when no contextual panel is active and the item wraps a Favorite;
     * any other click is reported as an error whose message includes the mode and the item.
     */
    private void openFavoriteItem(View view, IFavoriteItem item) {
        if (!contextualMode.hasPanel() && item instanceof FavoriteWrapper) {
            Favorite favorite = ((FavoriteWrapper) item).getFavorite();
            MainActivity activity = (MainActivity) requireActivity();
            activity.showSuburbsFavorite(favorite);
            AnalyticsUtil.FavoritesEvents.reportUnitTap(favorite.getDepartureStation().getRaspCode(), favorite.getArrivalStation().getRaspCode());
            return;
        }
        // Report the unexpected click state
        AnalyticsUtil.reportError(
                "favorites_fragment.onActivityCreated.favoriteAdapter.setOnItemClickListener.error",
                new IllegalStateException("contextualMode was " + contextualMode + ", item was" + item.toString())
        );
    }

    /**
     * Ignored while the refresh spinner runs. Otherwise it stores the position and installs the
     * favorites panel, whose observer calls startContextualMode; the panel's delete action is
     * deleteSelectedFavorite.
     */
    private void onFavoriteLongClick(View view, IFavoriteItem item, int position) {
        AnalyticsUtil.reportInternalEvent("favorites_fragment.on_activity_created.on_item_long_click", null);
        if (!swipeRefreshLayout.isRefreshing()) {
            AnalyticsUtil.reportInternalEvent("favorites_fragment.on_activity_created.on_item_long_click.not_refreshing", null);
            selectedPosition = position;
            contextualMode.setPanel(ContextualPanel.Favorites.create(this::deleteSelectedFavorite));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that has data and the account-manager request code, the same
        // code startAccountLogin uses, goes to the view model.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == getResources().getInteger(R.integer.request_code_account_manager)) {
            viewModel.handleLoginResult(data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must come first, because viewModelFactory, used on the next line, is a field
        // it fills.
        App.from(requireContext()).getApplicationComponent().inject(this);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(FavoritesViewModel.class);
    }

    @Override
    public void onPause() {
        // onPause and onResume pass true as the second visibility argument, while hideSnackbar and
        // clearSnackbar pass false.
        viewModel.onVisibilityChanged(false, true);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.onVisibilityChanged(true, true);
    }

    public void refreshData() {

    }

    @Override
    public void onTimeZoneChanged() {
        refreshData();
    }

    @Override
    public void hideSnackbar() {
        // Reports the session length and, if refreshStartTime is positive, how long the ad was
        // visible; a session that began 10 s ago with the ad shown 4 s ago reports 10000 and 4000
        // ms.
        if (sessionStartTime > 0) {
            boolean adShown = refreshStartTime > 0;
            AnalyticsUtil.FavoritesEvents.reportDisappear(
                    System.currentTimeMillis() - sessionStartTime,
                    adShown,
                    adShown ? System.currentTimeMillis() - refreshStartTime : 0
            );
        }
        viewModel.onVisibilityChanged(false, false);
        dismissSnackbar();
        super.hideSnackbar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void clearSnackbar(int countdownDuration) {
        super.clearSnackbar(countdownDuration);
        sessionStartTime = System.currentTimeMillis();
        // A running ad timer restarts at session start, so the ad time reported later never
        // exceeds the session time; a hidden ad stays at -1.
        refreshStartTime = refreshStartTime <= 0 ? -1 : sessionStartTime;
        viewModel.onVisibilityChanged(true, false);
    }

    private void dismissSnackbar() {
        // Only a snackbar that is showing is dismissed, and only then does login observation
        // resume.
        if (snackbar != null && snackbar.isShown()) {
            viewModel.observeLogin();
            snackbar.dismiss();
        }
    }

    @Override
    public void onStop() {
        // Clears the spinner and cancels the adapter's pending updates; the adapter is null if
        // onActivityCreated has not run.
        swipeRefreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.cancelPendingUpdates();
        }
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("selected_item_position", selectedPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout's root must be a CoordinatorLayout, since the ad view is added to it directly
        // and the cast fails otherwise.
        coordinatorLayout = (CoordinatorLayout) view;
        ButterKnife.bind(this, view);

        showSnackbar(0);

        // Restores the selection that onSaveInstanceState stored under the same key.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selected_item_position");
        }

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireActivity(), R.color.app_color_accent));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // A pull is refused while the list is in sorting mode or auto update is enabled, and
            // the spinner is switched off at once.
            if (adapter.isSorted() || UpdateFavoritesWorker.Companion.isAutoUpdateEnabled()) {
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            getSnackbarHelper().clear();
            refreshFavorites(AnalyticsUtil.AutoUpdateEvents.swipeUpdateType);
        });

        // Ad placement is recomputed after every layout pass, because the free space under the
        // last item changes as items load or scroll.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                L.logDebug("onLayoutCompleted");
                super.onLayoutCompleted(state);
                updateAdLayout();
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Pull-to-refresh is enabled only when the first item is fully visible and the
                // list is not in sorting mode.
                swipeRefreshLayout.setEnabled(!adapter.isSorted() && layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
        recyclerView.setEmptyView(dataPlaceholder);
        viewModel.getFavoritesLiveData().observe(getViewLifecycleOwner(), this::onFavoritesLoaded);
        viewModel.getNavigationEvent().observe(getViewLifecycleOwner(), this::startAccountLogin);
        viewModel.getAdLiveData().observe(getViewLifecycleOwner(), this::onAdLoaded);
        // The Favorites panel starts contextual mode; any other panel, or none, stops it.
        ContextualModeObserverKt.observeWithConsumer(contextualMode, getViewLifecycleOwner(), this::onContextualPanelChanged);
    }

    private void onContextualPanelChanged(ContextualPanel panel) {
        if (panel instanceof ContextualPanel.Favorites) {
            startContextualMode();
        } else {
            stopContextualMode();
        }
    }

    /**
     * Every emission hides the progress bar; while sorting, the adapter keeps its order and
     * ignores the new data. A non-empty list schedules the periodic worker once, and an empty one
     * cancels all updates and clears the flag so scheduling can happen again.
     */
    private void onFavoritesLoaded(List<IFavoriteItem> items) {
        progressBar.hide();
        swipeRefreshLayout.setEnabled(!adapter.isSorted() && !items.isEmpty());
        if (!adapter.isSorted()) {
            adapter.reset();
            adapter.addAll(items);
        }
        if (adapter.getItemCount() > 0) {
            if (!this.workerScheduled) {
                this.workerScheduled = true;
                UpdateFavoritesWorker.Companion.tryStartNextPeriodicWork(requireContext());
            }
        } else {
            this.workerScheduled = false;
            UpdateFavoritesWorker.Companion.cancelAllUpdates(requireContext());
        }
    }

    /**
     * Removes the selected favorite only if it is a FavoriteWrapper, but it clears the panel and
     * shows the undo snackbar in every case.
     */
    private void deleteSelectedFavorite() {
        IFavoriteItem selectedItem = adapter.getSelectedItem();
        if (selectedItem instanceof FavoriteWrapper) {
            Favorite favorite = ((FavoriteWrapper) selectedItem).getFavorite();
            viewModel.removeFavorite(favorite);
            AnalyticsUtil.FavoritesEvents.reportUnitDelete();
        }
        contextualMode.clear();
        showDeletedSnackbar();
    }

    private void showDeletedSnackbar() {
        snackbar = SnackUtil.applyStyle(Snackbar.make(recyclerView, R.string.favorites_deleted, Snackbar.LENGTH_LONG)
                .setAction(R.string.favorites_delete_undo, this::undoDelete)
                .addCallback(new FavoriteSnackbarCallback()));
        SnackUtil.setMaxLines(snackbar, -1);
        // The snackbar is shown 100 ms later through a post on the list.
        recyclerView.postDelayed(this::showPendingSnackbar, 100L);
    }

    private void stopContextualMode() {
        // A drag-changed order is saved and widgets are told to update; ending the mode without
        // dragging saves nothing.
        if (adapter.isDragging()) {
            viewModel.saveFavoritesOrder(adapter.getItems());
            WidgetHelper.sendUpdateBroadcast(getActivity());
        }
        adapter.resetSorting();
        selectedPosition = 0;
        swipeRefreshLayout.setEnabled(true);
    }

    /**
     * Hides any snackbar and blocks pull-to-refresh during selection, then selects the item at
     * selectedPosition.
     */
    private void startContextualMode() {
        AnalyticsUtil.reportInternalEvent("favorites_fragment.start_contextual_mode", null);
        dismissSnackbar();
        swipeRefreshLayout.setEnabled(false);
        adapter.onDragEnd();
        adapter.setSelectedPosition(selectedPosition);
        AnalyticsUtil.FavoritesEvents.reportUnitEdit();
    }

    private void startAccountLogin(Intent intent) {
        AnalyticsUtil.LoginEvents.reportOpenLoginView();
        startActivityForResult(intent, getResources().getInteger(R.integer.request_code_account_manager));
    }

    /**
     * A null context means the fragment is detached, so nothing is touched. Null data removes the
     * current ad view; otherwise the new ad gets the event listener and is bound and placed.
     */
    private void onAdLoaded(NativeAdData nativeAdData) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (nativeAdData == null) {
            coordinatorLayout.removeView(adView);
            adView = null;
        } else {
            nativeAdData.setOnEventListener(adEventListener);
            setAdView(AdViewBinder.bind(context, nativeAdData));
        }
    }

    /**
     * A null bind result leaves the current ad in place; otherwise the old view is removed before
     * the new one is laid out.
     */
    private void setAdView(View newAdView) {
        if (newAdView != null) {
            coordinatorLayout.removeView(adView);
            adView = newAdView;
            updateAdLayout();
        }
    }

    // Shows the ad at the bottom only when it fits below the last list item
    private void updateAdLayout() {
        if (adView != null) {
            boolean isAdShown = adView.getVisibility() == View.VISIBLE;

            // The width is exact to the coordinator, and a height spec of 0 is UNSPECIFIED, so the
            // ad measures to its natural height.
            adView.measure(View.MeasureSpec.makeMeasureSpec(coordinatorLayout.getWidth(), View.MeasureSpec.EXACTLY), 0);
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastInnerVisibleItem = manager.getChildCount() - 1;
            int bottomOfAd = lastInnerVisibleItem >= 0 ? manager.getChildAt(lastInnerVisibleItem).getBottom() : 0;
            // For example, a 1000 px list whose last child ends at 700 px leaves 300 px: a 250 px
            // ad is shown, but a 300 px ad is hidden because the gap must be strictly larger. With
            // no children bottomOfAd is 0, but an empty adapter never shows the ad.
            if (manager.getHeight() - bottomOfAd > adView.getMeasuredHeight() && adapter.getItemCount() > 0) {
                // The ad timer restarts only when the ad newly appears or is not yet attached.
                if (!isAdShown || adView.getParent() == null) {
                    if (!getUserVisibleHint()) {
                        visibleHintPending = true;
                    }
                    refreshStartTime = System.currentTimeMillis();
                }
                adView.setVisibility(View.VISIBLE);
                if (adView.getParent() == null) {
                    // Full width and wrap-content height, docked to the bottom of the coordinator.
                    CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(-1, -2);
                    params.gravity = Gravity.BOTTOM;
                    coordinatorLayout.addView(adView, params);
                }
            } else {
                if (isAdShown) {
                    adView.setVisibility(View.GONE);
                }
                // -1 marks the ad as not visible for the disappear report.
                refreshStartTime = -1;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This can run before onActivityCreated, so a null adapter counts as empty with zero
            // items.
            boolean isEmpty = adapter == null || adapter.getItemCount() <= 0;
            AnalyticsUtil.FavoritesEvents.reportAppear(isEmpty, ScreenUtils.getOrientationName(getActivity()), adapter == null ? 0 : adapter.getItemCount());
            Prefs.setLogFavoritesVisitDate(TimeUtil.Locale.formatNowFull());
            if (visibleHintPending) {
                visibleHintPending = false;
            }
        }
    }

    @Override
    public void onDateChanged() {
        refreshData();
    }

    @Override
    public void onTimeChanged() {
        refreshData();
    }

    /**
     * Starts the spinner; resultReceiver stops it when the worker reports back.
     */
    public void refreshFavorites(String contentSource) {
        swipeRefreshLayout.setRefreshing(true);
        UpdateFavoritesWorker.Companion.updateAllFavorites(getViewLifecycleOwner(), requireContext(), resultReceiver, contentSource, null);
    }

    /**
     * The undo action reports the cancel event and calls clearFavorites on the view model.
     */
    private void undoDelete(View view) {
        viewModel.clearFavorites();
        AnalyticsUtil.FavoritesEvents.reportUnitDeleteCancel();
    }

    private void showPendingSnackbar() {
        snackbar.show();
    }

    private class FavoriteSnackbarCallback extends Snackbar.Callback {
        @Override
        public void onDismissed(Snackbar transientBottomBar, int event) {
            // Login observation resumes only when the snackbar times out or is replaced by another
            // one; dismissal through the undo action or a swipe does not trigger it.
            if (event == Snackbar.Callback.DISMISS_EVENT_TIMEOUT || event == Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE) {
                viewModel.observeLogin();
            }
        }
    }
}
