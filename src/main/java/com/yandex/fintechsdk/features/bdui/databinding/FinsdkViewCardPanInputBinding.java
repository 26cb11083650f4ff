/*
 * Binds the five child views of the finsdk_view_card_pan_input layout: an ImageView, two TextViews
 * and two EditTexts. inflate places the layout's views straight into a parent that must not be
 * null, and bind then searches that parent, so the binding's root is the parent itself and not a
 * separately inflated view. bind looks up each child by ID in turn, and the first one missing ends
 * bind with a NullPointerException that names its resource.
 */
package com.yandex.fintechsdk.features.bdui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.yandex.fintechsdk.features.bdui.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class FinsdkViewCardPanInputBinding implements ViewBinding {
  /**
   * Holds whatever View bind received; after inflate this is the parent passed in, not a view
   * built from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView panCardIcon;

  @NonNull
  public final TextView panInputLabel;

  @NonNull
  public final EditText panInputText;

  @NonNull
  public final TextView panInputTextHint;

  /**
   * A second EditText beside panInputText; bind requires both to be present.
   */
  @NonNull
  public final EditText panInputTextMasked;

  private FinsdkViewCardPanInputBinding(@NonNull View rootView, @NonNull ImageView panCardIcon,
      @NonNull TextView panInputLabel, @NonNull EditText panInputText,
      @NonNull TextView panInputTextHint, @NonNull EditText panInputTextMasked) {
    this.rootView = rootView;
    this.panCardIcon = panCardIcon;
    this.panInputLabel = panInputLabel;
    this.panInputText = panInputText;
    this.panInputTextHint = panInputTextHint;
    this.panInputTextMasked = panInputTextMasked;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FinsdkViewCardPanInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the layout is inflated into parent and bound through it, so a
    // null parent leaves the views nowhere to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent, so the
    // result is ignored and parent is given to bind directly.
    inflater.inflate(R.layout.finsdk_view_card_pan_input, parent);
    return bind(parent);
  }

  @NonNull
  public static FinsdkViewCardPanInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.finsdkPanCardIcon;
      ImageView panCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (panCardIcon == null) {
        break missingId;
      }

      id = R.id.finsdkPanInputLabel;
      TextView panInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (panInputLabel == null) {
        break missingId;
      }

      id = R.id.finsdkPanInputText;
      EditText panInputText = ViewBindings.findChildViewById(rootView, id);
      if (panInputText == null) {
        break missingId;
      }

      id = R.id.finsdkPanInputTextHint;
      TextView panInputTextHint = ViewBindings.findChildViewById(rootView, id);
      if (panInputTextHint == null) {
        break missingId;
      }

      id = R.id.finsdkPanInputTextMasked;
      EditText panInputTextMasked = ViewBindings.findChildViewById(rootView, id);
      if (panInputTextMasked == null) {
        break missingId;
      }

      return new FinsdkViewCardPanInputBinding(rootView, panCardIcon, panInputLabel, panInputText,
          panInputTextHint, panInputTextMasked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
