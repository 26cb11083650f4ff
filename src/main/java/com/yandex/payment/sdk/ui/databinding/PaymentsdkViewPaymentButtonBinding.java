/*
 * Binds the payment button layout's views to typed fields: a brand icon, an SBP icon, three text
 * views and a progress bar. inflate attaches the layout to the caller's parent and binds that
 * parent, which then serves as the root. bind checks the six views in order and stops with an
 * exception naming the first ID it fails to find, so a returned binding always holds all six
 * views.
 */
package com.yandex.payment.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.ui.R;

public final class PaymentsdkViewPaymentButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView brandIcon;

  @NonNull
  public final TextView paySubtotalText;

  @NonNull
  public final TextView payText;

  @NonNull
  public final TextView payTotalText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView sbpIcon;

  /**
   * Reachable only through bind, after every lookup has succeeded.
   */
  private PaymentsdkViewPaymentButtonBinding(@NonNull View rootView,
      @NonNull ImageView brandIcon, @NonNull TextView paySubtotalText,
      @NonNull TextView payText, @NonNull TextView payTotalText,
      @NonNull ProgressBar progressBar, @NonNull ImageView sbpIcon) {
    this.rootView = rootView;
    this.brandIcon = brandIcon;
    this.paySubtotalText = paySubtotalText;
    this.payText = payText;
    this.payTotalText = payTotalText;
    this.progressBar = progressBar;
    this.sbpIcon = sbpIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent passed in is also what getRoot later returns, because the binding is built on it
   * directly.
   */
  @NonNull
  public static PaymentsdkViewPaymentButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent at run time, since the annotation alone does not stop one from
    // being passed.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent and no attach flag adds the new views under parent, so bind can find
    // them there.
    inflater.inflate(R.layout.paymentsdk_view_payment_button, parent);
    return bind(parent);
  }

  @NonNull
  public static PaymentsdkViewPaymentButtonBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when the block is left early it holds the ID that
    // came back null.
    missingId: {
      id = R.id.brand_icon;
      ImageView brandIcon = ViewBindings.findChildViewById(rootView, id);
      if (brandIcon == null) {
        break missingId;
      }

      id = R.id.pay_subtotal_text;
      TextView paySubtotalText = ViewBindings.findChildViewById(rootView, id);
      if (paySubtotalText == null) {
        break missingId;
      }

      id = R.id.pay_text;
      TextView payText = ViewBindings.findChildViewById(rootView, id);
      if (payText == null) {
        break missingId;
      }

      id = R.id.pay_total_text;
      TextView payTotalText = ViewBindings.findChildViewById(rootView, id);
      if (payTotalText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // If the view with this ID is not a ProgressBar, the generic lookup throws a cast error
      // instead of returning null.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sbp_icon;
      ImageView sbpIcon = ViewBindings.findChildViewById(rootView, id);
      if (sbpIcon == null) {
        break missingId;
      }

      // Reached only once all six views have been found.
      return new PaymentsdkViewPaymentButtonBinding(rootView, brandIcon, paySubtotalText, payText,
          payTotalText, progressBar, sbpIcon);
    }
    // The resource name makes the error message readable, for example naming the missing view
    // instead of showing only its integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
