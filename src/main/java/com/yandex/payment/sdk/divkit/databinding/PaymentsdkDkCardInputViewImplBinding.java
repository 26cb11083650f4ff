/*
 * Binds the card input view layout, whose views are inflated into a caller-supplied parent, to
 * fields for the card number, expiration date and CVN input widgets, the two LinearLayouts around
 * them and the two Space views between the inputs. bind finds all seven under the root in a fixed
 * order and throws NullPointerException naming the first one absent, so a binding is built only
 * when every lookup succeeds. inflate requires a parent, inflates into it and binds that parent,
 * so getRoot returns the caller's container and the layout has no root view of its own.
 */
package com.yandex.payment.sdk.divkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.divkit.bind.view.DKCardNumberInput;
import com.yandex.payment.divkit.bind.view.DKCvnInput;
import com.yandex.payment.divkit.bind.view.DKExpirationDateInput;
import com.yandex.payment.sdk.divkit.R;

public final class PaymentsdkDkCardInputViewImplBinding implements ViewBinding {
  /**
   * Holds the view bind received. After inflate this is the parent passed in, typed View since any
   * ViewGroup can serve.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout cardBindingLayout;

  @NonNull
  public final DKCardNumberInput cardNumberInput;

  /**
   * Bound like the input views, so a missing spacer fails bind just as a missing input does.
   */
  @NonNull
  public final Space cardNumberToExpirationDateSpace;

  @NonNull
  public final LinearLayout cardRootLayout;

  @NonNull
  public final DKCvnInput cvnInput;

  @NonNull
  public final DKExpirationDateInput expirationDateInput;

  @NonNull
  public final Space expirationDateToCvnSpace;

  private PaymentsdkDkCardInputViewImplBinding(@NonNull View rootView,
      @NonNull LinearLayout cardBindingLayout, @NonNull DKCardNumberInput cardNumberInput,
      @NonNull Space cardNumberToExpirationDateSpace, @NonNull LinearLayout cardRootLayout,
      @NonNull DKCvnInput cvnInput, @NonNull DKExpirationDateInput expirationDateInput,
      @NonNull Space expirationDateToCvnSpace) {
    this.rootView = rootView;
    this.cardBindingLayout = cardBindingLayout;
    this.cardNumberInput = cardNumberInput;
    this.cardNumberToExpirationDateSpace = cardNumberToExpirationDateSpace;
    this.cardRootLayout = cardRootLayout;
    this.cvnInput = cvnInput;
    this.expirationDateInput = expirationDateInput;
    this.expirationDateToCvnSpace = expirationDateToCvnSpace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkDkCardInputViewImplBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups share id. For example, if only paymentsdk_prebuilt_cvn_input is absent, the
    // first four succeed, id holds the cvn input's id at the break, and the message names it.
    missingId: {
      id = R.id.paymentsdk_prebuilt_card_binding_layout;
      LinearLayout cardBindingLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardBindingLayout == null) {
        break missingId;
      }
      id = R.id.paymentsdk_prebuilt_card_number_input;
      DKCardNumberInput cardNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberInput == null) {
        break missingId;
      }
      id = R.id.paymentsdk_prebuilt_card_number_to_expiration_date_space;
      Space cardNumberToExpirationDateSpace = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberToExpirationDateSpace == null) {
        break missingId;
      }
      id = R.id.paymentsdk_prebuilt_card_root_layout;
      LinearLayout cardRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardRootLayout == null) {
        break missingId;
      }
      id = R.id.paymentsdk_prebuilt_cvn_input;
      DKCvnInput cvnInput = ViewBindings.findChildViewById(rootView, id);
      if (cvnInput == null) {
        break missingId;
      }
      id = R.id.paymentsdk_prebuilt_expiration_date_input;
      DKExpirationDateInput expirationDateInput = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateInput == null) {
        break missingId;
      }
      id = R.id.paymentsdk_prebuilt_expiration_date_to_cvn_space;
      Space expirationDateToCvnSpace = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateToCvnSpace == null) {
        break missingId;
      }
      // Reached only when all seven views were found, so every field of the binding is non-null.
      return new PaymentsdkDkCardInputViewImplBinding(rootView, cardBindingLayout, cardNumberInput,
          cardNumberToExpirationDateSpace, cardRootLayout, cvnInput, expirationDateInput,
          expirationDateToCvnSpace);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PaymentsdkDkCardInputViewImplBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is rejected up front because the layout's views need a container to be
    // inflated into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the views to it, so its return
    // value is not needed.
    inflater.inflate(R.layout.paymentsdk_dk_card_input_view_impl, parent);
    return PaymentsdkDkCardInputViewImplBinding.bind(parent);
  }
}
