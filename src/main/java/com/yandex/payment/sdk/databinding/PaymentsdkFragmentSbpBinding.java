/*
 * Keeps typed references to the views of the paymentsdk_fragment_sbp layout, whose root is a
 * LinearLayout, so that callers do not look views up by hand. inflate builds the view tree and
 * passes its root to bind. bind finds each required child by id, wraps the four included
 * sub-layouts in their own binding classes, and hands everything to the private constructor. A
 * binding can therefore be obtained only through inflate or bind, and it never holds a partial set
 * of views, because a missing view makes bind throw.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.R;

public final class PaymentsdkFragmentSbpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView brandIcon;

  /**
   * Binding for the included layout with id chooseBankContainer. Its inner views are reached
   * through this object, not through fields of this class.
   */
  @NonNull
  public final PaymentsdkLayoutSbpChooseBankBinding chooseBank;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final PaymentsdkLayoutSbpEmptyLoadingBinding emptyLoading;

  @NonNull
  public final PaymentsdkLayoutSbpErrorBinding error;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final PaymentsdkLayoutSbpLoadingBinding loading;

  /**
   * This is the same object as rootView. The root itself plays this role, so bind casts it instead
   * of searching for it.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout stateContainer;

  /**
   * Private so that only bind, after checking every view, can create an instance.
   */
  private PaymentsdkFragmentSbpBinding(@NonNull LinearLayout rootView, @NonNull ImageView brandIcon,
      @NonNull PaymentsdkLayoutSbpChooseBankBinding chooseBank, @NonNull ImageView closeButton,
      @NonNull PaymentsdkLayoutSbpEmptyLoadingBinding emptyLoading,
      @NonNull PaymentsdkLayoutSbpErrorBinding error, @NonNull ConstraintLayout header,
      @NonNull PaymentsdkLayoutSbpLoadingBinding loading, @NonNull LinearLayout container,
      @NonNull LinearLayout stateContainer) {
    this.rootView = rootView;
    this.brandIcon = brandIcon;
    this.chooseBank = chooseBank;
    this.closeButton = closeButton;
    this.emptyLoading = emptyLoading;
    this.error = error;
    this.header = header;
    this.loading = loading;
    this.container = container;
    this.stateContainer = stateContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkFragmentSbpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without attaching the root. The root is then added only when asked, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.paymentsdk_fragment_sbp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsdkFragmentSbpBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the id into id before the lookup. A break therefore leaves id holding the
    // first missing view in lookup order: if brand_icon is found but chooseBankContainer is not,
    // the message names chooseBankContainer and later views are never searched.
    missingId: {
      id = R.id.brand_icon;
      ImageView brandIcon = ViewBindings.findChildViewById(rootView, id);
      if (brandIcon == null) {
        break missingId;
      }

      id = R.id.chooseBankContainer;
      View chooseBank = ViewBindings.findChildViewById(rootView, id);
      if (chooseBank == null) {
        break missingId;
      }
      // Binding the included layout can itself throw if one of that layout's own required views is
      // missing.
      PaymentsdkLayoutSbpChooseBankBinding binding_chooseBank = PaymentsdkLayoutSbpChooseBankBinding.bind(chooseBank);

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.emptyLoadingContainer;
      View emptyLoading = ViewBindings.findChildViewById(rootView, id);
      if (emptyLoading == null) {
        break missingId;
      }
      PaymentsdkLayoutSbpEmptyLoadingBinding binding_emptyLoading = PaymentsdkLayoutSbpEmptyLoadingBinding.bind(emptyLoading);

      id = R.id.errorContainer;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      PaymentsdkLayoutSbpErrorBinding binding_error = PaymentsdkLayoutSbpErrorBinding.bind(error);

      id = R.id.headerLayout;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      PaymentsdkLayoutSbpLoadingBinding binding_loading = PaymentsdkLayoutSbpLoadingBinding.bind(loading);

      // A root that is not a LinearLayout fails here with ClassCastException, not with the
      // missing-view exception below.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.stateContainer;
      LinearLayout stateContainer = ViewBindings.findChildViewById(rootView, id);
      if (stateContainer == null) {
        break missingId;
      }

      return new PaymentsdkFragmentSbpBinding((LinearLayout) rootView, brandIcon, binding_chooseBank,
          closeButton, binding_emptyLoading, binding_error, header, binding_loading, container,
          stateContainer);
    }
    // Turns the numeric id left by the failed step into its full resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
