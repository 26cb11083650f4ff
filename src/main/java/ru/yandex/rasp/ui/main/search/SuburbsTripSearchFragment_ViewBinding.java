/*
 * Binds the views of a SuburbsTripSearchFragment layout to the fragment's fields, wires the
 * buy-ticket click, and undoes both on unbind. The constructor finds each view by resource id
 * under the given root. A missing id or a view of the wrong type throws an exception that names
 * the field. The binding keeps the target and the buy-ticket view so that unbind can clear the
 * fragment's fields and detach the click listener. It supports a single unbind; a second call
 * throws.
 */
package ru.yandex.rasp.ui.main.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.yandex.rasp.R;
import ru.yandex.rasp.ui.info.view.BuyTicketsButtonView;
import ru.yandex.rasp.ui.main.view.DataPlaceholder;
import ru.yandex.rasp.ui.main.view.TeaserListView;
import ru.yandex.rasp.ui.main.view.v2.SuburbsTripFormView;
import ru.yandex.rasp.ui.view.LoadingStateView;
import ru.yandex.rasp.ui.view.TripSearchTopPanelView;
import ru.yandex.rasp.ui.view.ViewCredistoryPanel;

public class SuburbsTripSearchFragment_ViewBinding implements Unbinder {
    private SuburbsTripSearchFragment target;
    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    private View buyTicketView;

    @UiThread
    public SuburbsTripSearchFragment_ViewBinding(final SuburbsTripSearchFragment target, View view) {
        this.target = target;
        target.searchForm = Utils.findRequiredViewAsType(view, R.id.fragment_search_form_search_form,
                "field 'searchForm'", SuburbsTripFormView.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.fragment_search_form_trip_list,
                "field 'recyclerView'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(view, R.id.fragment_search_form_swipe_to_refresh,
                "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.dataPlaceholder = Utils.findRequiredViewAsType(view, R.id.search_data_placeholder,
                "field 'dataPlaceholder'", DataPlaceholder.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(view, R.id.toolbar_layout,
                "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(view, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
        target.topPanel = Utils.findRequiredViewAsType(view, R.id.top_panel, "field 'topPanel'", TripSearchTopPanelView.class);
        target.warningView = Utils.findRequiredViewAsType(view, R.id.warning, "field 'warningView'", TextView.class);
        target.filterRecyclerView = Utils.findRequiredViewAsType(view, R.id.filter_list,
                "field 'filterRecyclerView'", RecyclerView.class);
        target.infoContainer = Utils.findRequiredView(view, R.id.info_views_container, "field 'infoContainer'");
        target.appBarBottomShadow = Utils.findRequiredView(view, R.id.app_bar_bottom_shadow, "field 'appBarBottomShadow'");
        // The view is fetched as a plain View first, so the same instance can be cast into the
        // field and can also carry the listener. The description names both the field and the
        // method, so a missing id reports both uses.
        View buyTicketFab = Utils.findRequiredView(view, R.id.buy_ticket_fab, "field 'buyTicketButton' and method 'onBuyTicketClicked'");
        target.buyTicketButton = Utils.castView(buyTicketFab, R.id.buy_ticket_fab, "field 'buyTicketButton'", BuyTicketsButtonView.class);
        buyTicketView = buyTicketFab;
        // DebouncingOnClickListener drops repeated clicks that arrive too quickly, so rapid taps
        // lead to a single onBuyTicketClicked call.
        buyTicketView.setOnClickListener(new DebouncingOnClickListener() {
            // Debounced click on the buy ticket button
            @Override
            public void doClick(View clickedView) {
                target.onBuyTicketClicked();
            }
        });
        target.loadingStateView = Utils.findRequiredViewAsType(view, R.id.loading_state_view,
                "field 'loadingStateView'", LoadingStateView.class);
        target.teaserListView = Utils.findRequiredViewAsType(view, R.id.teaser_list_view,
                "field 'teaserListView'", TeaserListView.class);
        target.shadowContainerView = Utils.findRequiredView(view, R.id.shadow_container, "field 'shadowContainerView'");
        target.credistoryPanel = Utils.findRequiredViewAsType(view, R.id.credistory_panel,
                "field 'credistoryPanel'", ViewCredistoryPanel.class);
    }

    /**
     * The CallSuper annotation means a subclass that overrides unbind must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The target is read and then nulled before any fields are cleared. A second unbind
        // therefore finds null and throws IllegalStateException instead of clearing twice.
        SuburbsTripSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view reference is dropped, so the fragment no longer holds the views of this
        // layout after unbind.
        target.searchForm = null;
        target.recyclerView = null;
        target.swipeRefresh = null;
        target.dataPlaceholder = null;
        target.collapsingToolbarLayout = null;
        target.appBarLayout = null;
        target.topPanel = null;
        target.warningView = null;
        target.filterRecyclerView = null;
        target.infoContainer = null;
        target.appBarBottomShadow = null;
        target.buyTicketButton = null;
        target.loadingStateView = null;
        target.teaserListView = null;
        target.shadowContainerView = null;
        target.credistoryPanel = null;

        // The listener is detached before the reference is dropped. Without this, the view would
        // still call onBuyTicketClicked on the fragment.
        buyTicketView.setOnClickListener(null);
        buyTicketView = null;
    }
}
