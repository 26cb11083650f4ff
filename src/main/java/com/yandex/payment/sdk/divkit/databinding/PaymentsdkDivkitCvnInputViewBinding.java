/*
 * Binds the CVN input view layout, inflated into a caller's parent, to four fields: the digits
 * container, a blur view, the card holding the blur and an EditText. bind checks them in
 * declaration order and throws NullPointerException naming the first one absent. inflate requires
 * a non-null parent, inflates into it and binds that parent, which becomes the root.
 */
package com.yandex.payment.sdk.divkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.divkit.R;

public final class PaymentsdkDivkitCvnInputViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout containerForNumbers;

  @NonNull
  public final View cvvBlur;

  @NonNull
  public final CardView cvvBlurContainer;

  @NonNull
  public final EditText cvvFakeEditText;

  private PaymentsdkDivkitCvnInputViewBinding(@NonNull View rootView,
      @NonNull LinearLayout containerForNumbers, @NonNull View cvvBlur,
      @NonNull CardView cvvBlurContainer, @NonNull EditText cvvFakeEditText) {
    this.rootView = rootView;
    this.containerForNumbers = containerForNumbers;
    this.cvvBlur = cvvBlur;
    this.cvvBlurContainer = cvvBlurContainer;
    this.cvvFakeEditText = cvvFakeEditText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkDivkitCvnInputViewBinding bind(@NonNull View rootView) {
    int id;
    // All four lookups share one id variable. For instance, if paymentsdk_cvv_blur_container is
    // missing, the first two succeed, id is set to that container's id, and the break reports it.
    missingId: {
      id = R.id.paymentsdk_container_for_numbers;
      LinearLayout containerForNumbers = ViewBindings.findChildViewById(rootView, id);
      if (containerForNumbers == null) {
        break missingId;
      }
      id = R.id.paymentsdk_cvv_blur;
      View cvvBlur = ViewBindings.findChildViewById(rootView, id);
      if (cvvBlur == null) {
        break missingId;
      }
      id = R.id.paymentsdk_cvv_blur_container;
      CardView cvvBlurContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvvBlurContainer == null) {
        break missingId;
      }
      id = R.id.paymentsdk_cvv_fake_edittext;
      EditText cvvFakeEditText = ViewBindings.findChildViewById(rootView, id);
      if (cvvFakeEditText == null) {
        break missingId;
      }
      return new PaymentsdkDivkitCvnInputViewBinding(rootView, containerForNumbers, cvvBlur,
          cvvBlurContainer, cvvFakeEditText);
    }
    // Reached only through a break, so id always holds a resource id that had no matching view.
    // getResourceName turns it into a readable name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PaymentsdkDivkitCvnInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Parent is required because the layout's views are attached to it and it becomes the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.paymentsdk_divkit_cvn_input_view, parent);
    return PaymentsdkDivkitCvnInputViewBinding.bind(parent);
  }
}
