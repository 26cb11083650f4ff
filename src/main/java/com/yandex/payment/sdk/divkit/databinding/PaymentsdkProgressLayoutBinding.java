/*
 * Wraps the paymentsdk_progress_layout layout, whose root is a single ProgressBar with no child
 * lookups. inflate inflates without attaching and adds the view to the parent only when asked.
 * bind checks the root for null and casts it.
 */
package com.yandex.payment.sdk.divkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yandex.payment.sdk.divkit.R;

public final class PaymentsdkProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private PaymentsdkProgressLayoutBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached; addView attaches it only when attachToParent is true, and in
    // that case parent must be non-null.
    View root = inflater.inflate(R.layout.paymentsdk_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsdkProgressLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if rootView is not a ProgressBar. The binding then holds
    // only that root, with no other fields.
    return new PaymentsdkProgressLayoutBinding((ProgressBar) rootView);
  }
}
