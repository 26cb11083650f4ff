/*
 * Shows the saved favorite trips in a list that can be pulled to refresh, reordered by dragging
 * and deleted with an undo snack, and places a native ad below the list when there is room.
 * Favorites are read from the database by one loader; each time that read finishes, a
 * single-update loader runs, while a pull, or a change of time, time zone or day, runs the
 * update-all loader instead. A long press starts drag mode and the contextual menu, and hiding
 * that menu writes the new order back to the database. Deletion marks the favorite as deleted; an
 * "event_remove" local broadcast then shows the undo snack, and how that snack is dismissed
 * decides whether the favorite is restored or removed for good. Ad loads are queued as handler
 * messages: the first is scheduled after a layout pass, and each load queues the next.
 */
package ru.yandex.rasp.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.snackbar.Snackbar;
import androidx.loader.app.LoaderManager;
import androidx.core.content.ContextCompat;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdView;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.FavoritesDragHelper;
import ru.yandex.rasp.adapter.main.FavoriteTripRecyclerAdapter;
import ru.yandex.rasp.api.RaspResponse;
import ru.yandex.rasp.api.loader.FavoirteUpdateErrorLoader;
import ru.yandex.rasp.api.loader.FavoriteUpdateAllLoader;
import ru.yandex.rasp.api.loader.FavoriteUpdateLoader;
import ru.yandex.rasp.base.interfaces.DateTimeChangeListener;
import ru.yandex.rasp.base.loader.RaspLoaderCallbacks;
import ru.yandex.rasp.base.recycler.RecyclerAdapter;
import ru.yandex.rasp.base.recycler.RecyclerViewWithEmptyView;
import ru.yandex.rasp.base.ui.RequestFragment;
import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.db.loader.FavoriteLoader;
import ru.yandex.rasp.db.service.FavoriteService;
import ru.yandex.rasp.model.Favorite;
import ru.yandex.rasp.ui.main.interfaces.ContextualFragment;
import ru.yandex.rasp.ui.main.view.FavoritesEmptyView;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.MyNativeAdLoader;
import ru.yandex.rasp.util.preferences.Prefs;
import ru.yandex.rasp.util.ScreenUtils;
import ru.yandex.rasp.util.SnackUtil;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.logger.L;
import ru.yandex.rasp.widget.WidgetHelper;

public class FavoritesFragment extends RequestFragment implements ContextualFragment, DateTimeChangeListener {
    /**
     * One hour in milliseconds (3,600,000), the pause before showing ads again after the user
     * closes one.
     */
    private static final int NATIVE_AD_AFTER_CLOSING_INTERVAL = 60 * 60 * 1000;
    /**
     * Ten minutes in milliseconds (600,000) between repeated ad loads.
     */
    private static final int LOAD_NATIVE_AD_FREQUENCY = 10 * 60 * 1000;
    /**
     * The only message code the handler acts on.
     */
    private static final int LOAD_NATIVE_AD_MESSAGE = 1;

    private RecyclerViewWithEmptyView recyclerView;

    private FavoriteTripRecyclerAdapter favoriteAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;

    private boolean contextualMode;

    private CoordinatorLayout parent;

    private Snackbar undoSnackbar;

    private NativeAdView nativeAdView;
    private MyHandler myHandler;
    private MyNativeAdLoader myNativeAdLoader;
    /**
     * Holds the wall-clock time of the last ad close, read from prefs. The first scheduling sets
     * it to 0, so any later scheduling in the same view sees a huge elapsed time and loads at
     * once.
     */
    private long lastAdLoadingUptimeMills = 0;

    /**
     * Mirrors menu visibility and gates the undo snack, so a removal broadcast shows no snack
     * while this page is not the visible one.
     */
    private boolean visibleState;
    /**
     * Set when the ad became visible while the fragment was hidden from the user; the display
     * event is then logged when the fragment becomes visible.
     */
    private boolean logAdIsDisplayed = false;

