/*
 * Gives typed access to the children of an inflated layout whose root must be a ConstraintLayout:
 * a back image, a list, a button container, a search input with its input layout, and three text
 * views. The private constructor is reached only through the static bind method. bind looks up the
 * eight children by id, throws NullPointerException naming the first absent one, and otherwise
 * builds the binding. getRoot and contentLayout both return the view given to bind.
 */
package com.yandex.payment.sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.yandex.payment.sdk.R;

public final class PaymentsdkLayoutSbpChooseBankFullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bankChooseBackButton;

  @NonNull
  public final RecyclerView banksListRecyclerView;

  @NonNull
  public final LinearLayout buttonContainerLayout;

  /**
   * Not looked up by id: bind stores the root view here, so this field and getRoot return one
   * object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final TextView infoCard;

  @NonNull
  public final TextView payText;

  @NonNull
  public final TextInputLayout searchInputLayout;

  @NonNull
  public final TextView titleBankChooseText;

  private PaymentsdkLayoutSbpChooseBankFullBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bankChooseBackButton, @NonNull RecyclerView banksListRecyclerView,
      @NonNull LinearLayout buttonContainerLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull TextInputEditText inputField, @NonNull TextView infoCard, @NonNull TextView payText,
      @NonNull TextInputLayout searchInputLayout, @NonNull TextView titleBankChooseText) {
    this.rootView = rootView;
    this.bankChooseBackButton = bankChooseBackButton;
    this.banksListRecyclerView = banksListRecyclerView;
    this.buttonContainerLayout = buttonContainerLayout;
    this.contentLayout = contentLayout;
    this.inputField = inputField;
    this.infoCard = infoCard;
    this.payText = payText;
    this.searchInputLayout = searchInputLayout;
    this.titleBankChooseText = titleBankChooseText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkLayoutSbpChooseBankFullBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Children are checked in the written order, so if both the back button and the title are
    // absent, the message names the back button. Every break follows an assignment to id, which
    // the compiler needs in order to treat id as assigned in the code after the block.
    missingId: {
      id = R.id.bank_choose_back_button;
      ImageView bankChooseBackButton = ViewBindings.findChildViewById(rootView, id);
      if (bankChooseBackButton == null) {
        break missingId;
      }

      id = R.id.banks_list_recycler_view;
      RecyclerView banksListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (banksListRecyclerView == null) {
        break missingId;
      }

      id = R.id.button_container_layout;
      LinearLayout buttonContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainerLayout == null) {
        break missingId;
      }

      // The child with id field is kept as inputField.
      id = R.id.field;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.infoCard;
      TextView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.pay_text;
      TextView payText = ViewBindings.findChildViewById(rootView, id);
      if (payText == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here. This happens after six lookups
      // have passed and before search_input_layout and title_bank_choose_text are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.search_input_layout;
      TextInputLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInputLayout == null) {
        break missingId;
      }

      id = R.id.title_bank_choose_text;
      TextView titleBankChooseText = ViewBindings.findChildViewById(rootView, id);
      if (titleBankChooseText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as contentLayout, both cast to
      // ConstraintLayout.
      return new PaymentsdkLayoutSbpChooseBankFullBinding((ConstraintLayout) rootView,
          bankChooseBackButton, banksListRecyclerView, buttonContainerLayout, contentLayout,
          inputField, infoCard, payText, searchInputLayout, titleBankChooseText);
    }
    // Only reached through a break. The id is turned into its full resource name so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
