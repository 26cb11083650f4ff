/*
 * Binds the header view's widgets and its buy-button handler; ButterKnife.bind in the header
 * view's initView finds this class by name and calls its constructor with the view and the
 * inflated root. Each lookup is required, so a layout that lacks a listed id, or holds a view of
 * another type, makes construction fail with a message naming the field. unbind only drops the
 * target reference; the fields and the click listener stay in place.
 */
package ru.yandex.rasp.ui.thread.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;
import ru.yandex.rasp.ui.tariffs.ThreadTariffView;
import ru.yandex.rasp.ui.view.ViewCredistoryBanner;
import ru.yandex.rasp.ui.view.ViewVtbDiscountBanner;

public class TripThreadHeaderView_ViewBinding implements Unbinder {
  private TripThreadHeaderView target;

  /**
   * The buy button that carries the click listener installed below.
   */
  private View buyTicketButtonView;

  @UiThread
  public TripThreadHeaderView_ViewBinding(final TripThreadHeaderView target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when the view is missing or has the
    // wrong type.
    target.loadTariffsProgress = Utils.findRequiredViewAsType(source, R.id.load_tariffs_progress, "field 'loadTariffsProgress'", ProgressBar.class);
    // Looked up once as a plain View and then cast, so the same view fills the field and receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.buy_ticket_suburban_button, "field 'buyTicketSuburbanButton' and method 'onBuyTicketSuburbanClicked'");
    target.buyTicketSuburbanButton = Utils.castView(view, R.id.buy_ticket_suburban_button, "field 'buyTicketSuburbanButton'", Button.class);
    buyTicketButtonView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap runs
    // onBuyTicketSuburbanClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyTicketSuburbanClicked();
      }
    });
    target.viewVtbDiscountBanner = Utils.findRequiredViewAsType(source, R.id.view_banner_vtb, "field 'viewVtbDiscountBanner'", ViewVtbDiscountBanner.class);
    target.viewCredistoryBanner = Utils.findRequiredViewAsType(source, R.id.view_credistory_banner, "field 'viewCredistoryBanner'", ViewCredistoryBanner.class);
    target.expressTextView = Utils.findRequiredViewAsType(source, R.id.trip_thread_days_express, "field 'expressTextView'", TextView.class);
    target.cancelledTextView = Utils.findRequiredViewAsType(source, R.id.trip_thread_canceled, "field 'cancelledTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.trip_thread_name, "field 'nameTextView'", TextView.class);
    target.daysTextView = Utils.findRequiredViewAsType(source, R.id.trip_thread_days, "field 'daysTextView'", TextView.class);
    target.stopsTextView = Utils.findRequiredViewAsType(source, R.id.trip_thread_stops, "field 'stopsTextView'", TextView.class);
    target.delaysTextView = Utils.findRequiredViewAsType(source, R.id.trip_thread_delay, "field 'delaysTextView'", TextView.class);
    target.facilitiesContainer = Utils.findRequiredViewAsType(source, R.id.facilities_container, "field 'facilitiesContainer'", LinearLayout.class);
    target.tariffsBlockView = Utils.findRequiredViewAsType(source, R.id.tariffs_block, "field 'tariffsBlockView'", LinearLayout.class);
    target.firstThreadTariffView = Utils.findRequiredViewAsType(source, R.id.first_thread_tariff, "field 'firstThreadTariffView'", ThreadTariffView.class);
    target.secondThreadTariffView = Utils.findRequiredViewAsType(source, R.id.second_thread_tariff, "field 'secondThreadTariffView'", ThreadTariffView.class);
    // Found without a type check, so any view class is accepted for this id.
    target.tariffsBlockEmptyLine = Utils.findRequiredView(source, R.id.tariff_empty_line, "field 'tariffsBlockEmptyLine'");
    target.tariffButtonView = Utils.findRequiredViewAsType(source, R.id.all_tariffs_button, "field 'tariffButtonView'", Button.class);
  }

  /**
   * Leaves the click listener and the view fields on the header view as they are.
   */
  @Override
  public void unbind() {
    this.target = null;
  }
}
