/*
 * Binds three required views, an edit field, a hint label and its input layout from the Material
 * components library, that R.layout.paymentsdk_view_email adds directly into a caller-supplied
 * parent. Unlike a binding whose root is the inflated view, this one treats parent itself as the
 * root. inflate therefore both attaches the layout and binds parent, and bind must be given that
 * same parent.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.yandex.payment.sdk.R;

import java.util.Objects;

public final class PaymentsdkViewEmailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextInputLayout inputLayout;

  private PaymentsdkViewEmailBinding(@NonNull View rootView,
      @NonNull TextInputEditText inputField, @NonNull TextView hint,
      @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.hint = hint;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkViewEmailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout's views are added into it. A null parent throws
    // NullPointerException with message "parent" before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root attaches the inflated views to parent.
    inflater.inflate(R.layout.paymentsdk_view_email, parent);
    // Binding parent rather than the inflate result makes parent the value returned by getRoot.
    return bind(parent);
  }

  @NonNull
  public static PaymentsdkViewEmailBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks here, leaving id set to the missing view for the error below.
    missingId: {
      id = R.id.field;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      return new PaymentsdkViewEmailBinding(rootView, inputField, hint, inputLayout);
    }
    // The thrown message carries the resource name of the first absent id in the order field,
    // hint, layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
