/*
 * Gives typed access to the children of an inflated layout whose root must be a LinearLayout: two
 * LinearLayout containers, an image and five text views. The static bind method is the only route
 * to the private constructor. It looks up the eight children by id, throws NullPointerException
 * naming the first absent one, and otherwise builds the binding. contentLayout and getRoot both
 * give back the view passed to bind.
 */
package com.yandex.payment.sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.R;

public final class PaymentsdkLayoutSbpErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the root view, not from a lookup, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout errorButtonsContainer;

  @NonNull
  public final TextView errorChooseBankButton;

  @NonNull
  public final TextView errorCloseButton;

  @NonNull
  public final TextView errorDescription;

  @NonNull
  public final ImageView errorImageView;

  @NonNull
  public final TextView errorRetryOpenBankButton;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final LinearLayout exitButtonContainer;

  private PaymentsdkLayoutSbpErrorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout errorButtonsContainer,
      @NonNull TextView errorChooseBankButton, @NonNull TextView errorCloseButton,
      @NonNull TextView errorDescription, @NonNull ImageView errorImageView,
      @NonNull TextView errorRetryOpenBankButton, @NonNull TextView errorTitle,
      @NonNull LinearLayout exitButtonContainer) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.errorButtonsContainer = errorButtonsContainer;
    this.errorChooseBankButton = errorChooseBankButton;
    this.errorCloseButton = errorCloseButton;
    this.errorDescription = errorDescription;
    this.errorImageView = errorImageView;
    this.errorRetryOpenBankButton = errorRetryOpenBankButton;
    this.errorTitle = errorTitle;
    this.exitButtonContainer = exitButtonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkLayoutSbpErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Children are checked in the written order. If errorTitle and exitButtonContainer are both
    // absent, the message names errorTitle. Each break follows an assignment to id, so id is
    // definitely assigned after the block, and any new lookup must keep that pattern.
    missingId: {
      id = R.id.errorButtonsContainer;
      LinearLayout errorButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorButtonsContainer == null) {
        break missingId;
      }

      id = R.id.errorChooseBankButton;
      TextView errorChooseBankButton = ViewBindings.findChildViewById(rootView, id);
      if (errorChooseBankButton == null) {
        break missingId;
      }

      id = R.id.errorCloseButton;
      TextView errorCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (errorCloseButton == null) {
        break missingId;
      }

      id = R.id.errorDescription;
      TextView errorDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      id = R.id.errorImageView;
      ImageView errorImageView = ViewBindings.findChildViewById(rootView, id);
      if (errorImageView == null) {
        break missingId;
      }

      id = R.id.errorRetryOpenBankButton;
      TextView errorRetryOpenBankButton = ViewBindings.findChildViewById(rootView, id);
      if (errorRetryOpenBankButton == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.exitButtonContainer;
      LinearLayout exitButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (exitButtonContainer == null) {
        break missingId;
      }

      // The cast runs only after all eight children are found. A root that is not a LinearLayout
      // therefore gives ClassCastException only when no child is missing.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // Arguments follow the constructor order, which differs from the lookup order by putting
      // contentLayout second.
      return new PaymentsdkLayoutSbpErrorBinding((LinearLayout) rootView, contentLayout,
          errorButtonsContainer, errorChooseBankButton, errorCloseButton, errorDescription,
          errorImageView, errorRetryOpenBankButton, errorTitle, exitButtonContainer);
    }
    // Reached only through a break. At that point id holds the absent child's id, which is turned
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
