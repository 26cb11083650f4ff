/*
 * Binds the station timetable layout to a StationTimetableFragment. The constructor finds each
 * required view by id and stores it in a fragment field, and unbind nulls those fields again. No
 * click listeners are attached, so unbind has only fields to clear. Bind on the UI thread, once
 * per view hierarchy, and unbind once, because a second unbind throws IllegalStateException.
 */
package ru.yandex.rasp.ui.main.station;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.yandex.rasp.R;
import ru.yandex.rasp.ui.main.view.DataPlaceholder;
import ru.yandex.rasp.ui.main.view.TeaserListView;
import ru.yandex.rasp.ui.main.view.v2.StationFormView;
import ru.yandex.rasp.ui.view.TripSearchTopPanelView;

public class StationTimetableFragment_ViewBinding implements Unbinder {
    private StationTimetableFragment target;

    @UiThread
    public StationTimetableFragment_ViewBinding(StationTimetableFragment source, View view) {
        this.target = source;
        source.stationForm = Utils.findRequiredViewAsType(view, R.id.fragment_station_timetable_search_form, "field 'stationForm'", StationFormView.class);
        source.recyclerView = Utils.findRequiredViewAsType(view, R.id.fragment_station_timetable_trains_list, "field 'recyclerView'", RecyclerView.class);
        source.swipeRefresh = Utils.findRequiredViewAsType(view, R.id.fragment_station_timetable_swipe_to_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        source.dataPlaceholder = Utils.findRequiredViewAsType(view, R.id.timetable_data_placeholder, "field 'dataPlaceholder'", DataPlaceholder.class);
        source.appBarLayout = Utils.findRequiredViewAsType(view, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
        source.topPanel = Utils.findRequiredViewAsType(view, R.id.top_panel, "field 'topPanel'", TripSearchTopPanelView.class);
        source.teaserListView = Utils.findRequiredViewAsType(view, R.id.teaser_list_view, "field 'teaserListView'", TeaserListView.class);
        // shadowContainerView is fetched as a plain View, so no class check is made for it.
        source.shadowContainerView = Utils.findRequiredView(view, R.id.shadow_container, "field 'shadowContainerView'");
        source.collapsingToolbarLayout = Utils.findRequiredViewAsType(view, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StationTimetableFragment target = this.target;
        // target is cleared before the fields, so a repeated call always reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stationForm = null;
        target.recyclerView = null;
        target.swipeRefresh = null;
        target.dataPlaceholder = null;
        target.appBarLayout = null;
        target.topPanel = null;
        target.teaserListView = null;
        target.shadowContainerView = null;
        target.collapsingToolbarLayout = null;
    }
}
