/*
 * Binds a ConstraintLayout root that holds a SecretCodeInputView, a DateExpiredInputView and a
 * CardPanInputView. inflate builds the tree from finsdk_view_card_input_main and hands its root to
 * bind, which finds the three children by ID and stores them in public fields. A child that is not
 * found ends bind with a NullPointerException naming its resource ID.
 */
package com.yandex.fintechsdk.features.bdui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.yandex.fintechsdk.features.bdui.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.views.CardPanInputView;
import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.views.DateExpiredInputView;
import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.views.SecretCodeInputView;

public final class FinsdkViewCardInputMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecretCodeInputView cvvInput;

  @NonNull
  public final DateExpiredInputView expirationDateInput;

  @NonNull
  public final CardPanInputView cardPanInput;

  /**
   * Same object as rootView, exposed publicly under this name while rootView is reached through
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout layout;

  private FinsdkViewCardInputMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecretCodeInputView cvvInput, @NonNull DateExpiredInputView expirationDateInput,
      @NonNull CardPanInputView cardPanInput, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.cvvInput = cvvInput;
    this.expirationDateInput = expirationDateInput;
    this.cardPanInput = cardPanInput;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinsdkViewCardInputMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than parent, while a non-null parent
    // still supplies the root's layout params; attaching, if asked for, happens in the addView
    // step below.
    View root = inflater.inflate(R.layout.finsdk_view_card_input_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinsdkViewCardInputMainBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException even when all children exist.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    int id;
    // Lookups run in the order cvvInput, expirationDateInput, cardPanInput; if the last two are
    // both missing, the message names finsdkCardExpirationDateInput, the first one checked.
    missingId: {
      id = R.id.finsdkCardCvvInput;
      SecretCodeInputView cvvInput = ViewBindings.findChildViewById(rootView, id);
      if (cvvInput == null) {
        break missingId;
      }

      id = R.id.finsdkCardExpirationDateInput;
      DateExpiredInputView expirationDateInput = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateInput == null) {
        break missingId;
      }

      id = R.id.finsdkCardNumberInput;
      CardPanInputView cardPanInput = ViewBindings.findChildViewById(rootView, id);
      if (cardPanInput == null) {
        break missingId;
      }

      return new FinsdkViewCardInputMainBinding((ConstraintLayout) rootView, cvvInput,
          expirationDateInput, cardPanInput, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
