/*
 * Holds typed references to the three views of the paymentsdk_dk_cvn_input layout: an image
 * button, a label and a text field. inflateInto inflates the layout into a given parent and binds
 * against that parent. bind looks up the views by ID in order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.yandex.payment.sdk.divkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.divkit.R;

public final class PaymentsdkDkCvnInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView cvnHelpButton;

  @NonNull
  public final TextView cvnInputLabel;

  @NonNull
  public final EditText cvnInputText;

  private PaymentsdkDkCvnInputBinding(@NonNull View rootView,
      @NonNull AppCompatImageView cvnHelpButton, @NonNull TextView cvnInputLabel,
      @NonNull EditText cvnInputText) {
    this.rootView = rootView;
    this.cvnHelpButton = cvnHelpButton;
    this.cvnInputLabel = cvnInputLabel;
    this.cvnInputText = cvnInputText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The lookup order is cvn_help_button, then cvn_input_label, then cvn_input_text. Because id
   * keeps the last ID tried, a layout missing only cvn_input_text reports that ID, and a layout
   * missing all three reports cvn_help_button.
   */
  @NonNull
  public static PaymentsdkDkCvnInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvn_help_button;
      AppCompatImageView cvnHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (cvnHelpButton == null) {
        break missingId;
      }

      id = R.id.cvn_input_label;
      TextView cvnInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (cvnInputLabel == null) {
        break missingId;
      }

      id = R.id.cvn_input_text;
      EditText cvnInputText = ViewBindings.findChildViewById(rootView, id);
      if (cvnInputText == null) {
        break missingId;
      }

      return new PaymentsdkDkCvnInputBinding(rootView, cvnHelpButton, cvnInputLabel, cvnInputText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The returned binding's root is parent itself, because the layout is inflated into parent and
   * bind is then called on parent.
   */
  @NonNull
  public static PaymentsdkDkCvnInputBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.paymentsdk_dk_cvn_input, parent);
    return bind(parent);
  }
}
