/*
 * Binds a Material text input pair for the CVN: the editable field and the layout that wraps it.
 * inflate attaches the layout to a parent and binds that parent, and bind returns a binding only
 * when both views exist, throwing otherwise.
 */
package com.yandex.payment.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.yandex.payment.sdk.ui.R;

import java.util.Objects;

public final class CvnInputViewImplBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText cvnField;

  @NonNull
  public final TextInputLayout cvnLayout;

  /**
   * Private; bind calls this only after both lookups returned views, keeping both fields non-null.
   */
  private CvnInputViewImplBinding(@NonNull View rootView, @NonNull TextInputEditText cvnField,
      @NonNull TextInputLayout cvnLayout) {
    this.rootView = rootView;
    this.cvnField = cvnField;
    this.cvnLayout = cvnLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CvnInputViewImplBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // After this call the inflated views are children of parent, which is why bind is given parent
    // as the root.
    inflater.inflate(R.layout.cvn_input_view_impl, parent);
    return bind(parent);
  }

  @NonNull
  public static CvnInputViewImplBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported.
    int id;
    missingId: {
      // The field is searched before its enclosing layout, so a missing field is reported even if
      // the layout is also absent.
      id = R.id.paymentsdk_prebuilt_cvn_field;
      TextInputEditText cvnField = ViewBindings.findChildViewById(rootView, id);
      if (cvnField == null) {
        break missingId;
      }

      id = R.id.paymentsdk_prebuilt_cvn_layout;
      TextInputLayout cvnLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvnLayout == null) {
        break missingId;
      }

      return new CvnInputViewImplBinding((View) rootView, cvnField, cvnLayout);
    }
    // For example, if the field is found but the layout is not, id holds
    // R.id.paymentsdk_prebuilt_cvn_layout and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
