/*
 * Binds the splash screen layout, whose root is itself the frame layout used as the splash
 * container. The inflate overloads build the view tree from the layout resource and then call
 * bind, which wraps that root. getRoot and splashContainer return the same object.
 */
package com.yandex.payment.sdk.databinding;

import com.yandex.payment.sdk.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;


public final class PaymentsdkSplashActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout splashContainer;

  private PaymentsdkSplashActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout splashContainer) {
    this.rootView = rootView;
    this.splashContainer = splashContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkSplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentsdkSplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so parent only supplies layout
    // parameters and the view is then added by hand. A null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.paymentsdk_splash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsdkSplashActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout splashContainer = (FrameLayout) rootView;

    return new PaymentsdkSplashActivityBinding((FrameLayout) rootView, splashContainer);
  }
}
