/*
 * Binds the button loading view layout, which is inflated directly into a required parent, and
 * exposes its one child, blurView. inflate rejects a null parent, adds the layout's views to it
 * and binds that parent, so getRoot returns the caller's container.
 */
package com.yandex.payment.sdk.divkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.divkit.R;

public final class PaymentsdkDivkitButtonLoadingViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View blurView;

  private PaymentsdkDivkitButtonLoadingViewBinding(@NonNull View rootView,
      @NonNull View blurView) {
    this.rootView = rootView;
    this.blurView = blurView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkDivkitButtonLoadingViewBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view, reaching the code after this block always means blur_view was
    // not found under rootView.
    missingId: {
      id = R.id.blur_view;
      View blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }
      return new PaymentsdkDivkitButtonLoadingViewBinding(rootView, blurView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PaymentsdkDivkitButtonLoadingViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent to the two-argument inflate attaches the inflated views to it, which is why
    // bind gets parent and not a separate inflated root.
    inflater.inflate(R.layout.paymentsdk_divkit_button_loading_view, parent);
    return PaymentsdkDivkitButtonLoadingViewBinding.bind(parent);
  }
}
