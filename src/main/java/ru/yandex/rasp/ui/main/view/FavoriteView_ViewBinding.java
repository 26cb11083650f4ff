/*
 * Fills FavoriteView's five package-visible view fields by id from the given source view. The
 * required lookups fail if an id is missing or a view has the wrong type. unbind() sets each of
 * those fields back to null and drops the target, so it can run only once per binding.
 */
package ru.yandex.rasp.ui.main.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class FavoriteView_ViewBinding implements Unbinder {
    private FavoriteView target;

    @UiThread
    public FavoriteView_ViewBinding(FavoriteView target, View source) {
        this.target = target;

        target.times = Utils.findRequiredViewAsType(source, R.id.favorite_times, "field 'times'", TextView.class);
        target.stations = Utils.findRequiredViewAsType(source, R.id.favorite_stations, "field 'stations'", TextView.class);
        target.swapContainer = Utils.findRequiredView(source, R.id.favorite_swap_container, "field 'swapContainer'");
        target.swapStations = Utils.findRequiredView(source, R.id.favorite_swap_stations, "field 'swapStations'");
        target.dragView = Utils.findRequiredView(source, R.id.favorite_drag_view, "field 'dragView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FavoriteView target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.times = null;
        target.stations = null;
        target.swapContainer = null;
        target.swapStations = null;
        target.dragView = null;
    }
}
