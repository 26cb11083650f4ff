/*
 * Wraps an inflated layout with a LinearLayout root, exposing its title text and progress bar.
 * bind, the only caller of the private constructor, looks both up by id and throws
 * NullPointerException with the resource name of the first one that is missing.
 */
package com.yandex.payment.sdk.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.R;

public final class PaymentsdkLayoutSbpEmptyLoadingFullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned the root view, not a child, so it and getRoot refer to one object.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView loadingTitle;

  @NonNull
  public final ProgressBar progressBar;

  private PaymentsdkLayoutSbpEmptyLoadingFullBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView loadingTitle,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.loadingTitle = loadingTitle;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkLayoutSbpEmptyLoadingFullBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If both children are absent, loadingTitle is the one reported, since it is checked first.
    missingId: {
      id = R.id.loadingTitle;
      TextView loadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A root of another type makes this cast throw ClassCastException, not the
      // NullPointerException used for absent children.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new PaymentsdkLayoutSbpEmptyLoadingFullBinding((LinearLayout) rootView, contentLayout,
          loadingTitle, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
