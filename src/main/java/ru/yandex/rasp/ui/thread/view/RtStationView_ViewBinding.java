/*
 * Fills RtStationView's bound fields from the inflated row and clears them again. The constructor
 * finds each id under source and casts it to the field's type, raising an error that names the
 * field if a view is missing. unbind nulls the same fields and may run only once per binding.
 */
package ru.yandex.rasp.ui.thread.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;
import ru.yandex.weatherlib.ui.view.WeatherTemperatureView;

public class RtStationView_ViewBinding implements Unbinder {
  private RtStationView target;

  /**
   * ButterKnife.bind in RtStationView.init reaches this constructor, so all eleven fields are set
   * before any bind method runs.
   */
  @UiThread
  public RtStationView_ViewBinding(RtStationView target, View source) {
    this.target = target;

    // The quoted field description appears only in the error raised when this id is absent or has
    // the wrong type.
    target.icon = Utils.findRequiredViewAsType(source, R.id.rtstation_icon, "field 'icon'", RouteView.class);
    target.titleContainer = Utils.findRequiredView(source, R.id.rtstation_title_container, "field 'titleContainer'");
    target.departureContainer = Utils.findRequiredView(source, R.id.rtstation_departure_container, "field 'departureContainer'");
    target.title = Utils.findRequiredViewAsType(source, R.id.rtstation_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.rtstation_time, "field 'time'", TextView.class);
    target.newTime = Utils.findRequiredViewAsType(source, R.id.new_time, "field 'newTime'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.rtstation_info, "field 'info'", TextView.class);
    target.stopTime = Utils.findRequiredViewAsType(source, R.id.stop_time, "field 'stopTime'", TextView.class);
    target.platform = Utils.findRequiredViewAsType(source, R.id.platform, "field 'platform'", TextView.class);
    target.markersContainer = Utils.findRequiredViewAsType(source, R.id.markers_container, "field 'markersContainer'", LinearLayout.class);
    target.weatherTemperatureView = Utils.findRequiredViewAsType(source, R.id.weather_temperature, "field 'weatherTemperatureView'", WeatherTemperatureView.class);
  }

  @Override
  public void unbind() {
    RtStationView target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing fields means a later unbind fails fast instead of
    // touching the view again.
    this.target = null;

    target.icon = null;
    target.titleContainer = null;
    target.departureContainer = null;
    target.title = null;
    target.time = null;
    target.newTime = null;
    target.info = null;
    target.stopTime = null;
    target.platform = null;
    target.markersContainer = null;
    target.weatherTemperatureView = null;
  }
}
