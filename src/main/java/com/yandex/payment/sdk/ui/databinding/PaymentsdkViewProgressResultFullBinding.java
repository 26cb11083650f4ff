/*
 * Binds the full-screen progress and result layout: a header area with brand and exit images, a
 * progress bar, a result image with title and subtitle texts, and a close button that is a
 * PaymentButtonView. inflate attaches the layout to the caller's parent and binds that parent, so
 * the root is the caller's view, while rootLayout is a separate ConstraintLayout found inside it.
 * bind requires nine views and reports the first one it cannot find.
 */
package com.yandex.payment.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.ui.R;
import com.yandex.payment.sdk.ui.view.payment.PaymentButtonView;

public final class PaymentsdkViewProgressResultFullBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView brandImage;

  /**
   * Typed as the SDK's PaymentButtonView, so callers get that view's own methods without a cast.
   */
  @NonNull
  public final PaymentButtonView closeButton;

  /**
   * Filled from the view with ID exitButtonView, so the field name and the layout ID differ.
   */
  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final TextView resultSubtitle;

  @NonNull
  public final TextView resultText;

  /**
   * A child ConstraintLayout found by ID, distinct from rootView, which is the view that was
   * searched.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Private so that every instance has been checked by bind for all nine views.
   */
  private PaymentsdkViewProgressResultFullBinding(@NonNull View rootView,
      @NonNull ImageView brandImage, @NonNull PaymentButtonView closeButton,
      @NonNull ImageView exitButton, @NonNull FrameLayout headerLayout,
      @NonNull ProgressBar progressBar, @NonNull ImageView resultImage,
      @NonNull TextView resultSubtitle, @NonNull TextView resultText,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.brandImage = brandImage;
    this.closeButton = closeButton;
    this.exitButton = exitButton;
    this.headerLayout = headerLayout;
    this.progressBar = progressBar;
    this.resultImage = resultImage;
    this.resultSubtitle = resultSubtitle;
    this.resultText = resultText;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The returned binding's getRoot gives back parent itself, with the layout's views added under
   * it.
   */
  @NonNull
  public static PaymentsdkViewProgressResultFullBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected at run time with an explicit message, since @NonNull only warns at
    // build time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate call attaches the new views to parent, which is why the following bind is done
    // on parent.
    inflater.inflate(R.layout.paymentsdk_view_progress_result_full, parent);
    return bind(parent);
  }

  @NonNull
  public static PaymentsdkViewProgressResultFullBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, and the first one that returns null breaks out with id
    // still set to its ID.
    missingId: {
      id = R.id.brand_image;
      ImageView brandImage = ViewBindings.findChildViewById(rootView, id);
      if (brandImage == null) {
        break missingId;
      }

      id = R.id.close_button;
      // The generic lookup casts to PaymentButtonView, so a view of another type under
      // close_button causes a cast error rather than a null result.
      PaymentButtonView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The exitButton field is looked up under the ID exitButtonView; renaming either one leaves
      // the other unchanged.
      id = R.id.exitButtonView;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.header_layout;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.result_image;
      ImageView resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.result_subtitle;
      TextView resultSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (resultSubtitle == null) {
        break missingId;
      }

      id = R.id.result_text;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // Reached only once all nine lookups have returned non-null views.
      return new PaymentsdkViewProgressResultFullBinding(rootView, brandImage, closeButton,
          exitButton, headerLayout, progressBar, resultImage, resultSubtitle, resultText,
          rootLayout);
    }
    // Maps the failed ID to its resource name so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
