/*
 * Binds the label, the EditText and the hint TextView of the finsdk_view_date_expired_input
 * layout. inflate adds the layout's views directly to a non-null parent and binds through that
 * parent, so getRoot returns the parent. bind can also be called alone on any view that already
 * contains the three IDs. A missing child stops the lookups and throws a NullPointerException that
 * names its resource.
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


public final class FinsdkViewDateExpiredInputBinding implements ViewBinding {
  /**
   * Not built from the layout: it is the view given to bind, which after inflate is the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView expirationDateInputLabel;

  @NonNull
  public final EditText expirationDateInputText;

  @NonNull
  public final TextView expirationDateInputTextHint;

  private FinsdkViewDateExpiredInputBinding(@NonNull View rootView,
      @NonNull TextView expirationDateInputLabel, @NonNull EditText expirationDateInputText,
      @NonNull TextView expirationDateInputTextHint) {
    this.rootView = rootView;
    this.expirationDateInputLabel = expirationDateInputLabel;
    this.expirationDateInputText = expirationDateInputText;
    this.expirationDateInputTextHint = expirationDateInputTextHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FinsdkViewDateExpiredInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.finsdk_view_date_expired_input, parent);
    return bind(parent);
  }

  @NonNull
  public static FinsdkViewDateExpiredInputBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order label, text, hint; the thrown message names the first of these not
    // found under rootView.
    missingId: {
      id = R.id.finsdkExpirationDateInputLabel;
      TextView expirationDateInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateInputLabel == null) {
        break missingId;
      }

      id = R.id.finsdkExpirationDateInputText;
      EditText expirationDateInputText = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateInputText == null) {
        break missingId;
      }

      id = R.id.finsdkExpirationDateInputTextHint;
      TextView expirationDateInputTextHint = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateInputTextHint == null) {
        break missingId;
      }

      return new FinsdkViewDateExpiredInputBinding(rootView, expirationDateInputLabel,
          expirationDateInputText, expirationDateInputTextHint);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
