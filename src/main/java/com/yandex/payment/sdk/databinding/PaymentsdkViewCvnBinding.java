/*
 * Binds the card security code input: an edit field, its text input layout and an info icon.
 * inflate puts the layout's views into the given parent and binds the parent itself, so getRoot
 * returns that parent. bind needs all three IDs under the root. Otherwise it fails with the
 * missing view's resource name.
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

public final class PaymentsdkViewCvnBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText field;

  @NonNull
  public final ImageView info;

  @NonNull
  public final TextInputLayout layout;

  private PaymentsdkViewCvnBinding(@NonNull View rootView, @NonNull TextInputEditText field,
      @NonNull ImageView info, @NonNull TextInputLayout layout) {
    this.rootView = rootView;
    this.field = field;
    this.info = info;
    this.layout = layout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkViewCvnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because inflation attaches into it and it becomes the binding's root.
    // A null parent is rejected here, before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.paymentsdk_view_cvn, parent);
    return bind(parent);
  }

  @NonNull
  public static PaymentsdkViewCvnBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order field, info, layout. The first view that is absent ends the block,
    // and its ID is the one reported.
    missingId: {
      id = R.id.field;
      TextInputEditText field = ViewBindings.findChildViewById(rootView, id);
      if (field == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.layout;
      TextInputLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      return new PaymentsdkViewCvnBinding(rootView, field, info, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
