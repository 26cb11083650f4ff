/*
 * Binds the CVN layout, a label and an editable text field, to typed references. inflate attaches
 * the layout to a parent and binds that parent; bind fails with an exception naming the missing
 * view.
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

public final class CvnInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView cvnLabel;

  @NonNull
  public final EditText cvnInput;

  /**
   * Reached only from bind once both views were found, so neither public field is ever null.
   */
  private CvnInputBinding(@NonNull View rootView, @NonNull TextView cvnLabel,
      @NonNull EditText cvnInput) {
    this.rootView = rootView;
    this.cvnLabel = cvnLabel;
    this.cvnInput = cvnInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CvnInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The views are added to parent, and parent, not a view from the layout, becomes the root that
    // bind searches.
    inflater.inflate(R.layout.cvn_input, parent);
    return bind(parent);
  }

  @NonNull
  public static CvnInputBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported.
    int id;
    missingId: {
      // The label is searched before the text field, which fixes which id is reported when both
      // are absent.
      id = R.id.paymentsdk_prebuilt_cvn_input_label;
      TextView cvnLabel = ViewBindings.findChildViewById(rootView, id);
      if (cvnLabel == null) {
        break missingId;
      }

      id = R.id.paymentsdk_prebuilt_cvn_input_text;
      EditText cvnInput = ViewBindings.findChildViewById(rootView, id);
      if (cvnInput == null) {
        break missingId;
      }

      return new CvnInputBinding((View) rootView, cvnLabel, cvnInput);
    }
    // Turns the numeric id left by the failed lookup into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
