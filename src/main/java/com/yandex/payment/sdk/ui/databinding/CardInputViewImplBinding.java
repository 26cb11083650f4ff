/*
 * Binds the card entry layout to typed references: number, expiration date and CVN inputs, an
 * error text, a scanner icon, two linear layouts and three spacers. inflate adds the layout's
 * views to a caller-supplied parent and passes that parent to bind. bind looks up each required
 * child by id and either builds a binding holding all of them or throws, naming the first view it
 * could not find.
 */
package com.yandex.payment.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.ui.R;
import com.yandex.payment.sdk.ui.view.card.CardNumberInput;
import com.yandex.payment.sdk.ui.view.card.CvnInput;
import com.yandex.payment.sdk.ui.view.card.ExpirationDateInput;

import java.util.Objects;

public final class CardInputViewImplBinding implements ViewBinding {
  /**
   * Returned by getRoot; for a binding made by inflate this is the parent container, not a view
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout bindingLayout;

  @NonNull
  public final CardNumberInput cardNumberInput;

  @NonNull
  public final Space cardNumberToExpirationDateSpace;

  @NonNull
  public final Space cardNumberToScannerSpace;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView scannerIcon;

  @NonNull
  public final CvnInput cvnInput;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ExpirationDateInput expirationDateInput;

  @NonNull
  public final Space expirationDateToCvnSpace;

  /**
   * Private, so only bind creates instances, and only after every lookup succeeded; that is why
   * each public field can be relied on as non-null.
   */
  private CardInputViewImplBinding(@NonNull View rootView, @NonNull LinearLayout bindingLayout,
      @NonNull CardNumberInput cardNumberInput,
      @NonNull Space cardNumberToExpirationDateSpace, @NonNull Space cardNumberToScannerSpace,
      @NonNull LinearLayout rootLayout, @NonNull ImageView scannerIcon,
      @NonNull CvnInput cvnInput, @NonNull TextView errorText,
      @NonNull ExpirationDateInput expirationDateInput, @NonNull Space expirationDateToCvnSpace) {
    this.rootView = rootView;
    this.bindingLayout = bindingLayout;
    this.cardNumberInput = cardNumberInput;
    this.cardNumberToExpirationDateSpace = cardNumberToExpirationDateSpace;
    this.cardNumberToScannerSpace = cardNumberToScannerSpace;
    this.rootLayout = rootLayout;
    this.scannerIcon = scannerIcon;
    this.cvnInput = cvnInput;
    this.errorText = errorText;
    this.expirationDateInput = expirationDateInput;
    this.expirationDateToCvnSpace = expirationDateToCvnSpace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInputViewImplBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a NullPointerException whose message is parent, since bind needs a
    // container to search.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this two-argument inflate attaches the inflated views to parent
    // instead of returning a detached tree.
    inflater.inflate(R.layout.card_input_view_impl, parent);
    return bind(parent);
  }

  @NonNull
  public static CardInputViewImplBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below; success leaves
    // through the return at the block's end.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so when several views are absent
      // only the earliest in this sequence is reported.
      id = R.id.paymentsdk_prebuilt_card_binding_layout;
      LinearLayout bindingLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindingLayout == null) {
        break missingId;
      }

      id = R.id.paymentsdk_prebuilt_card_number_input;
      CardNumberInput cardNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberInput == null) {
        break missingId;
      }

      id = R.id.paymentsdk_prebuilt_card_number_to_expiration_date_space;
      Space cardNumberToExpirationDateSpace = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberToExpirationDateSpace == null) {
        break missingId;
      }

      id = R.id.paymentsdk_prebuilt_card_number_to_scanner_space;
      Space cardNumberToScannerSpace = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberToScannerSpace == null) {
        break missingId;
      }

      id = R.id.paymentsdk_prebuilt_card_root_layout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.paymentsdk_prebuilt_card_scanner;
      ImageView scannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (scannerIcon == null) {
        break missingId;
      }

      id = R.id.paymentsdk_prebuilt_cvn_input;
      CvnInput cvnInput = ViewBindings.findChildViewById(rootView, id);
      if (cvnInput == null) {
        break missingId;
      }

      id = R.id.paymentsdk_prebuilt_error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.paymentsdk_prebuilt_expiration_date_input;
      ExpirationDateInput expirationDateInput = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateInput == null) {
        break missingId;
      }

      id = R.id.paymentsdk_prebuilt_expiration_date_to_cvn_space;
      Space expirationDateToCvnSpace = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateToCvnSpace == null) {
        break missingId;
      }

      return new CardInputViewImplBinding((View) rootView, bindingLayout, cardNumberInput,
          cardNumberToExpirationDateSpace, cardNumberToScannerSpace, rootLayout, scannerIcon,
          cvnInput, errorText, expirationDateInput, expirationDateToCvnSpace);
    }
    // For example, if every view up to the scanner icon is found but the CVN input is not, id
    // still holds R.id.paymentsdk_prebuilt_cvn_input, and the message ends with that id's full
    // resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
