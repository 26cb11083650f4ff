/*
 * Binds the card number layout, a label and an editable number field, to typed references. inflate
 * attaches the layout to a given parent and binds that parent, while bind throws if either view is
 * missing.
 */
package com.yandex.payment.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.ui.R;

import java.util.Objects;

public final class CardNumberInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView numberLabel;

  @NonNull
  public final EditText numberInput;

  /**
   * Private so that only bind builds instances, after both lookups have succeeded.
   */
  private CardNumberInputBinding(@NonNull View rootView, @NonNull TextView numberLabel,
      @NonNull EditText numberInput) {
    this.rootView = rootView;
    this.numberLabel = numberLabel;
    this.numberInput = numberInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardNumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the views to parent, which then serves as both the search
    // scope and the root for bind.
    inflater.inflate(R.layout.card_number_input, parent);
    return bind(parent);
  }

  @NonNull
  public static CardNumberInputBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported.
    int id;
    missingId: {
      // The label is looked up first, so if both views are missing, the label's id is the one
      // reported.
      id = R.id.paymentsdk_prebuilt_pan_input_label;
      TextView numberLabel = ViewBindings.findChildViewById(rootView, id);
      if (numberLabel == null) {
        break missingId;
      }

      id = R.id.paymentsdk_prebuilt_pan_input_text;
      EditText numberInput = ViewBindings.findChildViewById(rootView, id);
      if (numberInput == null) {
        break missingId;
      }

      return new CardNumberInputBinding((View) rootView, numberLabel, numberInput);
    }
    // id holds whichever lookup failed, and its resource name is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
