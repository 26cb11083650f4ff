/*
 * Binds the views of the header layout to typed fields, so callers get its action, back, close,
 * brand, title and container views without looking them up by ID. inflate adds the layout's
 * contents straight into the given parent and then calls bind on that parent, so the parent
 * becomes the binding's root. bind looks up each required child in a fixed order and throws on the
 * first one it cannot find, so a binding is only built when all seven views are present.
 */
package com.yandex.payment.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.ui.R;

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

  @NonNull
  public final ConstraintLayout topContainer;

  /**
   * Private so that instances come only from bind, which has already checked that every view is
   * present.
   */
  private PaymentsdkViewHeaderBinding(@NonNull View rootView, @NonNull TextView actionButton,
      @NonNull ImageView backButton, @NonNull Space backButtonSpace,
      @NonNull ImageView brandIcon, @NonNull ImageView closeButton, @NonNull TextView titleText,
      @NonNull ConstraintLayout topContainer) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.backButton = backButton;
    this.backButtonSpace = backButtonSpace;
    this.brandIcon = brandIcon;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns a binding whose root is parent itself, so getRoot here gives back the same ViewGroup
   * the caller passed in.
   */
  @NonNull
  public static PaymentsdkViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here with a named
    // exception rather than failing later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why the lookups
    // below run against parent and not against a returned view.
    inflater.inflate(R.layout.paymentsdk_view_header, parent);
    return bind(parent);
  }

  @NonNull
  public static PaymentsdkViewHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out of this labeled block leaves id
    // naming the view that was not found.
    missingId: {
      id = R.id.action_button;
      // The lookup is generic, so a view found under this ID that is not a TextView fails with a
      // cast error rather than returning null.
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

      id = R.id.topContainer;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Only reached when all seven lookups returned non-null views.
      return new PaymentsdkViewHeaderBinding(rootView, actionButton, backButton, backButtonSpace,
          brandIcon, closeButton, titleText, topContainer);
    }
    // Turns the failed numeric ID into its resource name, so the message names the missing view
    // rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
