/*
 * Gives typed access to the snackbar layout's image, title, subtitle and inner constraint layout
 * under a root view that has already been inflated. Callers pass that root to bind. bind looks up
 * each child by ID and wraps them, together with the root, in one binding whose fields cannot be
 * changed. getRoot hands the root back for adding to a container. No inflate method is offered
 * here, so the view tree must exist before bind is called.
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

public final class PaymentsdkSnackbarLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView paymentsdkSnackbarImage;

  @NonNull
  public final TextView paymentsdkSnackbarSubtitle;

  @NonNull
  public final TextView paymentsdkSnackbarTitle;

  @NonNull
  public final ConstraintLayout snackBarLayout;

  private PaymentsdkSnackbarLayoutBinding(@NonNull View rootView,
      @NonNull ImageView paymentsdkSnackbarImage, @NonNull TextView paymentsdkSnackbarSubtitle,
      @NonNull TextView paymentsdkSnackbarTitle, @NonNull ConstraintLayout snackBarLayout) {
    this.rootView = rootView;
    this.paymentsdkSnackbarImage = paymentsdkSnackbarImage;
    this.paymentsdkSnackbarSubtitle = paymentsdkSnackbarSubtitle;
    this.paymentsdkSnackbarTitle = paymentsdkSnackbarTitle;
    this.snackBarLayout = snackBarLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkSnackbarLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so that after a failed lookup it still names the
    // view that was not found.
    int id;
    // Each failed lookup breaks out of this labelled block. The views are checked in field order,
    // so if both the image and the title are absent, the image's ID is the one reported in the
    // exception.
    missingId: {
      id = R.id.paymentsdkSnackbarImage;
      ImageView paymentsdkSnackbarImage = ViewBindings.findChildViewById(rootView, id);
      if (paymentsdkSnackbarImage == null) {
        break missingId;
      }

      id = R.id.paymentsdkSnackbarSubtitle;
      TextView paymentsdkSnackbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentsdkSnackbarSubtitle == null) {
        break missingId;
      }

      id = R.id.paymentsdkSnackbarTitle;
      TextView paymentsdkSnackbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentsdkSnackbarTitle == null) {
        break missingId;
      }

      id = R.id.snackBarLayout;
      ConstraintLayout snackBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (snackBarLayout == null) {
        break missingId;
      }

      return new PaymentsdkSnackbarLayoutBinding(rootView, paymentsdkSnackbarImage,
          paymentsdkSnackbarSubtitle, paymentsdkSnackbarTitle, snackBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
