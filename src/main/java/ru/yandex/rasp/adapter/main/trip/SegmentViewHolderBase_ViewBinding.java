package ru.yandex.rasp.adapter.main.trip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;
import ru.yandex.rasp.ui.main.view.CanceledTextView;

/**
 * Binds each holder field to its view id inside the item layout.
 */
public class SegmentViewHolderBase_ViewBinding implements Unbinder {
  private SegmentViewHolderBase target;

  @UiThread
  public SegmentViewHolderBase_ViewBinding(SegmentViewHolderBase target, View source) {
    this.target = target;

    target.info = Utils.d(source, R.id.info, "field 'info'", TextView.class);
    target.departureTime = Utils.d(source, R.id.departure_time, "field 'departureTime'", CanceledTextView.class);
    target.travelTime = Utils.d(source, R.id.travel_time, "field 'travelTime'", TextView.class);
    target.arrivalTime = Utils.d(source, R.id.arrival_time, "field 'arrivalTime'", TextView.class);
    target.platform = Utils.d(source, R.id.platform, "field 'platform'", TextView.class);
    target.trainType = Utils.d(source, R.id.train_type, "field 'trainType'", TextView.class);
    target.trainTitle = Utils.d(source, R.id.train_title, "field 'trainTitle'", TextView.class);
    // R.id.price is also bound to priceTextView in the full holder's binding, so both fields refer
    // to the same view.
    target.price = Utils.d(source, R.id.price, "field 'price'", TextView.class);
    target.onDemandStop = Utils.d(source, R.id.on_demand_stop, "field 'onDemandStop'", TextView.class);
    // This is the only field here bound through Utils.b, and it is declared @Nullable in the
    // holder.
    target.facilitiesContainer = Utils.b(source, R.id.facilities_container, "field 'facilitiesContainer'", LinearLayout.class);
    target.tariffTitle = Utils.d(source, R.id.tariff_title, "field 'tariffTitle'", TextView.class);
  }
}
