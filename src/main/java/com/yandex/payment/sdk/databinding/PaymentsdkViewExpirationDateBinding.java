/*
 * Binds the expiration date input, which holds an edit field inside a text input layout. inflate
 * adds the layout's views to the given parent and binds that parent, so the parent serves as the
 * root and must already exist. bind can also wrap any existing view that contains both IDs.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.yandex.payment.sdk.R;

public final class PaymentsdkViewExpirationDateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText field;

  @NonNull
  public final TextInputLayout layout;

  private PaymentsdkViewExpirationDateBinding(@NonNull View rootView,
      @NonNull TextInputEditText field, @NonNull TextInputLayout layout) {
    this.rootView = rootView;
    this.field = field;
    this.layout = layout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkViewExpirationDateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.paymentsdk_view_expiration_date, parent);
    return bind(parent);
  }

  @NonNull
  public static PaymentsdkViewExpirationDateBinding bind(@NonNull View rootView) {
    int id;
    // If either lookup returns null, the block is left with id still holding that view's ID. The
    // method then throws a NullPointerException naming that ID by resource name instead of
    // returning a partial binding.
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

      return new PaymentsdkViewExpirationDateBinding(rootView, field, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
