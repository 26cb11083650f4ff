/*
 * Binds the card number input: an edit field inside its text input layout, plus a camera icon.
 * inflate adds the layout's views straight into a parent supplied by the caller and then binds
 * that parent. The binding's root is therefore the parent, not a new view. bind can also be called
 * on any existing view that contains all three IDs.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.yandex.payment.sdk.R;

public final class PaymentsdkViewCardNumberBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText field;

  @NonNull
  public final TextInputLayout layout;

  @NonNull
  public final ImageView paymentsIcCamera;

  private PaymentsdkViewCardNumberBinding(@NonNull View rootView,
      @NonNull TextInputEditText field, @NonNull TextInputLayout layout,
      @NonNull ImageView paymentsIcCamera) {
    this.rootView = rootView;
    this.field = field;
    this.layout = layout;
    this.paymentsIcCamera = paymentsIcCamera;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkViewCardNumberBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to it. That is
    // why parent is checked for null first and then passed to bind as the root.
    inflater.inflate(R.layout.paymentsdk_view_card_number, parent);
    return bind(parent);
  }

  @NonNull
  public static PaymentsdkViewCardNumberBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order field, layout, camera icon. The first one missing breaks out with
    // its ID kept in id, and that ID is turned into a resource name for the exception message.
    missingId: {
      id = R.id.field;
      TextInputEditText field = ViewBindings.findChildViewById(rootView, id);
      if (field == null) {
        break missingId;
      }

      id = R.id.layout;
      TextInputLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.payments_ic_camera;
      ImageView paymentsIcCamera = ViewBindings.findChildViewById(rootView, id);
      if (paymentsIcCamera == null) {
        break missingId;
      }

      return new PaymentsdkViewCardNumberBinding(rootView, field, layout, paymentsIcCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