    /**
     * Callbacks for the database read of all favorites, whose result refills the adapter and then
     * triggers a single update.
     */
    private LoaderManager.LoaderCallbacks<List<Favorite>> favoriteTripsLoaderCallback = new LoaderManager.LoaderCallbacks<List<Favorite>>() {
        @Override
        public Loader<List<Favorite>> onCreateLoader(int id, Bundle args) {
            Loader<List<Favorite>> loader = null;
            try {
                // If the DAO cannot be obtained, the SQLException is logged and this method
                // returns null.
                loader = new FavoriteLoader(getActivity(),
                        OrmDatabaseManager.getInstance().getHelper().getFavoriteDao());
            } catch (SQLException e) {
                L.e(e);
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<List<Favorite>> loader, List<Favorite> data) {
            // Pull-to-refresh is enabled only when there is at least one favorite and no drag is
            // in progress.
            swipeRefreshLayout.setEnabled(!favoriteAdapter.isDragging() && data != null && !data.isEmpty());
            if (data == null) {
                return;
            }
            // While the user is dragging, the adapter keeps its own order, so an incoming reload
            // does not overwrite an unfinished reordering.
            if (!favoriteAdapter.isDragging()) {
                favoriteAdapter.clear();
                favoriteAdapter.addAll(data);
            }
            // Every finished database read runs the single-update loader, not the update-all one.
            updateFavorites(false);
        }

        @Override
        public void onLoaderReset(Loader<List<Favorite>> loader) {
        }
    };

    /**
     * Shared callbacks for the three update loaders; the loader id chooses both which loader is
     * created and how its result is handled.
     */
    private RaspLoaderCallbacks<Integer> favoriteUpdateCallbacks = new RaspLoaderCallbacks<Integer>(this) {
        @Override
        public Loader<RaspResponse<Integer>> onCreateLoader(int id, Bundle args) {
            Loader<RaspResponse<Integer>> loader = null;
            switch (id) {
                case R.id.loader_favorite_trip_update:
                    loader = new FavoriteUpdateLoader(getActivity());
                    break;
                case R.id.loader_favorite_trip_update_all:
                    loader = new FavoriteUpdateAllLoader(getActivity());
                    break;
                case R.id.loader_favorite_trip_update_error:
                    loader = new FavoirteUpdateErrorLoader(getActivity());
                    break;
            }
            return loader;
        }

        @Override
        public void onSuccess(Loader<RaspResponse<Integer>> loader, Integer data) {
        }

        @Override
        public void onLoadFinished(Loader<RaspResponse<Integer>> loader, RaspResponse<Integer> data) {
            // `&&` binds tighter than `||`, so the snack is hidden on error or on any non-null
            // result other than 1. A result of exactly 1 leaves the snack as it is.
            if (data.isError() || data.getResult() != null && data.getResult() != 1) {
                tryHideSnack();
            }
            if (data.isError()) {
                onError(loader, data.getError());
            } else {
                onSuccess(loader, data.getResult());
            }
            // Only the update-all loader, which the pull gesture starts, turns off the refresh
            // spinner.
            if (loader.getId() == R.id.loader_favorite_trip_update_all) {
                swipeRefreshLayout.setRefreshing(false);
            } else if (loader.getId() == R.id.loader_favorite_trip_update) {
                // For the single update, an error logs a failed first load and a result of 0 logs
                // a successful one; other results log nothing.
                if (data.isError()) {
                    AnalyticsUtil.FavoritesEvents.firstLoad(false);
                } else if (data.getResult() == 0) {
                    AnalyticsUtil.FavoritesEvents.firstLoad(true);
                }
            }
        }

        @Override
        public void onErrorSnackClick(Loader<RaspResponse<Integer>> loader) {
            // Retrying after an update-all error defers to the base class and shows the spinner
            // again. Any other failed update is retried through the separate error loader.
            if (loader.getId() == R.id.loader_favorite_trip_update_all) {
                super.onErrorSnackClick(loader);
                swipeRefreshLayout.setRefreshing(true);
            } else {
                getLoaderManager().restartLoader(R.id.loader_favorite_trip_update_error, null, this);
            }
        }
    };

    private BroadcastReceiver favoriteServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without this check, a removal made while the page is hidden would show an undo snack
            // on that hidden page.
            if (visibleState) {
                showUndoSnack();
            }
        }
    };

    @Override
    public int layoutResID() {
        return R.layout.fragment_favorites;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh spinner is driven from here: a pull while dragging cancels itself at once,
        // otherwise it hides the current snack and starts the update-all loader.
        setSnackbarDuration(0);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_favorites_swipe_to_refresh);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.app_color_accent));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!favoriteAdapter.isDragging()) {
                    getSnackbarHelper().hideSnack();
                    updateFavorites(true);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        parent = (CoordinatorLayout) view;
        // The handler holds the fragment weakly, so a queued ad message that waits up to an hour
        // does not keep the fragment reachable.
        myHandler = new MyHandler(new WeakReference<>(this));
        myNativeAdLoader = new MyNativeAdLoader(getContext(), nativeAdLoadListener);
        // Reading the last close time from prefs keeps the one-hour pause in effect after the view
        // is recreated.
        lastAdLoadingUptimeMills = Prefs.getLastNativeAdClosingTime();
        recyclerView = (RecyclerViewWithEmptyView) view.findViewById(R.id.fragment_favorites_list);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                L.i("onLayoutCompleted");
                super.onLayoutCompleted(state);
                // Each layout pass either schedules the first ad load or repositions an ad that is
                // already loaded. A load is scheduled only when there is no ad, no load in
                // progress and no queued load.
                if (nativeAdView == null && !myNativeAdLoader.isLoading() && !myHandler.hasMessages(LOAD_NATIVE_AD_MESSAGE)) {
                    // Example: an ad closed 20 minutes ago (1,200,000 ms) gives 3,600,000 −
                    // 1,200,000 = 2,400,000 ms, so the load runs in 40 minutes. If the ad was
                    // closed more than an hour ago, the delay is negative and the Handler treats
                    // it as zero.
                    long delay = NATIVE_AD_AFTER_CLOSING_INTERVAL - Math.abs(System.currentTimeMillis() - lastAdLoadingUptimeMills);
                    myHandler.sendEmptyMessageDelayed(LOAD_NATIVE_AD_MESSAGE, delay);
                    lastAdLoadingUptimeMills = 0;
                } else {
                    updateNativeAdLayout();
                }
            }
        };
        recyclerView.setLayoutManager(llm);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The pull gesture is enabled only while the first item is fully visible, so
                // pulling down in a list that is scrolled down scrolls it back up instead of
                // starting a refresh.
                swipeRefreshLayout.setEnabled(!favoriteAdapter.isDragging() && layoutManager
                        .findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
        FavoritesEmptyView emptyView = (FavoritesEmptyView) view.findViewById(R.id.fragment_favorite_empty_view);
        recyclerView.setEmptyView(emptyView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop, so removals are noticed only while the
        // fragment is started.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(favoriteServiceReceiver, new IntentFilter("event_remove"));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Prefs.putLogFavoritesVisitDate(TimeUtil.getNow());
            // Logs the display event that was deferred while the fragment was hidden, and does so
            // only once.
            if (logAdIsDisplayed) {
                AnalyticsUtil.NativeAdEvents.display(favoriteAdapter.getItemCount());
                logAdIsDisplayed = false;
            }
        }
    }

    /**
     * Shows the ad pinned to the bottom of the coordinator layout when the gap below the last
     * laid-out row is taller than the ad, and hides it otherwise.
     */
    private void updateNativeAdLayout() {
        if (nativeAdView == null) {
            return;
        }
        boolean isVisible = nativeAdView.getVisibility() == View.VISIBLE;
        // The width is exact and the height spec is 0, which is UNSPECIFIED mode, so the measured
        // height is the ad's natural height.
        nativeAdView.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY), 0);
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With no children laid out, bottom stays 0 and the whole list height counts as free
        // space. The item-count check below still hides the ad when the list is empty.
        int lastVisible = llm.getChildCount() - 1;
        int bottom = 0;
        if (lastVisible >= 0) {
            View v = llm.getChildAt(lastVisible);
            bottom = v.getBottom(); // Bottom edge position relative to the top of the parent.
        }
        // Example: a list 1600 px tall whose last row ends at 1000 px has 600 px free, so a 400 px
        // ad is shown and a 700 px ad is hidden.
        if (llm.getHeight() - bottom > nativeAdView.getMeasuredHeight() && favoriteAdapter.getItemCount() > 0) {
            // The display event is logged only when the ad goes from hidden or detached to shown,
            // not on every layout pass. When the fragment is hidden from the user, logging is
            // deferred to the flag.
            if (!(isVisible && nativeAdView.getParent() != null)) {
                if (getUserVisibleHint()) {
                    AnalyticsUtil.NativeAdEvents.display(favoriteAdapter.getItemCount());
                } else {
                    logAdIsDisplayed = true;
                }
            }
            nativeAdView.setVisibility(View.VISIBLE);
            // The ad view is added only once; later passes only toggle its visibility.
            if (nativeAdView.getParent() == null) {
                CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.BOTTOM;
                parent.addView(nativeAdView, lp);
            }
        } else {
            // Hiding is logged only when the ad was visible, and the event tells a lack of room
            // apart from an empty list.
            if (isVisible) {
                nativeAdView.setVisibility(View.GONE);
                if (favoriteAdapter.getItemCount() > 0) {
                    AnalyticsUtil.NativeAdEvents.noSpace(favoriteAdapter.getItemCount());
                } else {
                    AnalyticsUtil.NativeAdEvents.emptyFavorites();
                }
            }
            SystemClock.uptimeMillis();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here rather than in onViewCreated; the view-setup code only dereferences the
        // adapter inside listeners that run later.
        favoriteAdapter = new FavoriteTripRecyclerAdapter(getActivity());
        favoriteAdapter.setOnSwapStationsCallback(new FavoriteTripRecyclerAdapter.OnSwapStationsCallback() {
            @Override
            public void onSwapStations(Favorite favorite, int position) {
                // The swap itself runs in the service using the two station ids; the list picks up
                // the result through its database loader.
                FavoriteService.startSwap(getActivity(),
                        favorite.getDepartureStation().getId(),
                        favorite.getArrivalStation().getId());
                AnalyticsUtil.FavoritesEvents.unitRotate();
            }
        });
        favoriteAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener<Favorite>() {
            @Override
            public void onItemClick(View v, Favorite item) {
                // Taps are ignored while the contextual menu is open, so selecting an item for
                // editing does not open it.
                if (!contextualMode) {
                    ((MainActivity) getActivity()).showFavorite(item);
                    AnalyticsUtil.FavoritesEvents.unitTap();
                }
            }
        });
        favoriteAdapter.setOnItemLongClickListener(new RecyclerAdapter.OnItemLongClickListener<Favorite>() {
            @Override
            public void onItemLongClick(View v, Favorite item, int position) {
                // A long press during a refresh is ignored. Otherwise it turns on drag mode, marks
                // the pressed row as checked and opens the contextual menu, which calls back into
                // onMenuShow.
                if (!swipeRefreshLayout.isRefreshing()) {
                    favoriteAdapter.startDragMode();
                    favoriteAdapter.checkItem(position);
                    ((MainActivity) getActivity()).startContextualMode(FavoritesFragment.this);
                    AnalyticsUtil.FavoritesEvents.unitEdit();
                }
            }
        });
        recyclerView.setAdapter(favoriteAdapter);
        // Drag gestures are handled by the touch helper, and the adapter starts a drag on a given
        // row through this listener.
        final ItemTouchHelper dragHelper = new ItemTouchHelper(new FavoritesDragHelper(favoriteAdapter));
        dragHelper.attachToRecyclerView(recyclerView);
        favoriteAdapter.setOnStartDragListener(new FavoriteTripRecyclerAdapter.OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                dragHelper.startDrag(viewHolder);
            }
        });
        LoaderManager lm = getLoaderManager();
        // The database loader is started last, once the adapter that its callback fills is
        // attached.
        lm.initLoader(R.id.loader_favorite_trip, null, favoriteTripsLoaderCallback);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Pending ad loads belong to this view; a recreated view schedules them again on layout.
        if (myHandler != null) {
            myHandler.removeMessages(LOAD_NATIVE_AD_MESSAGE);
        }
        nativeAdView = null;
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        // Stopping also clears the spinner and the adapter's scheduled updates, so neither keeps
        // running while the fragment is not started.
        swipeRefreshLayout.setRefreshing(false);
        if (favoriteAdapter != null) {
            favoriteAdapter.unscheduleUpdates();
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(favoriteServiceReceiver);
        super.onStop();
    }

    @Override
    public void onPageSelected(int previousPage) {
        super.onPageSelected(previousPage);
        // Reports the page as empty when the adapter does not exist yet or holds no items.
        AnalyticsUtil.FavoritesEvents.appear(favoriteAdapter == null || favoriteAdapter.getItemCount() <= 0,
                previousPage, ScreenUtils.getCurrentOrientation(getActivity()));
    }

    @Override
    public void onPageDeselected() {
        AnalyticsUtil.FavoritesEvents.disappear();
        // Leaving the page commits any pending deletion rather than leaving it undoable.
        dismissUndoSnackbar();
        super.onPageDeselected();
    }

    @Override
    public void onTimeSet() {
        // A time change can arrive when the fragment is not attached, and then the loader manager
        // must not be used.
        if (isAdded()) {
            updateFavorites(true);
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
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        visibleState = menuVisible;
    }

    /**
     * Call updatedb loader for getting the information about the favorites
     *
     * @param updateAll true, if need to update all favorites
     */
    public void updateFavorites(boolean updateAll) {
        LoaderManager lm = getLoaderManager();
        if (updateAll) {
            swipeRefreshLayout.setRefreshing(true);
            Loader updateLoader = lm.getLoader(R.id.loader_favorite_trip_update);
            if (updateLoader != null && updateLoader.isStarted()) {
                updateLoader.cancelLoad();
            }
            Loader updateAllLoader = lm.getLoader(R.id.loader_favorite_trip_update_all);
            if (updateAllLoader != null) {
                updateAllLoader.onContentChanged();
            } else {
                lm.initLoader(R.id.loader_favorite_trip_update_all, null,
                        favoriteUpdateCallbacks);
            }
        } else {
            Loader updateLoader = lm.getLoader(R.id.loader_favorite_trip_update);
            if (updateLoader != null) {
                updateLoader.onContentChanged();
            } else {
                lm.initLoader(R.id.loader_favorite_trip_update, null,
                        favoriteUpdateCallbacks);
            }
        }
    }

    private void restoreFavorite() {
        FavoriteService.startRestore(getActivity());
    }

    private void removeFavorite(Favorite favorite) {
        FavoriteService.startMarkAsDeleted(getActivity(), favorite);
    }

    private void completelyRemoveFavorite() {
        FavoriteService.startRemove(getActivity());
    }

    /**
     * Commits the removal before dismissing. The dismiss call then reaches the callback with a
     * manual-dismiss event, which is not one of the events that commit, so the removal is not
     * started twice.
     */
    private void dismissUndoSnackbar() {
        if (undoSnackbar != null && undoSnackbar.isShown()) {
            completelyRemoveFavorite();
            undoSnackbar.dismiss();
        }
    }

    @Override
    public void onMenuShow() {
        contextualMode = true;
        dismissUndoSnackbar();
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onMenuHide() {
        // A changed order is saved by replacing the stored favorites with the adapter's list; the
        // timestamp and widget broadcast follow only if the write succeeded. Drag mode ends and
        // refresh is re-enabled even after a SQLException.
        if (favoriteAdapter.isMoved()) {
            try {
                OrmDatabaseManager.getInstance().getHelper().getFavoriteDao().replaceFavorites(favoriteAdapter.getItems());
                Prefs.putFavoritesLastUpdateTimestamp(System.currentTimeMillis());
                WidgetHelper.sendUpdateBroadcast(getActivity());
            } catch (SQLException e) {
                L.e(e);
            }
        }
        favoriteAdapter.stopDragMode();
        contextualMode = false;
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onItemRemove() {
        // The deletion only marks the checked item; the undo snack appears later, when the removal
        // broadcast arrives.
        Favorite favorite = favoriteAdapter.getCheckedItem();
        if (favorite != null) {
            removeFavorite(favorite);
            AnalyticsUtil.FavoritesEvents.unitDelete();
        }
    }

    private class FavoriteSnackbarCallback extends Snackbar.Callback {

        @Override
        public void onDismissed(Snackbar snackbar, int event) {
            // A timeout, a swipe or replacement by a newer snack commits the deletion. A click on
            // undo restores instead.
            if (event == DISMISS_EVENT_TIMEOUT || event == DISMISS_EVENT_CONSECUTIVE
                    || event == DISMISS_EVENT_SWIPE) {
                completelyRemoveFavorite();
            }
        }
    }

    private void showUndoSnack() {
        // The snack lasts LENGTH_LONG; its undo action restores the favorite, and the callback
        // commits the removal on the other dismissals.
        undoSnackbar = SnackUtil.colorBackgroundSnack(Snackbar.make(recyclerView, R.string.favorites_deleted, Snackbar.LENGTH_LONG)
                .setAction(R.string.favorites_delete_undo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        restoreFavorite();
                        AnalyticsUtil.FavoritesEvents.unitDeleteCancel();
                    }
                }).setCallback(new FavoriteSnackbarCallback()));
        SnackUtil.setSnackbarTextColor(undoSnackbar, Color.WHITE);
        undoSnackbar.show();
    }

    private MyNativeAdLoader.OnNativeAdLoadListener nativeAdLoadListener = new MyNativeAdLoader.OnNativeAdLoadListener() {
        @Override
        public void onNativeAdLoaded(NativeAdView adView, String type) {
            // Detaches the previous ad view so only one is ever attached, then wires the close
            // button and event listener before positioning the new one.
            parent.removeView(nativeAdView);
            nativeAdView = adView;
            AnalyticsUtil.NativeAdEvents.loading(favoriteAdapter.getItemCount());
            nativeAdView.findViewById(R.id.close_ad).setOnClickListener(closeNativeAdListener);
            if (nativeAdView.getNativeAd() != null) {
                nativeAdView.getNativeAd().setAdEventListener(nativeAdListener);
            }
            updateNativeAdLayout();
        }

        @Override
        public void onNativeAdFailedToLoad() {
            AnalyticsUtil.NativeAdEvents.failed();
        }
    };


    private View.OnClickListener closeNativeAdListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closing drops the ad, replaces any queued load with one due in an hour, and stores
            // the close time so a recreated view keeps the same pause.
            parent.removeView(nativeAdView);
            nativeAdView = null;
            myHandler.removeMessages(LOAD_NATIVE_AD_MESSAGE);
            myHandler.sendEmptyMessageDelayed(LOAD_NATIVE_AD_MESSAGE, NATIVE_AD_AFTER_CLOSING_INTERVAL);
            Prefs.setLastNativeAdClosingTime(System.currentTimeMillis());
            AnalyticsUtil.NativeAdEvents.closed();
        }
    };

    private NativeAdEventListener.SimpleNativeAdEventListener nativeAdListener = new NativeAdEventListener.SimpleNativeAdEventListener() {
        @Override
        public void onAdLeftApplication() {
            AnalyticsUtil.NativeAdEvents.clicked();
        }

        @Override
        public void onAdOpened() {
            AnalyticsUtil.NativeAdEvents.clicked();
        }
    };

    /**
     * Static so that it holds no implicit reference to the fragment; the weak reference is cleared
     * once the fragment is collected, and messages that arrive after that are ignored.
     */
    private static final class MyHandler extends Handler {
        private WeakReference<FavoritesFragment> favoritesFragment;

        MyHandler(@NonNull WeakReference<FavoritesFragment> favoritesFragment) {
            this.favoritesFragment = favoritesFragment;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LOAD_NATIVE_AD_MESSAGE && favoritesFragment.get() != null) {
                favoritesFragment.get().myNativeAdLoader.loadAd();
                // Each load queues the next one 10 minutes later, so ads keep refreshing until
                // onDestroyView drops the queued message.
                sendEmptyMessageDelayed(LOAD_NATIVE_AD_MESSAGE, LOAD_NATIVE_AD_FREQUENCY);
            }
        }
    }

}
