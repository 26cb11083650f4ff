/*
 * Binds the label, the EditText and the hint TextView of the finsdk_view_secret_code_input layout,
 * which inflate places directly into a required parent before binding through it. bind finds each
 * child by ID in turn and either builds the binding or throws a NullPointerException naming the
 * first missing resource.
 */
package com.yandex.fintechsdk.features.bdui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.yandex.fintechsdk.features.bdui.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class FinsdkViewSecretCodeInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView cvvInputLabel;

  @NonNull
  public final EditText cvvInputText;

  @NonNull
  public final TextView cvvInputTextHint;

  private FinsdkViewSecretCodeInputBinding(@NonNull View rootView,
      @NonNull TextView cvvInputLabel, @NonNull EditText cvvInputText,
      @NonNull TextView cvvInputTextHint) {
    this.rootView = rootView;
    this.cvvInputLabel = cvvInputLabel;
    this.cvvInputText = cvvInputText;
    this.cvvInputTextHint = cvvInputTextHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FinsdkViewSecretCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Thrown before inflating, so a null parent fails with the message parent rather than
    // somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.finsdk_view_secret_code_input, parent);
    // Binding through parent means getRoot later returns the parent, and the lookups can match any
    // view under parent with these IDs, not only the ones just inflated.
    return bind(parent);
  }

  @NonNull
  public static FinsdkViewSecretCodeInputBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried so the error path after the block can name it.
    int id;
    missingId: {
      id = R.id.finsdkCvvInputLabel;
      TextView cvvInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (cvvInputLabel == null) {
        break missingId;
      }

      id = R.id.finsdkCvvInputText;
      EditText cvvInputText = ViewBindings.findChildViewById(rootView, id);
      if (cvvInputText == null) {
        break missingId;
      }

      id = R.id.finsdkCvvInputTextHint;
      TextView cvvInputTextHint = ViewBindings.findChildViewById(rootView, id);
      if (cvvInputTextHint == null) {
        break missingId;
      }

      return new FinsdkViewSecretCodeInputBinding(rootView, cvvInputLabel, cvvInputText,
          cvvInputTextHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
