/*
 * Connects a BoughtTicketViewHolder to its item view. Eight fields are looked up by id and
 * assigned, and two separate views get debouncing listeners that call onQrCodeClicked and
 * onDirectionsOpenArrowClicked. unbind clears the fields and both listeners, and a second call
 * throws.
 */
package ru.yandex.rasp.adapter.main;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BoughtTicketAdapter$BoughtTicketViewHolder_ViewBinding implements Unbinder {
  private BoughtTicketAdapter.BoughtTicketViewHolder target;

  private View qrCodeClickView;

  private View directionsClickView;

  @UiThread
  public BoughtTicketAdapter$BoughtTicketViewHolder_ViewBinding(
      final BoughtTicketAdapter.BoughtTicketViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mBoughtTicketView = Utils.findRequiredViewAsType(source, 2131361904, "field 'mBoughtTicketView'", ConstraintLayout.class);
    target.mBoughtTicketDirectionText = Utils.findRequiredViewAsType(source, 2131361897, "field 'mBoughtTicketDirectionText'", TextView.class);
    target.mBoughtTicketPriceText = Utils.findRequiredViewAsType(source, 2131361900, "field 'mBoughtTicketPriceText'", TextView.class);
    target.mBoughtTicketTypeText = Utils.findRequiredViewAsType(source, 2131361903, "field 'mBoughtTicketTypeText'", TextView.class);
    target.mBoughtTicketInfoText = Utils.findRequiredViewAsType(source, 2131361898, "field 'mBoughtTicketInfoText'", TextView.class);
    target.mBoughtTicketPassengerFioText = Utils.findRequiredViewAsType(source, 2131361899, "field 'mBoughtTicketPassengerFioText'", TextView.class);
    target.mBoughtTicketQrCode = Utils.findRequiredViewAsType(source, 2131361901, "field 'mBoughtTicketQrCode'", ImageView.class);
    target.mDirectionsOpenArrow = Utils.findRequiredViewAsType(source, 2131362051, "field 'mDirectionsOpenArrow'", ImageView.class);
    // The QR click target is its own view, with an id different from mBoughtTicketQrCode, and it
    // is kept for unbind.
    qrCodeClickView = Utils.findRequiredView(source, 2131361902, "method 'onQrCodeClicked'");
    qrCodeClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onQrCodeClicked();
      }
    });
    // Clicks are taken on this view; mDirectionsOpenArrow itself gets no listener here.
    directionsClickView = Utils.findRequiredView(source, 2131361896, "method 'onDirectionsOpenArrowClicked'");
    directionsClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onDirectionsOpenArrowClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BoughtTicketAdapter.BoughtTicketViewHolder target = this.target;
    // Guards against a second unbind before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBoughtTicketView = null;
    target.mBoughtTicketDirectionText = null;
    target.mBoughtTicketPriceText = null;
    target.mBoughtTicketTypeText = null;
    target.mBoughtTicketInfoText = null;
    target.mBoughtTicketPassengerFioText = null;
    target.mBoughtTicketQrCode = null;
    target.mDirectionsOpenArrow = null;

    // Each listener is removed before the reference to its view is dropped.
    qrCodeClickView.setOnClickListener(null);
    qrCodeClickView = null;
    directionsClickView.setOnClickListener(null);
    directionsClickView = null;
  }
}
