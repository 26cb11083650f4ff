/*
 * Binds the card number input layout, inflated into a caller's parent, to its seven views: the
 * input container, card type icon, dot text, scanner and clear icons, the PAN label and the PAN
 * EditText. bind searches for each under the root in declaration order and stops at the first
 * missing one, throwing NullPointerException with its resource name. Only a complete set yields a
 * binding. inflate requires a non-null parent, inflates into it and binds the parent, which
 * getRoot then returns.
 */
package com.yandex.payment.sdk.divkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.divkit.R;

public final class PaymentsdkDkCardNumberInputBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, not a view created by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout cardInputContainer;

  @NonNull
  public final ImageView cardTypeIcon;

  @NonNull
  public final TextView dotTextView;

  @NonNull
  public final AppCompatImageView cardScanner;

  @NonNull
  public final AppCompatImageView clearInput;

  @NonNull
  public final TextView panInputLabel;

  @NonNull
  public final EditText panInputText;

  private PaymentsdkDkCardNumberInputBinding(@NonNull View rootView,
      @NonNull LinearLayout cardInputContainer, @NonNull ImageView cardTypeIcon,
      @NonNull TextView dotTextView, @NonNull AppCompatImageView cardScanner,
      @NonNull AppCompatImageView clearInput, @NonNull TextView panInputLabel,
      @NonNull EditText panInputText) {
    this.rootView = rootView;
    this.cardInputContainer = cardInputContainer;
    this.cardTypeIcon = cardTypeIcon;
    this.dotTextView = dotTextView;
    this.cardScanner = cardScanner;
    this.clearInput = clearInput;
    this.panInputLabel = panInputLabel;
    this.panInputText = panInputText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkDkCardNumberInputBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it holds the id that failed. For
    // example, a missing dotTextView stops the search after two successes, leaving the scanner,
    // clear and PAN lookups unrun.
    missingId: {
      id = R.id.cardInputContainer;
      LinearLayout cardInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardInputContainer == null) {
        break missingId;
      }
      id = R.id.cardTypeIcon;
      ImageView cardTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeIcon == null) {
        break missingId;
      }
      id = R.id.dotTextView;
      TextView dotTextView = ViewBindings.findChildViewById(rootView, id);
      if (dotTextView == null) {
        break missingId;
      }
      id = R.id.paymentsdk_prebuilt_card_scanner;
      AppCompatImageView cardScanner = ViewBindings.findChildViewById(rootView, id);
      if (cardScanner == null) {
        break missingId;
      }
      id = R.id.paymentsdk_prebuilt_clear_input;
      AppCompatImageView clearInput = ViewBindings.findChildViewById(rootView, id);
      if (clearInput == null) {
        break missingId;
      }
      id = R.id.paymentsdk_prebuilt_pan_input_label;
      TextView panInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (panInputLabel == null) {
        break missingId;
      }
      id = R.id.paymentsdk_prebuilt_pan_input_text;
      EditText panInputText = ViewBindings.findChildViewById(rootView, id);
      if (panInputText == null) {
        break missingId;
      }
      return new PaymentsdkDkCardNumberInputBinding(rootView, cardInputContainer, cardTypeIcon,
          dotTextView, cardScanner, clearInput, panInputLabel, panInputText);
    }
    // getResourceName maps the failed id to its package:type/entry name for the exception text.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PaymentsdkDkCardNumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is refused with NullPointerException("parent") because the inflated views are
    // attached to it and bound through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.paymentsdk_dk_card_number_input, parent);
    // bind is given parent, so lookups search all of parent's descendants, including views added
    // before this inflate.
    return PaymentsdkDkCardNumberInputBinding.bind(parent);
  }
}
