/*
 * Inflates a layout whose root must be a ConstraintLayout, or binds one already inflated, and
 * gives typed access to its image and three text views. Both inflate overloads end in bind. bind
 * looks the four children up by id, throws NullPointerException naming the first absent one, and
 * otherwise calls the private constructor. contentLayout and getRoot both give back the root.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.R;

public final class PaymentsdkLayoutTransportErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView errorDescription;

  @NonNull
  public final ImageView errorImageView;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final TextView feedsdkErrorActionButton;

  private PaymentsdkLayoutTransportErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView errorDescription,
      @NonNull ImageView errorImageView, @NonNull TextView errorTitle,
      @NonNull TextView feedsdkErrorActionButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.errorDescription = errorDescription;
    this.errorImageView = errorImageView;
    this.errorTitle = errorTitle;
    this.feedsdkErrorActionButton = feedsdkErrorActionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkLayoutTransportErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentsdkLayoutTransportErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout parameters.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.paymentsdk_layout_transport_error, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing child throws after the view has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static PaymentsdkLayoutTransportErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Children are checked in the written order, so the message names the earliest absent one.
    // Each break follows an assignment to id.
    missingId: {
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

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.feedsdkErrorActionButton;
      TextView feedsdkErrorActionButton = ViewBindings.findChildViewById(rootView, id);
      if (feedsdkErrorActionButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, which is reached only
      // once all four children were found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new PaymentsdkLayoutTransportErrorBinding((ConstraintLayout) rootView, contentLayout,
          errorDescription, errorImageView, errorTitle, feedsdkErrorActionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
