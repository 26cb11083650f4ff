/*
 * Binds the thirteen required child views of the R.layout.paymentsdk_fragment_bind layout, whose
 * root must be a LinearLayout, to typed public final fields. inflate builds the view tree and
 * passes its root to bind. bind looks up each child by id in a fixed order and stops at the first
 * one that is absent. The private constructor can only be reached through bind, so every instance
 * has all thirteen references set. After construction the object only holds these references and
 * has no other state.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.R;
import com.yandex.payment.sdk.ui.view.CardNumberView;
import com.yandex.payment.sdk.ui.view.CvnView;
import com.yandex.payment.sdk.ui.view.ExpirationDateView;
import com.yandex.payment.sdk.ui.view.HeaderView;
import com.yandex.payment.sdk.ui.view.PersonalInfoView;
import com.yandex.payment.sdk.ui.view.ProgressResultView;

public final class PaymentsdkFragmentBindBinding implements ViewBinding {
  /**
   * Private, but exposed through getRoot as a LinearLayout, which narrows the plain View return
   * type declared by ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardNumberView cardNumberView;

  @NonNull
  public final TextView charityLabel;

  @NonNull
  public final CvnView cvnView;

  @NonNull
  public final ExpirationDateView expirationDateView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView paymethodBackButton;

  @NonNull
  public final TextView paymethodTitle;

  @NonNull
  public final ImageView personalInfoBackButton;

  @NonNull
  public final TextView personalInfoTitle;

  @NonNull
  public final PersonalInfoView personalInfoView;

  @NonNull
  public final ProgressResultView progressResultView;

  @NonNull
  public final CheckBox saveCheckbox;

  @NonNull
  public final ScrollView scrollView;

  private PaymentsdkFragmentBindBinding(@NonNull LinearLayout rootView,
      @NonNull CardNumberView cardNumberView, @NonNull TextView charityLabel,
      @NonNull CvnView cvnView, @NonNull ExpirationDateView expirationDateView,
      @NonNull HeaderView headerView, @NonNull ImageView paymethodBackButton,
      @NonNull TextView paymethodTitle, @NonNull ImageView personalInfoBackButton,
      @NonNull TextView personalInfoTitle, @NonNull PersonalInfoView personalInfoView,
      @NonNull ProgressResultView progressResultView, @NonNull CheckBox saveCheckbox,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.cardNumberView = cardNumberView;
    this.charityLabel = charityLabel;
    this.cvnView = cvnView;
    this.expirationDateView = expirationDateView;
    this.headerView = headerView;
    this.paymethodBackButton = paymethodBackButton;
    this.paymethodTitle = paymethodTitle;
    this.personalInfoBackButton = personalInfoBackButton;
    this.personalInfoTitle = personalInfoTitle;
    this.personalInfoView = personalInfoView;
    this.progressResultView = progressResultView;
    this.saveCheckbox = saveCheckbox;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a binding for a freshly inflated tree. The caller decides whether the tree joins
   * parent now or is added later, for example by a fragment returning getRoot().
   */
  @NonNull
  public static PaymentsdkFragmentBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent to build the root's layout params. It
    // also returns the inflated LinearLayout itself rather than parent, which is the view bind
    // needs as its root.
    View root = inflater.inflate(R.layout.paymentsdk_fragment_bind, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation so that root stays the inflated view either way.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsdkFragmentBindBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup just tried, so after a break it names the view that was
    // not found.
    int id;
    // Every null check breaks out of this labeled block straight to the throw below. Only a run
    // where every lookup succeeds reaches the return inside it.
    missingId: {
      id = R.id.card_number_view;
      // findChildViewById is generic and the result is cast when assigned. A view with this id but
      // of another type fails with ClassCastException here, not with the missing-view error.
      CardNumberView cardNumberView = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberView == null) {
        break missingId;
      }

      id = R.id.charity_label;
      TextView charityLabel = ViewBindings.findChildViewById(rootView, id);
      if (charityLabel == null) {
        break missingId;
      }

      id = R.id.cvn_view;
      CvnView cvnView = ViewBindings.findChildViewById(rootView, id);
      if (cvnView == null) {
        break missingId;
      }

      id = R.id.expiration_date_view;
      ExpirationDateView expirationDateView = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateView == null) {
        break missingId;
      }

      id = R.id.header_view;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.paymethod_back_button;
      ImageView paymethodBackButton = ViewBindings.findChildViewById(rootView, id);
      if (paymethodBackButton == null) {
        break missingId;
      }

      id = R.id.paymethod_title;
      TextView paymethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymethodTitle == null) {
        break missingId;
      }

      id = R.id.personal_info_back_button;
      ImageView personalInfoBackButton = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoBackButton == null) {
        break missingId;
      }

      id = R.id.personal_info_title;
      TextView personalInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoTitle == null) {
        break missingId;
      }

      id = R.id.personal_info_view;
      PersonalInfoView personalInfoView = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoView == null) {
        break missingId;
      }

      id = R.id.progress_result_view;
      ProgressResultView progressResultView = ViewBindings.findChildViewById(rootView, id);
      if (progressResultView == null) {
        break missingId;
      }

      id = R.id.save_checkbox;
      CheckBox saveCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (saveCheckbox == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a view that is not a LinearLayout throws
      // ClassCastException even when every child is found.
      return new PaymentsdkFragmentBindBinding((LinearLayout) rootView, cardNumberView,
          charityLabel, cvnView, expirationDateView, headerView, paymethodBackButton,
          paymethodTitle, personalInfoBackButton, personalInfoTitle, personalInfoView,
          progressResultView, saveCheckbox, scrollView);
    }
    // getResourceName gives the full resource name in package:id/entry form, for example ending in
    // id/scroll_view when only the scroll view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
