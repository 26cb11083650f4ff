/*
 * Binds the challenger fragment layout, whose root LinearLayout is the only bound view. inflate
 * creates it detached, adds it to parent when asked and passes it to bind, which only checks for
 * null and casts.
 */
package com.yandex.payment.sdk.divkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yandex.payment.sdk.divkit.R;

public final class PaymentsdkDkChallengerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Same object as root. bind does no child lookup, so no missing-view error is possible here.
   */
  @NonNull
  public final LinearLayout rootContainer;

  private PaymentsdkDkChallengerFragmentBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout rootContainer) {
    this.root = root;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentsdkDkChallengerFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    final var rootContainer = (LinearLayout) rootView;
    return new PaymentsdkDkChallengerFragmentBinding((LinearLayout) rootView, rootContainer);
  }

  @NonNull
  public static PaymentsdkDkChallengerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since addView is called on it
    // otherwise.
    final var root = inflater.inflate(R.layout.paymentsdk_dk_challenger_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return PaymentsdkDkChallengerFragmentBinding.bind(root);
  }
}
