/*
 * Gives typed access to the twelve child views of an unused purchased ticket item under a
 * ConstraintLayout root. These are the title, price, valid dates, description and more-info texts,
 * the document number and alert texts, a tariff icon, an action button, a warning InformerView and
 * two background barriers. inflate builds the view tree from list_item_unused_purchased_ticket and
 * hands its root to bind, which resolves each child by id and stops at the first absent one. The
 * resulting holder is immutable and binds no data itself.
 */
package ru.yandex.rasp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.rasp.R;
import ru.yandex.rasp.ui.main.view.InformerView;

public final class ListItemUnusedPurchasedTicketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertInfo;

  @NonNull
  public final View backgroundBarrier;

  @NonNull
  public final View backgroundTopBarrier;

  @NonNull
  public final AppCompatImageView tariffTypeIcon;

  @NonNull
  public final AppCompatButton ticketActionButton;

  @NonNull
  public final TextView ticketDescription;

  @NonNull
  public final TextView ticketDescriptionMoreInfo;

  @NonNull
  public final TextView ticketDocumentNumber;

  @NonNull
  public final TextView ticketPrice;

  @NonNull
  public final TextView ticketTitle;

  @NonNull
  public final TextView ticketValidDates;

  @NonNull
  public final InformerView warningInfo;

  /**
   * Private, so an instance exists only after all twelve lookups in bind have succeeded, which
   * makes each public field non-null.
   */
  private ListItemUnusedPurchasedTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertInfo, @NonNull View backgroundBarrier,
      @NonNull View backgroundTopBarrier, @NonNull AppCompatImageView tariffTypeIcon,
      @NonNull AppCompatButton ticketActionButton, @NonNull TextView ticketDescription,
      @NonNull TextView ticketDescriptionMoreInfo, @NonNull TextView ticketDocumentNumber,
      @NonNull TextView ticketPrice, @NonNull TextView ticketTitle,
      @NonNull TextView ticketValidDates, @NonNull InformerView warningInfo) {
    this.rootView = rootView;
    this.alertInfo = alertInfo;
    this.backgroundBarrier = backgroundBarrier;
    this.backgroundTopBarrier = backgroundTopBarrier;
    this.tariffTypeIcon = tariffTypeIcon;
    this.ticketActionButton = ticketActionButton;
    this.ticketDescription = ticketDescription;
    this.ticketDescriptionMoreInfo = ticketDescriptionMoreInfo;
    this.ticketDocumentNumber = ticketDocumentNumber;
    this.ticketPrice = ticketPrice;
    this.ticketTitle = ticketTitle;
    this.ticketValidDates = ticketValidDates;
    this.warningInfo = warningInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUnusedPurchasedTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false at inflation so the returned view is the item's own root; with true,
    // inflate would return the parent and the ConstraintLayout cast in bind would fail.
    View root = inflater.inflate(R.layout.list_item_unused_purchased_ticket, parent, false);
    if (attachToParent) {
      // The view is attached by hand here, so a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUnusedPurchasedTicketBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Lookups follow field order, so when several views are missing the one reported is the
      // earliest here, starting with alertInfo.
      id = R.id.alertInfo;
      TextView alertInfo = ViewBindings.findChildViewById(rootView, id);
      if (alertInfo == null) {
        break missingId;
      }

      id = R.id.backgroundBarrier;
      View backgroundBarrier = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBarrier == null) {
        break missingId;
      }

      id = R.id.backgroundTopBarrier;
      View backgroundTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTopBarrier == null) {
        break missingId;
      }

      id = R.id.tariffTypeIcon;
      AppCompatImageView tariffTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tariffTypeIcon == null) {
        break missingId;
      }

      id = R.id.ticketActionButton;
      AppCompatButton ticketActionButton = ViewBindings.findChildViewById(rootView, id);
      if (ticketActionButton == null) {
        break missingId;
      }

      id = R.id.ticketDescription;
      TextView ticketDescription = ViewBindings.findChildViewById(rootView, id);
      if (ticketDescription == null) {
        break missingId;
      }

      id = R.id.ticketDescriptionMoreInfo;
      TextView ticketDescriptionMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (ticketDescriptionMoreInfo == null) {
        break missingId;
      }

      id = R.id.ticketDocumentNumber;
      TextView ticketDocumentNumber = ViewBindings.findChildViewById(rootView, id);
      if (ticketDocumentNumber == null) {
        break missingId;
      }

      id = R.id.ticketPrice;
      TextView ticketPrice = ViewBindings.findChildViewById(rootView, id);
      if (ticketPrice == null) {
        break missingId;
      }

      id = R.id.ticketTitle;
      TextView ticketTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketTitle == null) {
        break missingId;
      }

      id = R.id.ticketValidDates;
      TextView ticketValidDates = ViewBindings.findChildViewById(rootView, id);
      if (ticketValidDates == null) {
        break missingId;
      }

      id = R.id.warningInfo;
      // If this id resolves to a view of another type, the assignment fails with
      // ClassCastException instead of the missing-view error.
      InformerView warningInfo = ViewBindings.findChildViewById(rootView, id);
      if (warningInfo == null) {
        break missingId;
      }

      // All twelve children are non-null at this point; the cast assumes the root is a
      // ConstraintLayout.
      return new ListItemUnusedPurchasedTicketBinding((ConstraintLayout) rootView, alertInfo,
          backgroundBarrier, backgroundTopBarrier, tariffTypeIcon, ticketActionButton,
          ticketDescription, ticketDescriptionMoreInfo, ticketDocumentNumber, ticketPrice,
          ticketTitle, ticketValidDates, warningInfo);
    }
    // For example, if ticketPrice and warningInfo are both absent, the block breaks at ticketPrice
    // and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
