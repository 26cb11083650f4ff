/*
 * Holds typed references to the label and the text field of the
 * paymentsdk_dk_expiration_date_input layout. inflateInto inflates the layout into a given parent
 * and binds against that parent. bind finds both views by ID and throws a NullPointerException
 * naming the first ID it cannot find.
 */
package com.yandex.payment.sdk.divkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.divkit.R;

public final class PaymentsdkDkExpirationDateInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView expirationDateInputLabel;

  @NonNull
  public final EditText expirationDateInputText;

  private PaymentsdkDkExpirationDateInputBinding(@NonNull View rootView,
      @NonNull TextView expirationDateInputLabel, @NonNull EditText expirationDateInputText) {
    this.rootView = rootView;
    this.expirationDateInputLabel = expirationDateInputLabel;
    this.expirationDateInputText = expirationDateInputText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The label is looked up before the text field. If both are absent, id still holds
   * expiration_date_input_label when the block breaks, so that is the ID reported. If only the
   * text field is absent, expiration_date_input_text is reported.
   */
  @NonNull
  public static PaymentsdkDkExpirationDateInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expiration_date_input_label;
      TextView expirationDateInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateInputLabel == null) {
        break missingId;
      }

      id = R.id.expiration_date_input_text;
      EditText expirationDateInputText = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateInputText == null) {
        break missingId;
      }

      return new PaymentsdkDkExpirationDateInputBinding(rootView, expirationDateInputLabel, expirationDateInputText);
    }
    // The message uses the resource's full package:type/entry name, so it points at the view that
    // could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The binding's root is parent, because the layout's views are added directly into parent and
   * bind searches under it.
   */
  @NonNull
  public static PaymentsdkDkExpirationDateInputBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.paymentsdk_dk_expiration_date_input, parent);
    return bind(parent);
  }
}
