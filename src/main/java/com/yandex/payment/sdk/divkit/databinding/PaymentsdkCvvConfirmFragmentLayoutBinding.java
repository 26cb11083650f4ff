/*
 * Binds the CVV confirmation screen layout, a ConstraintLayout root holding a content container, a
 * close control and a progress view, to final fields. inflate creates the tree without attaching
 * it, optionally adds it to parent, then calls bind. bind looks up the three required children in
 * a fixed order and fails fast, naming the first one that is absent.
 */
package com.yandex.payment.sdk.divkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.divkit.R;

public final class PaymentsdkCvvConfirmFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout closeCvvScreen;

  @NonNull
  public final LinearLayout progressBar;

  private PaymentsdkCvvConfirmFragmentLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout contentContainer, @NonNull FrameLayout closeCvvScreen,
      @NonNull LinearLayout progressBar) {
    this.root = root;
    this.contentContainer = contentContainer;
    this.closeCvvScreen = closeCvvScreen;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentsdkCvvConfirmFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. Breaking out with id set to, say,
    // paymentsdk_close_cvv_screen sends control to the throw below with that id, so the message
    // names the view that was not found.
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      id = R.id.paymentsdk_close_cvv_screen;
      FrameLayout closeCvvScreen = ViewBindings.findChildViewById(rootView, id);
      if (closeCvvScreen == null) {
        break missingId;
      }
      id = R.id.paymentsdk_progress_bar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // The cast to ConstraintLayout comes only after all three children are found, so a root of
      // another type throws ClassCastException here.
      return new PaymentsdkCvvConfirmFragmentLayoutBinding((ConstraintLayout) rootView,
          contentContainer, closeCvvScreen, progressBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PaymentsdkCvvConfirmFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    final var root = inflater.inflate(R.layout.paymentsdk_cvv_confirm_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return PaymentsdkCvvConfirmFragmentLayoutBinding.bind(root);
  }
}
