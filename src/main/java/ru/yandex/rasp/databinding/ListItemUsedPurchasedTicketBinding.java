/*
 * Holds direct references to the views of the list_item_used_purchased_ticket layout, so callers
 * reach them without repeated id lookups. inflate builds the layout and hands its root to bind.
 * bind looks up each required child by id in a fixed order and either returns a filled binding or
 * throws, naming the first id it could not find. The root is private and exposed through getRoot,
 * while the child views are public final fields set once in the constructor.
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

public final class ListItemUsedPurchasedTicketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundBarrier;

  @NonNull
  public final AppCompatImageView tariffTypeIcon;

  @NonNull
  public final AppCompatButton ticketActionButton;

  @NonNull
  public final TextView ticketDocumentNumber;

  @NonNull
  public final TextView ticketPrice;

  @NonNull
  public final TextView ticketTitle;

  @NonNull
  public final TextView ticketValidDates;

  /**
   * Private so that instances come only from bind, after all seven lookups have succeeded; the
   * NonNull fields rely on that.
   */
  private ListItemUsedPurchasedTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundBarrier, @NonNull AppCompatImageView tariffTypeIcon,
      @NonNull AppCompatButton ticketActionButton, @NonNull TextView ticketDocumentNumber,
      @NonNull TextView ticketPrice, @NonNull TextView ticketTitle,
      @NonNull TextView ticketValidDates) {
    this.rootView = rootView;
    this.backgroundBarrier = backgroundBarrier;
    this.tariffTypeIcon = tariffTypeIcon;
    this.ticketActionButton = ticketActionButton;
    this.ticketDocumentNumber = ticketDocumentNumber;
    this.ticketPrice = ticketPrice;
    this.ticketTitle = ticketTitle;
    this.ticketValidDates = ticketValidDates;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUsedPurchasedTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout params and the returned
    // view is the layout's own root rather than parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.list_item_used_purchased_ticket, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUsedPurchasedTicketBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure message can name the missing view.
    int id;
    missingId: {
      // The lookup order decides the error: if both this id and a later one are absent, the
      // message names this one.
      id = R.id.backgroundBarrier;
      View backgroundBarrier = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBarrier == null) {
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

      return new ListItemUsedPurchasedTicketBinding((ConstraintLayout) rootView, backgroundBarrier,
          tariffTypeIcon, ticketActionButton, ticketDocumentNumber, ticketPrice, ticketTitle,
          ticketValidDates);
    }
    // Reached only through a break, so id holds the first lookup that returned null;
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
