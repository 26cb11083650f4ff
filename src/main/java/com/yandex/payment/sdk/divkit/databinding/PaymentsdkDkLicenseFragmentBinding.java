/*
 * Wraps the paymentsdk_dk_license_fragment layout, whose root is a ScrollView exposed both through
 * getRoot and as rootScrollView. inflate inflates without attaching and adds the view to the
 * parent only when asked. bind performs no child lookups.
 */
package com.yandex.payment.sdk.divkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yandex.payment.sdk.divkit.R;

public final class PaymentsdkDkLicenseFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView rootScrollView;

  private PaymentsdkDkLicenseFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView rootScrollView) {
    this.rootView = rootView;
    this.rootScrollView = rootScrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkDkLicenseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false so parent can supply layout parameters. It is
    // attached by addView only when attachToParent is true, and in that case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.paymentsdk_dk_license_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsdkDkLicenseFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if rootView is not a ScrollView. The same object is then
    // stored as both the root and rootScrollView.
    ScrollView rootScrollView = (ScrollView) rootView;

    return new PaymentsdkDkLicenseFragmentBinding((ScrollView) rootView, rootScrollView);
  }
}
