/*
 * Binds the default error view layout, rooted at a ConstraintLayout, to typed fields for a close
 * button, a LinearLayout and a try-again TextView. bind looks up each child by ID in that order.
 * If any child is absent, it throws a NullPointerException naming the missing ID. No inflate
 * method is offered, so the caller must supply an already inflated root.
 */
package com.yandex.fintechsdk.core.ui.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.yandex.fintechsdk.core.ui.impl.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class FinsdkErrorViewDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View closeButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tryAgainButton;

  private FinsdkErrorViewDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull View closeButton, @NonNull LinearLayout linearLayout,
      @NonNull TextView tryAgainButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.linearLayout = linearLayout;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinsdkErrorViewDefaultBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the ID that failed; for
    // example, if the close button is found but the LinearLayout is not, the message names
    // finsdkLinearlayout and the try-again lookup never runs.
    missingId: {
      id = R.id.finsdkCloseButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.finsdkLinearlayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.finsdkTryAgainButton;
      TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      return new FinsdkErrorViewDefaultBinding((ConstraintLayout) rootView, closeButton,
          linearLayout, tryAgainButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
