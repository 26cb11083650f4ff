/*
 * Binds the expiration date layout, a label and an editable date field, to typed references.
 * inflate attaches the layout to a caller's parent and then binds it, while bind checks that both
 * views exist and throws, naming the missing one, if not.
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

public final class ExpirationDateInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView expirationDateLabel;

  @NonNull
  public final EditText expirationDateInput;

  /**
   * Only bind reaches this constructor, and only after both lookups succeeded.
   */
  private ExpirationDateInputBinding(@NonNull View rootView, @NonNull TextView expirationDateLabel,
      @NonNull EditText expirationDateInput) {
    this.rootView = rootView;
    this.expirationDateLabel = expirationDateLabel;
    this.expirationDateInput = expirationDateInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpirationDateInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, with a NullPointerException whose message is parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate adds the views to parent, so parent is both the container and the
    // root passed to bind.
    inflater.inflate(R.layout.expiration_date_input, parent);
    return bind(parent);
  }

  @NonNull
  public static ExpirationDateInputBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported.
    int id;
    missingId: {
      // The label comes first in the lookup order, so it is the view named when both are missing.
      id = R.id.paymentsdk_prebuilt_expiration_date_input_label;
      TextView expirationDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateLabel == null) {
        break missingId;
      }

      id = R.id.paymentsdk_prebuilt_expiration_date_input_text;
      EditText expirationDateInput = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateInput == null) {
        break missingId;
      }

      return new ExpirationDateInputBinding((View) rootView, expirationDateLabel,
          expirationDateInput);
    }
    // For example, if the label is found but the date field is not, id still holds
    // R.id.paymentsdk_prebuilt_expiration_date_input_text, and the thrown NullPointerException
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
