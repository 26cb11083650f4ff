/*
 * Gives typed access to the paymentsdk_layout_confirm_exit layout, a ConstraintLayout with a
 * header frame, a brand icon, an icon image, a title, and a LinearLayout that holds the confirm
 * and hide text buttons. inflate builds the views and passes the root to bind. bind checks seven
 * children by id and builds the binding only when all of them are found. The root itself is
 * exposed both through getRoot and as container.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.R;

public final class PaymentsdkLayoutConfirmExitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView brandIcon;

  /**
   * A TextView that acts as the confirm action. It is a text view, not a Button subclass.
   */
  @NonNull
  public final TextView confirmButton;

  /**
   * Same object as the root. It is not found by lookup but cast from rootView in bind.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Found under exitButtonsContainer, which is meant to hold the confirm and hide buttons. bind
   * still finds those buttons by searching from the root, not from inside this container.
   */
  @NonNull
  public final LinearLayout exitButtonsContainer;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final TextView hideButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleConfirmExit;

  /**
   * Private: every instance comes from bind, with all views checked.
   */
  private PaymentsdkLayoutConfirmExitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView brandIcon, @NonNull TextView confirmButton,
      @NonNull ConstraintLayout container, @NonNull LinearLayout exitButtonsContainer,
      @NonNull FrameLayout headerLayout, @NonNull TextView hideButton, @NonNull ImageView iconImage,
      @NonNull TextView titleConfirmExit) {
    this.rootView = rootView;
    this.brandIcon = brandIcon;
    this.confirmButton = confirmButton;
    this.container = container;
    this.exitButtonsContainer = exitButtonsContainer;
    this.headerLayout = headerLayout;
    this.hideButton = hideButton;
    this.iconImage = iconImage;
    this.titleConfirmExit = titleConfirmExit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkLayoutConfirmExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params. The root is attached afterwards and only
    // when attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.paymentsdk_layout_confirm_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsdkLayoutConfirmExitBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, setting id before each one, so a break reports the first absent view.
    // With brandIcon present and confirmButton missing, for example, the error names
    // confirmButton.
    missingId: {
      id = R.id.brandIcon;
      ImageView brandIcon = ViewBindings.findChildViewById(rootView, id);
      if (brandIcon == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The cast comes between two lookups, so a non-ConstraintLayout root throws
      // ClassCastException only if brandIcon and confirmButton were found first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.exitButtonsContainer;
      LinearLayout exitButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (exitButtonsContainer == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.hideButton;
      TextView hideButton = ViewBindings.findChildViewById(rootView, id);
      if (hideButton == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.titleConfirmExitTextView;
      TextView titleConfirmExit = ViewBindings.findChildViewById(rootView, id);
      if (titleConfirmExit == null) {
        break missingId;
      }

      // The same rootView is passed twice, once as the root and once as container.
      return new PaymentsdkLayoutConfirmExitBinding((ConstraintLayout) rootView, brandIcon,
          confirmButton, container, exitButtonsContainer, headerLayout, hideButton, iconImage,
          titleConfirmExit);
    }
    // Reads the resource name of the id left by the failed step and uses it in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
