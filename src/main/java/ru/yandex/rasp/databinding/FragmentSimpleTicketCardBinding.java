/*
 * Holds the views of the simple ticket card layout together with the TicketInfo it shows. A
 * subclass passes in every view it has found, and this constructor stores each one in a final
 * field. The subclass implements setTicket to store the ticket and refresh the views, and
 * getTicket reads the stored value back.
 */
package ru.yandex.rasp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.yandex.rasp.ui.LimitedSizeImageView;
import ru.yandex.rasp.ui.tickets.TicketInfo;

/**
 * Base for the simple ticket card: a toolbar, the ticket's header texts, its barcode and the
 * price block at the bottom. mTicket stays null until setTicket is called.
 */
public abstract class FragmentSimpleTicketCardBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Binding of the toolbar layout nested inside this card.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final AppCompatImageView ticketTypeIcon;

  @NonNull
  public final LimitedSizeImageView ticketBarcode;

  @NonNull
  public final ConstraintLayout ticketContainer;

  @NonNull
  public final TextView ticketTitle;

  @NonNull
  public final TextView ticketDate;

  @NonNull
  public final TextView ticketRouteDescription;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView ticketPrice;

  @NonNull
  public final TextView barcodeLabel;

  @NonNull
  public final TextView ticketTitleDescription;

  @NonNull
  public final TextView ticketTypeName;

  @NonNull
  public final TextView ticketValidUntil;

  @Bindable
  protected TicketInfo mTicket;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and it is passed on
   * to ViewDataBinding unchanged.
   */
  protected FragmentSimpleTicketCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, LayoutToolbarBinding toolbar, AppCompatImageView ticketTypeIcon,
      LimitedSizeImageView ticketBarcode, ConstraintLayout ticketContainer, TextView ticketTitle,
      TextView ticketDate, TextView ticketRouteDescription, ProgressBar progressBar,
      ScrollView scrollView, TextView ticketPrice, TextView barcodeLabel,
      TextView ticketTitleDescription, TextView ticketTypeName, TextView ticketValidUntil) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    // Makes this binding the toolbar binding's container, so the toolbar's pending bindings run
    // together with this one's.
    setContainedBinding(this.toolbar);
    this.ticketTypeIcon = ticketTypeIcon;
    this.ticketBarcode = ticketBarcode;
    this.ticketContainer = ticketContainer;
    this.ticketTitle = ticketTitle;
    this.ticketDate = ticketDate;
    this.ticketRouteDescription = ticketRouteDescription;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.ticketPrice = ticketPrice;
    this.barcodeLabel = barcodeLabel;
    this.ticketTitleDescription = ticketTitleDescription;
    this.ticketTypeName = ticketTypeName;
    this.ticketValidUntil = ticketValidUntil;
  }

  /**
   * Accepts null, as its annotation states.
   */
  public abstract void setTicket(@Nullable TicketInfo ticket);

  @Nullable
  public TicketInfo getTicket() {
    return mTicket;
  }
}
