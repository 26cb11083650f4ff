/*
 * Extends the base binding for SegmentViewHolderFull. The base constructor binds the shared fields
 * first, then this one sets the full-row fields and wires the price container's click to
 * onPriceClicked. Both fields bound to R.id.price end up pointing at one view. unbind clears this
 * class's fields and click listener before delegating to the base unbind, which clears the shared
 * ones.
 */
package ru.yandex.rasp.adapter.main.trip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;
import ru.yandex.rasp.ui.view.DepartureInTimeTextView;
import ru.yandex.rasp.ui.view.ViewVtbDiscountBadge;

public class SegmentViewHolderFull_ViewBinding extends SegmentViewHolderBase_ViewBinding {
  /**
   * Kept apart from the base class's target, so each level checks and clears its own.
   */
  private SegmentViewHolderFull target;

  /**
   * Held so unbind can detach the click listener installed below.
   */
  private View priceContainerView;

  @UiThread
  public SegmentViewHolderFull_ViewBinding(final SegmentViewHolderFull target, View source) {
    super(target, source);

    this.target = target;

    target.departureInTextView = Utils.findRequiredViewAsType(source, R.id.departure_in, "field 'departureInTextView'", DepartureInTimeTextView.class);
    target.daysTextView = Utils.findRequiredViewAsType(source, R.id.days, "field 'daysTextView'", TextView.class);
    View view;
    // One lookup serves both the field and the click binding, so the description names both.
    view = Utils.findRequiredView(source, R.id.trip_price_container, "field 'priceContainer' and method 'onPriceClicked'");
    target.priceContainer = Utils.castView(view, R.id.trip_price_container, "field 'priceContainer'", LinearLayout.class);
    priceContainerView = view;
    // DebouncingOnClickListener ignores further clicks until the next main-loop pass, which limits
    // duplicate order requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPriceClicked();
      }
    });
    target.stops = Utils.findRequiredViewAsType(source, R.id.stops, "field 'stops'", TextView.class);
    target.alarmClockIcon = Utils.findRequiredViewAsType(source, R.id.alarm_clock, "field 'alarmClockIcon'", AppCompatImageView.class);
    target.cancelledTitleTextView = Utils.findRequiredViewAsType(source, R.id.cancelledTitle, "field 'cancelledTitleTextView'", TextView.class);
    target.cancelledSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.cancelledSubtitle, "field 'cancelledSubtitleTextView'", TextView.class);
    target.viewVtbDiscountBadge = Utils.findRequiredViewAsType(source, R.id.view_badge_vtb, "field 'viewVtbDiscountBadge'", ViewVtbDiscountBadge.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceTextView'", TextView.class);
    target.sellingProgressBar = Utils.findRequiredViewAsType(source, R.id.load_tariffs_progress, "field 'sellingProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SegmentViewHolderFull target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.departureInTextView = null;
    target.daysTextView = null;
    target.priceContainer = null;
    target.stops = null;
    target.alarmClockIcon = null;
    target.cancelledTitleTextView = null;
    target.cancelledSubtitleTextView = null;
    target.viewVtbDiscountBadge = null;
    target.priceTextView = null;
    target.sellingProgressBar = null;
    // Removes the listener so the view no longer reaches the holder through it.
    priceContainerView.setOnClickListener(null);
    priceContainerView = null;

    // The base unbind runs last and throws on its own second call, independently of the check
    // above.
    super.unbind();
  }
}
