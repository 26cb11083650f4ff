/*
 * Binds the paymentsdk_fragment_sbp_challenger_no_attemts layout, a ConstraintLayout holding an
 * image, a title, a description and a text-based close control. inflate creates the views and
 * calls bind. bind looks up the four children by their error-prefixed ids and builds the binding
 * only when every one is present.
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

public final class PaymentsdkFragmentSbpChallengerNoAttemtsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextView taken from errorCloseButton, so the close control is a text view rather than an
   * image.
   */
  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * Private: bind is the only way in, so every field is set from a successful lookup.
   */
  private PaymentsdkFragmentSbpChallengerNoAttemtsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeButton, @NonNull TextView description, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.description = description;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkFragmentSbpChallengerNoAttemtsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens separately, and
    // only on request, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.paymentsdk_fragment_sbp_challenger_no_attemts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsdkFragmentSbpChallengerNoAttemtsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search so that, after a break, it names the missing view. With
    // errorCloseButton and errorDescription present but errorImage absent, for example, the
    // exception reports errorImage and errorTitle is not searched.
    missingId: {
      id = R.id.errorCloseButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.errorDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.errorImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PaymentsdkFragmentSbpChallengerNoAttemtsBinding((ConstraintLayout) rootView,
          closeButton, description, image, title);
    }
    // getResourceName expands the bare integer id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
