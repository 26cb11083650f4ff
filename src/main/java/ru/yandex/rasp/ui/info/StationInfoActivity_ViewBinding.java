/*
 * Binds the activity's annotated view fields to views found by id in a given root, and clears them
 * on unbind. The constructor fills every field at once. The required-lookup helpers throw if an id
 * is missing or the view has the wrong type, so a layout that drops one of these ids fails as soon
 * as binding runs rather than later. unbind may run only once per binding.
 */
package ru.yandex.rasp.ui.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class StationInfoActivity_ViewBinding implements Unbinder {
    private StationInfoActivity target;

    @UiThread
    public StationInfoActivity_ViewBinding(StationInfoActivity target, View view) {
        this.target = target;

        // The quoted string names the field in the error raised when this lookup fails.
        target.map = Utils.findRequiredViewAsType(view, R.id.station_info_map, "field 'map'", ImageView.class);
        target.address = Utils.findRequiredViewAsType(view, R.id.station_info_address, "field 'address'", TextView.class);
        target.progressBarGeneral = Utils.findRequiredViewAsType(
            view,
            R.id.station_info_general_progress,
            "field 'progressBarGeneral'",
            ProgressBar.class
        );
        target.progressBarMap = Utils.findRequiredViewAsType(
            view,
            R.id.station_info_map_progress,
            "field 'progressBarMap'",
            ProgressBar.class
        );
        target.mapFrame = Utils.findRequiredView(view, R.id.station_info_map_frame, "field 'mapFrame'");
        target.container = Utils.findRequiredView(view, R.id.station_info_container, "field 'container'");
        target.mainInfoContainer = Utils.findRequiredView(view, R.id.station_main_info_container, "field 'mainInfoContainer'");
        target.phonesContainer = Utils.findRequiredViewAsType(view, R.id.station_info_phone_container, "field 'phonesContainer'", ViewGroup.class);
        target.metroContainer = Utils.findRequiredViewAsType(view, R.id.station_info_metro_container, "field 'metroContainer'", ViewGroup.class);
        target.servicesContainer = Utils.findRequiredViewAsType(view, R.id.station_info_services_container, "field 'servicesContainer'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StationInfoActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are nulled, so a later unbind call hits the
        // check above.
        this.target = null;

        target.map = null;
        target.address = null;
        target.progressBarGeneral = null;
        target.progressBarMap = null;
        target.mapFrame = null;
        target.container = null;
        target.mainInfoContainer = null;
        target.phonesContainer = null;
        target.metroContainer = null;
        target.servicesContainer = null;
    }
}
