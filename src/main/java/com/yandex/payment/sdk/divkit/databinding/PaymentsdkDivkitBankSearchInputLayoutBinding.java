/*
 * Binds the bank search input layout, whose views are inflated straight into a caller-supplied
 * parent, to fields for the edit text, its TextInputLayout and a clear button. inflate requires a
 * parent, inflates into it and binds the parent itself. As a result getRoot returns that parent
 * rather than a view the layout owns.
 */
package com.yandex.payment.sdk.divkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.yandex.payment.sdk.divkit.R;

public final class PaymentsdkDivkitBankSearchInputLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever ViewGroup the caller passed to inflate, or
   * the view passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText bankInputEditText;

  @NonNull
  public final TextInputLayout bankInputLayout;

  @NonNull
  public final ImageView clearInputButton;

  private PaymentsdkDivkitBankSearchInputLayoutBinding(@NonNull View rootView,
      @NonNull TextInputEditText bankInputEditText, @NonNull TextInputLayout bankInputLayout,
      @NonNull ImageView clearInputButton) {
    this.rootView = rootView;
    this.bankInputEditText = bankInputEditText;
    this.bankInputLayout = bankInputLayout;
    this.clearInputButton = clearInputButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkDivkitBankSearchInputLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order edit text, layout, clear button, and the first null breaks out with
    // id still holding its resource id.
    missingId: {
      id = R.id.bankInputEditText;
      TextInputEditText bankInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (bankInputEditText == null) {
        break missingId;
      }
      id = R.id.bankInputLayout;
      TextInputLayout bankInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (bankInputLayout == null) {
        break missingId;
      }
      id = R.id.clearInputButton;
      ImageView clearInputButton = ViewBindings.findChildViewById(rootView, id);
      if (clearInputButton == null) {
        break missingId;
      }
      return new PaymentsdkDivkitBankSearchInputLayoutBinding(rootView, bankInputEditText,
          bankInputLayout, clearInputButton);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PaymentsdkDivkitBankSearchInputLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // The two-argument inflate attaches the layout's children to parent and has no container of
    // its own to return, so a null parent is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.paymentsdk_divkit_bank_search_input_layout, parent);
    // Binding parent means lookups search everything under parent, including views that were there
    // before this inflate.
    return PaymentsdkDivkitBankSearchInputLayoutBinding.bind(parent);
  }
}
