/*
 * Binds the views of TripSearchFragment's layout to its fields and wires up the buy-ticket click.
 * The constructor looks up each view in the given root, checks it against the field's type where
 * one is given, and stores it on the fragment. unbind drops the fragment reference and removes the
 * only click listener. The constructor is annotated to run on the UI thread, after the layout has
 * been inflated.
 */
package ru.yandex.rasp.ui.main.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.yandex.rasp.ui.info.view.BuyTicketsButtonView;
import ru.yandex.rasp.ui.main.view.DataPlaceholder;
import ru.yandex.rasp.ui.main.view.TeaserListView;
import ru.yandex.rasp.ui.main.view.v2.TripFormView;
import ru.yandex.rasp.ui.view.LoadingStateView;

public class TripSearchFragment_ViewBinding implements Unbinder {
    /**
     * Held only so that unbind can clear it; it is null after unbind.
     */
    private TripSearchFragment target;

    /**
     * Keeps the buy-ticket view, the only view given a listener, so that unbind can detach the
     * listener without going through the fragment.
     */
    private View view2131362088;

    @UiThread
    public TripSearchFragment_ViewBinding(final TripSearchFragment target, View source) {
        this.target = target;

        // A required lookup throws an exception that names the field when the view is missing or
        // has another type. A layout change that removes or retypes one of these views therefore
        // breaks binding here rather than later.
        target.searchForm = Utils.findRequiredViewAsType(source, 2131362447, "field 'searchForm'", TripFormView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, 2131362449, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, 2131362448, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.dataPlaceholder = Utils.findRequiredViewAsType(source, 2131363023, "field 'dataPlaceholder'", DataPlaceholder.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, 2131363416, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, 2131361950, "field 'appBarLayout'", AppBarLayout.class);
        // topPanel, infoContainer, appBarBottomShadow and shadowContainerView are bound as plain
        // View, so no type is checked for them.
        target.topPanel = Utils.findRequiredView(source, 2131363421, "field 'topPanel'");
        target.topPanelDeparture = Utils.findRequiredViewAsType(source, 2131363423, "field 'topPanelDeparture'", TextView.class);
        target.topPanelArrival = Utils.findRequiredViewAsType(source, 2131363422, "field 'topPanelArrival'", TextView.class);
        target.warningView = Utils.findRequiredViewAsType(source, 2131363500, "field 'warningView'", TextView.class);
        target.filterRecyclerView = Utils.findRequiredViewAsType(source, 2131362405, "field 'filterRecyclerView'", RecyclerView.class);
        target.infoContainer = Utils.findRequiredView(source, 2131362556, "field 'infoContainer'");
        target.appBarBottomShadow = Utils.findRequiredView(source, 2131361951, "field 'appBarBottomShadow'");

        View _tempView;
        // The view is looked up once and then cast, so the same object fills buyTicketButton and
        // receives the listener; the description text covers both uses in any error message.
        _tempView = Utils.findRequiredView(source, 2131362088, "field 'buyTicketButton' and method 'onBuyTicketClicked'");
        target.buyTicketButton = Utils.castView(_tempView, 2131362088, "field 'buyTicketButton'", BuyTicketsButtonView.class);
        view2131362088 = _tempView;
        // DebouncingOnClickListener ignores clicks that arrive before its posted reset, so a fast
        // double tap calls onBuyTicketClicked once.
        _tempView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p_view) {
                target.onBuyTicketClicked();
            }
        });

        target.loadingStateView = Utils.findRequiredViewAsType(source, 2131362662, "field 'loadingStateView'", LoadingStateView.class);
        target.teaserListView = Utils.findRequiredViewAsType(source, 2131363291, "field 'teaserListView'", TeaserListView.class);
        target.shadowContainerView = Utils.findRequiredView(source, 2131363071, "field 'shadowContainerView'");
    }

    @Override
    public void unbind() {
        target = null;
        // The fragment's view fields stay set here. Removing the listener also drops the anonymous
        // listener's hold on target.
        view2131362088.setOnClickListener(null);
    }
}
