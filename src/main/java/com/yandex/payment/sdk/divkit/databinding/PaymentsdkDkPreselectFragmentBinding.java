/*
 * Binds the paymentsdk_dk_preselect_fragment layout: a LinearLayout root, a LinearLayout with the
 * divContainer ID, and a FrameLayout with the scroll_view ID. inflate inflates without attaching
 * and adds the view to the parent only when asked, then calls bind. bind casts the root and finds
 * the two children by ID, throwing a NullPointerException that names the first ID it cannot find.
 */
package com.yandex.payment.sdk.divkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.divkit.R;

public final class PaymentsdkDkPreselectFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout divContainer;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout scrollView;

  private PaymentsdkDkPreselectFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout divContainer, @NonNull LinearLayout rootLayout,
      @NonNull FrameLayout scrollView) {
    this.rootView = rootView;
    this.divContainer = divContainer;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkDkPreselectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false at this point keeps inflation from adding the view; addView below does
    // that only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.paymentsdk_dk_preselect_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast runs before any lookup, so a root of another type fails with ClassCastException
   * before any ID is checked.
   */
  @NonNull
  public static PaymentsdkDkPreselectFragmentBinding bind(@NonNull View rootView) {
    LinearLayout rootLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.divContainer;
      LinearLayout divContainer = ViewBindings.findChildViewById(rootView, id);
      if (divContainer == null) {
        break missingId;
      }

      // The scroll_view ID is bound as a FrameLayout, so only FrameLayout methods are available on
      // scrollView.
      id = R.id.scroll_view;
      FrameLayout scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // rootLayout is passed twice, so getRoot() and the rootLayout field return the same object.
      return new PaymentsdkDkPreselectFragmentBinding(rootLayout, divContainer, rootLayout,
          scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
