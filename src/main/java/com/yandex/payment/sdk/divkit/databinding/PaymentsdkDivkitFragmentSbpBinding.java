/*
 * Binds the SBP fragment layout, a ConstraintLayout root with two LinearLayout children,
 * divContainer and fullscreenView. inflate builds the tree detached, adds it to parent only on
 * request, and hands the new root to bind. bind finds both children or throws, naming the one that
 * is missing.
 */
package com.yandex.payment.sdk.divkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.divkit.R;

public final class PaymentsdkDivkitFragmentSbpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout divContainer;

  @NonNull
  public final LinearLayout fullscreenView;

  /**
   * Not a looked-up child: bind sets this to the root view itself, so it and getRoot() return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  private PaymentsdkDivkitFragmentSbpBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout divContainer, @NonNull LinearLayout fullscreenView,
      @NonNull ConstraintLayout rootContainer) {
    this.root = root;
    this.divContainer = divContainer;
    this.fullscreenView = fullscreenView;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentsdkDivkitFragmentSbpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divContainer;
      LinearLayout divContainer = ViewBindings.findChildViewById(rootView, id);
      if (divContainer == null) {
        break missingId;
      }
      id = R.id.fullscreenView;
      LinearLayout fullscreenView = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenView == null) {
        break missingId;
      }
      // Casting happens only after both children are found, so a root of the wrong type surfaces
      // as ClassCastException, not as the missing-view error.
      final var rootContainer = (ConstraintLayout) rootView;
      return new PaymentsdkDivkitFragmentSbpBinding((ConstraintLayout) rootView, divContainer,
          fullscreenView, rootContainer);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PaymentsdkDivkitFragmentSbpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. With attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    final var root = inflater.inflate(R.layout.paymentsdk_divkit_fragment_sbp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return PaymentsdkDivkitFragmentSbpBinding.bind(root);
  }
}
