/*
 * Binds the five required views of R.layout.paymentsdk_view_progress_result: a brand image, a
 * PaymentButtonView close control, a progress bar, and a result image and text. inflate adds the
 * layout straight into a caller-supplied parent and binds parent as the root. bind can also be
 * called on its own with any view that already contains these children. Either way it checks the
 * ids in a fixed order and throws on the first absent one, so a returned binding always has all
 * five views set.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.R;
import com.yandex.payment.sdk.ui.view.payment.PaymentButtonView;

import java.util.Objects;

public final class PaymentsdkViewProgressResultBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView brandImage;

  @NonNull
  public final PaymentButtonView closeButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final TextView resultText;

  private PaymentsdkViewProgressResultBinding(@NonNull View rootView,
      @NonNull ImageView brandImage, @NonNull PaymentButtonView closeButton,
      @NonNull ProgressBar progressBar, @NonNull ImageView resultImage,
      @NonNull TextView resultText) {
    this.rootView = rootView;
    this.brandImage = brandImage;
    this.closeButton = closeButton;
    this.progressBar = progressBar;
    this.resultImage = resultImage;
    this.resultText = resultText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkViewProgressResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent stops here with NullPointerException and the message "parent", because the
    // inflated views are attached to it.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root attaches the layout's views to parent.
    inflater.inflate(R.layout.paymentsdk_view_progress_result, parent);
    // parent becomes the binding's root and is what getRoot returns.
    return bind(parent);
  }

  @NonNull
  public static PaymentsdkViewProgressResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.brand_image;
      ImageView brandImage = ViewBindings.findChildViewById(rootView, id);
      if (brandImage == null) {
        break missingId;
      }

      // Here close_button must be a PaymentButtonView. The header binding expects a plain
      // ImageView under the same id, and a view of the wrong type fails with ClassCastException on
      // assignment.
      id = R.id.close_button;
      PaymentButtonView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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

      id = R.id.result_text;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new PaymentsdkViewProgressResultBinding(rootView, brandImage, closeButton, progressBar,
          resultImage, resultText);
    }
    // The error names the first missing id in the order brand_image, close_button, progress_bar,
    // result_image, result_text, using its package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
