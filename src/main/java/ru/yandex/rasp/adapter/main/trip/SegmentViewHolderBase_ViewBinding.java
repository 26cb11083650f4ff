/*
 * Sets each view field of a SegmentViewHolderBase from a root view, and clears those fields again
 * on unbind. The constructor looks every field up by id and fails when a required view is absent
 * or has the wrong class. unbind drops the references and may run only once per binding instance.
 */
package ru.yandex.rasp.adapter.main.trip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;
import ru.yandex.rasp.ui.main.view.CanceledTextView;

public class SegmentViewHolderBase_ViewBinding implements Unbinder {
  private SegmentViewHolderBase target;

  @UiThread
  public SegmentViewHolderBase_ViewBinding(SegmentViewHolderBase target, View source) {
    this.target = target;

    // Ids must match the @BindView ids in the holder; the description string is the one shown in
    // the error when a lookup fails.
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.departureTime = Utils.findRequiredViewAsType(source, R.id.departure_time, "field 'departureTime'", CanceledTextView.class);
    target.travelTime = Utils.findRequiredViewAsType(source, R.id.travel_time, "field 'travelTime'", TextView.class);
    target.arrivalTime = Utils.findRequiredViewAsType(source, R.id.arrival_time, "field 'arrivalTime'", TextView.class);
    target.platform = Utils.findRequiredViewAsType(source, R.id.platform, "field 'platform'", TextView.class);
    target.trainType = Utils.findRequiredViewAsType(source, R.id.train_type, "field 'trainType'", TextView.class);
    target.trainTitle = Utils.findRequiredViewAsType(source, R.id.train_title, "field 'trainTitle'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.onDemandStop = Utils.findRequiredViewAsType(source, R.id.on_demand_stop, "field 'onDemandStop'", TextView.class);
    // This is the only field here bound as optional: it is declared @Nullable in the holder.
    target.facilitiesContainer = Utils.findOptionalViewAsType(source, R.id.facilities_container, "field 'facilitiesContainer'", LinearLayout.class);
    target.tariffTitle = Utils.findRequiredViewAsType(source, R.id.tariff_title, "field 'tariffTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SegmentViewHolderBase target = this.target;
    // Since target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to the views; binding again needs a new binding instance.
    target.info = null;
    target.departureTime = null;
    target.travelTime = null;
    target.arrivalTime = null;
    target.platform = null;
    target.trainType = null;
    target.trainTitle = null;
    target.price = null;
    target.onDemandStop = null;
    target.facilitiesContainer = null;
    target.tariffTitle = null;
  }
}
