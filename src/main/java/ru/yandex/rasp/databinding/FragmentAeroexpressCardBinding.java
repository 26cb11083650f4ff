/*
 * Binds the Aeroexpress ticket card layout, a RelativeLayout root holding an app bar, a scroll
 * view and a constraint layout. It also holds a header view, price, description, QR code image, QR
 * action and error texts, two progress bars and an action button. Only bind is provided, so the
 * caller inflates the layout itself and passes the root in. bind checks the twelve views in a
 * fixed order and throws on the first one absent, so a built instance has all twelve fields
 * non-null.
 */
package ru.yandex.rasp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.yandex.rasp.R;
import ru.yandex.rasp.ui.tickets.view.TicketCardHeaderView;

public final class FragmentAeroexpressCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatButton ticketActionButton;

  /**
   * Bound from id ticketConstraintLayoutContainer, the only field in this class whose name differs
   * from its id.
   */
  @NonNull
  public final ConstraintLayout ticketContainer;

  @NonNull
  public final TextView ticketDescription;

  @NonNull
  public final TicketCardHeaderView ticketHeaderView;

  @NonNull
  public final TextView ticketPrice;

  /**
   * One of two ProgressBar fields; ticketQrCodeProgressBar is a separate view under its own id.
   */
  @NonNull
  public final ProgressBar ticketProgressBar;

  @NonNull
  public final AppCompatImageView ticketQrCode;

  @NonNull
  public final TextView ticketQrCodeAction;

  @NonNull
  public final TextView ticketQrCodeError;

  @NonNull
  public final ProgressBar ticketQrCodeProgressBar;

  @NonNull
  public final ScrollView ticketScrollContainer;

  /**
   * Takes the root and all twelve views in field order; it is private, so instances come only from
   * bind.
   */
  private FragmentAeroexpressCardBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatButton ticketActionButton,
      @NonNull ConstraintLayout ticketContainer, @NonNull TextView ticketDescription,
      @NonNull TicketCardHeaderView ticketHeaderView, @NonNull TextView ticketPrice,
      @NonNull ProgressBar ticketProgressBar, @NonNull AppCompatImageView ticketQrCode,
      @NonNull TextView ticketQrCodeAction, @NonNull TextView ticketQrCodeError,
      @NonNull ProgressBar ticketQrCodeProgressBar, @NonNull ScrollView ticketScrollContainer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ticketActionButton = ticketActionButton;
    this.ticketContainer = ticketContainer;
    this.ticketDescription = ticketDescription;
    this.ticketHeaderView = ticketHeaderView;
    this.ticketPrice = ticketPrice;
    this.ticketProgressBar = ticketProgressBar;
    this.ticketQrCode = ticketQrCode;
    this.ticketQrCodeAction = ticketQrCodeAction;
    this.ticketQrCodeError = ticketQrCodeError;
    this.ticketQrCodeProgressBar = ticketQrCodeProgressBar;
    this.ticketScrollContainer = ticketScrollContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAeroexpressCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // The app bar is checked first and the scroll container last; when several views are
      // missing, only the first in this order is named.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ticketActionButton;
      AppCompatButton ticketActionButton = ViewBindings.findChildViewById(rootView, id);
      if (ticketActionButton == null) {
        break missingId;
      }

      id = R.id.ticketConstraintLayoutContainer;
      ConstraintLayout ticketContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketContainer == null) {
        break missingId;
      }

      id = R.id.ticketDescription;
      TextView ticketDescription = ViewBindings.findChildViewById(rootView, id);
      if (ticketDescription == null) {
        break missingId;
      }

      id = R.id.ticketHeaderView;
      // TicketCardHeaderView is the project's own view type; a view of another class under this id
      // fails the assignment with ClassCastException rather than returning null.
      TicketCardHeaderView ticketHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (ticketHeaderView == null) {
        break missingId;
      }

      id = R.id.ticketPrice;
      TextView ticketPrice = ViewBindings.findChildViewById(rootView, id);
      if (ticketPrice == null) {
        break missingId;
      }

      id = R.id.ticketProgressBar;
      ProgressBar ticketProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ticketProgressBar == null) {
        break missingId;
      }

      id = R.id.ticketQrCode;
      // Held as AppCompatImageView, so the view under ticketQrCode must be that class or a
      // subclass of it.
      AppCompatImageView ticketQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ticketQrCode == null) {
        break missingId;
      }

      id = R.id.ticketQrCodeAction;
      TextView ticketQrCodeAction = ViewBindings.findChildViewById(rootView, id);
      if (ticketQrCodeAction == null) {
        break missingId;
      }

      id = R.id.ticketQrCodeError;
      TextView ticketQrCodeError = ViewBindings.findChildViewById(rootView, id);
      if (ticketQrCodeError == null) {
        break missingId;
      }

      id = R.id.ticketQrCodeProgressBar;
      ProgressBar ticketQrCodeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ticketQrCodeProgressBar == null) {
        break missingId;
      }

      id = R.id.ticketScrollContainer;
      ScrollView ticketScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketScrollContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws after all twelve lookups
      // have succeeded.
      return new FragmentAeroexpressCardBinding((RelativeLayout) rootView, appBarLayout,
          ticketActionButton, ticketContainer, ticketDescription, ticketHeaderView, ticketPrice,
          ticketProgressBar, ticketQrCode, ticketQrCodeAction, ticketQrCodeError,
          ticketQrCodeProgressBar, ticketScrollContainer);
    }
    // Example: with ticketQrCodeError absent, nine lookups succeed and the tenth breaks out with
    // id set to R.id.ticketQrCodeError, so the message ends in id/ticketQrCodeError.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
