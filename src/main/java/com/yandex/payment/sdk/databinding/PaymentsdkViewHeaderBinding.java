/*
 * Binds six required views to typed fields: two images and a text as buttons, a Space, a brand
 * image and a title. These views come from R.layout.paymentsdk_view_header, which inflate adds
 * directly into a caller-supplied parent that then serves as the binding's root. bind searches
 * under that root in a fixed order and reports the first id it cannot find. A new binding is
 * created on every call, and each one keeps only the references it found.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.R;

import java.util.Objects;

public final class PaymentsdkViewHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Space backButtonSpace;

  @NonNull
  public final ImageView brandIcon;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView titleText;

  private PaymentsdkViewHeaderBinding(@NonNull View rootView, @NonNull TextView actionButton,
      @NonNull ImageView backButton, @NonNull Space backButtonSpace,
      @NonNull ImageView brandIcon, @NonNull ImageView closeButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.backButton = backButton;
    this.backButtonSpace = backButtonSpace;
    this.brandIcon = brandIcon;
    this.closeButton = closeButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with NullPointerException carrying the message "parent" when no container is
    // given, since the layout has nowhere else to go.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.paymentsdk_view_header, parent);
    // parent, not a separate inflated root, is what bind searches and what getRoot later returns.
    return bind(parent);
  }

  @NonNull
  public static PaymentsdkViewHeaderBinding bind(@NonNull View rootView) {
    // On a break this still holds the id that failed, which the code after the block turns into
    // the error message.
    int id;
    missingId: {
      // action_button is typed as a TextView, so whatever view carries this id in the layout must
      // be a TextView subtype or the assignment throws ClassCastException.
      id = R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_button_space;
      Space backButtonSpace = ViewBindings.findChildViewById(rootView, id);
      if (backButtonSpace == null) {
        break missingId;
      }

      id = R.id.brand_icon;
      ImageView brandIcon = ViewBindings.findChildViewById(rootView, id);
      if (brandIcon == null) {
        break missingId;
      }

      // R.id.close_button is also bound by PaymentsdkViewProgressResultBinding as a
      // PaymentButtonView. The lookup is scoped to rootView, so the view found under each root
      // must match the type that binding expects.
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PaymentsdkViewHeaderBinding(rootView, actionButton, backButton, backButtonSpace,
          brandIcon, closeButton, titleText);
    }
    // getResourceName turns the failing id into its package:id/entry name, for example one ending
    // in id/title_text when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
