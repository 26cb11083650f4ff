/*
 * Gives typed access to the children of an inflated layout whose root must be a ConstraintLayout:
 * an image and four text views. Instances come only from the static bind method. bind finds the
 * five children by id, throws NullPointerException naming the first absent one, and otherwise
 * calls the private constructor with them and the root.
 */
package com.yandex.payment.sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.R;

public final class PaymentsdkLayoutSbpErrorFullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root view itself, so it and getRoot return one object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView errorChooseBankButton;

  @NonNull
  public final TextView errorDescription;

  @NonNull
  public final ImageView errorImageView;

  @NonNull
  public final TextView errorRetryOpenBankButton;

  @NonNull
  public final TextView errorTitle;

  private PaymentsdkLayoutSbpErrorFullBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView errorChooseBankButton,
      @NonNull TextView errorDescription, @NonNull ImageView errorImageView,
      @NonNull TextView errorRetryOpenBankButton, @NonNull TextView errorTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.errorChooseBankButton = errorChooseBankButton;
    this.errorDescription = errorDescription;
    this.errorImageView = errorImageView;
    this.errorRetryOpenBankButton = errorRetryOpenBankButton;
    this.errorTitle = errorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkLayoutSbpErrorFullBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Children are checked in the written order, so an absent errorChooseBankButton is reported
    // even if later children are also absent. Every break comes after id is set, which keeps id
    // definitely assigned below.
    missingId: {
      id = R.id.errorChooseBankButton;
      TextView errorChooseBankButton = ViewBindings.findChildViewById(rootView, id);
      if (errorChooseBankButton == null) {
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

      // Throws ClassCastException for a root of another type, but only once all five children were
      // found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The root appears twice, as rootView and as contentLayout.
      return new PaymentsdkLayoutSbpErrorFullBinding((ConstraintLayout) rootView, contentLayout,
          errorChooseBankButton, errorDescription, errorImageView, errorRetryOpenBankButton,
          errorTitle);
    }
    // Only a break reaches here. The id is mapped to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
