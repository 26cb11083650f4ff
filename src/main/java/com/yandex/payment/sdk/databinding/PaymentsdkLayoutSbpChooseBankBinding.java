/*
 * Gives typed access to the children of an inflated layout whose root must be a LinearLayout. The
 * static bind method is the only way to build an instance, because the constructor is private. It
 * looks up each required child by id, throws at the first one that is absent, and otherwise passes
 * every view to the constructor. contentLayout and getRoot both yield the view handed to bind.
 */
package com.yandex.payment.sdk.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.yandex.payment.sdk.R;

public final class PaymentsdkLayoutSbpChooseBankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView banksListRecyclerView;

  /**
   * Set from the root itself, not from an id lookup, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final TextView infoCard;

  @NonNull
  public final TextView payText;

  @NonNull
  public final TextInputLayout searchInputLayout;

  private PaymentsdkLayoutSbpChooseBankBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView banksListRecyclerView, @NonNull LinearLayout contentLayout,
      @NonNull TextInputEditText inputField, @NonNull TextView infoCard, @NonNull TextView payText,
      @NonNull TextInputLayout searchInputLayout) {
    this.rootView = rootView;
    this.banksListRecyclerView = banksListRecyclerView;
    this.contentLayout = contentLayout;
    this.inputField = inputField;
    this.infoCard = infoCard;
    this.payText = payText;
    this.searchInputLayout = searchInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkLayoutSbpChooseBankBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The written order decides which id the error names when several children are absent. Each
    // break follows an assignment to id, which keeps id definitely assigned after the block.
    missingId: {
      id = R.id.banks_list_recycler_view;
      RecyclerView banksListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (banksListRecyclerView == null) {
        break missingId;
      }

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

      // Throws ClassCastException if the root is not a LinearLayout. Because it comes after the
      // pay_text check, it fires before search_input_layout is looked up.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.search_input_layout;
      TextInputLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInputLayout == null) {
        break missingId;
      }

      return new PaymentsdkLayoutSbpChooseBankBinding((LinearLayout) rootView, banksListRecyclerView,
          contentLayout, inputField, infoCard, payText, searchInputLayout);
    }
    // Reached only through a break. The id becomes its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
