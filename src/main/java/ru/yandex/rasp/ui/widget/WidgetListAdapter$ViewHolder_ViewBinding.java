/*
 * Looks up the four views of one favourites row and assigns them to the row's ViewHolder fields;
 * unbind nulls them all and drops the holder. The swap container is taken as a plain View, while
 * the other three must be TextView or ImageView, or the lookup throws naming the field.
 */
package ru.yandex.rasp.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class WidgetListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WidgetListAdapter.ViewHolder target;

    @UiThread
    public WidgetListAdapter$ViewHolder_ViewBinding(WidgetListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.stationsView = Utils.findRequiredViewAsType(source, R.id.widget_favorite_stations, "field 'stationsView'", TextView.class);
        target.timesView = Utils.findRequiredViewAsType(source, R.id.widget_favorite_times, "field 'timesView'", TextView.class);
        target.swapStationsContainer = Utils.findRequiredView(source, R.id.widget_favorite_swap_container, "field 'swapStationsContainer'");
        target.swapStationsView = Utils.findRequiredViewAsType(source, R.id.widget_favorite_swap_stations, "field 'swapStationsView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WidgetListAdapter.ViewHolder target = this.target;
        // Guards against a double unbind: target is cleared right after this check, so any later
        // call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stationsView = null;
        target.timesView = null;
        target.swapStationsContainer = null;
        target.swapStationsView = null;
    }
}
