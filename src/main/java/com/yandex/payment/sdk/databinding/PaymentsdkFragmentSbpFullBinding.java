/*
 * Holds typed references to the paymentsdk_fragment_sbp_full layout, whose root is a LinearLayout.
 * It carries a HeaderView, a stateContainer, and four included sub-layouts for choosing a bank,
 * empty loading, error and loading. inflate creates the tree and hands it to bind. bind finds each
 * child, binds each included layout with its own Full binding class, and passes the results to the
 * constructor. If any required view is absent, bind throws rather than return a partially filled
 * binding.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.R;
import com.yandex.payment.sdk.ui.view.HeaderView;

public final class PaymentsdkFragmentSbpFullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the view found under chooseBankContainer, so its contents must match what the Full
   * choose-bank binding expects.
   */
  @NonNull
  public final PaymentsdkLayoutSbpChooseBankFullBinding chooseBank;

  @NonNull
  public final PaymentsdkLayoutSbpEmptyLoadingFullBinding emptyLoading;

  @NonNull
  public final PaymentsdkLayoutSbpErrorFullBinding error;

  /**
   * A custom HeaderView found under header_view. This takes the place of the separate close and
   * brand views a header might otherwise need.
   */
  @NonNull
  public final HeaderView header;

  @NonNull
  public final PaymentsdkLayoutSbpLoadingFullBinding loading;

  /**
   * Same instance as rootView, kept under its own name.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout stateContainer;

  /**
   * Only bind calls this, after every lookup and nested bind has succeeded.
   */
  private PaymentsdkFragmentSbpFullBinding(@NonNull LinearLayout rootView,
      @NonNull PaymentsdkLayoutSbpChooseBankFullBinding chooseBank,
      @NonNull PaymentsdkLayoutSbpEmptyLoadingFullBinding emptyLoading,
      @NonNull PaymentsdkLayoutSbpErrorFullBinding error, @NonNull HeaderView header,
      @NonNull PaymentsdkLayoutSbpLoadingFullBinding loading, @NonNull LinearLayout container,
      @NonNull LinearLayout stateContainer) {
    this.rootView = rootView;
    this.chooseBank = chooseBank;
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
  public static PaymentsdkFragmentSbpFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but leaves attaching to the next step. Requesting
    // attachment with a null parent fails at addView.
    View root = inflater.inflate(R.layout.paymentsdk_fragment_sbp_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsdkFragmentSbpFullBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. id always holds
    // the id searched for last, so the first missing one in this order is reported:
    // chooseBankContainer, emptyLoadingContainer, errorContainer, header_view, loadingContainer,
    // stateContainer.
    missingId: {
      id = R.id.chooseBankContainer;
      View chooseBank = ViewBindings.findChildViewById(rootView, id);
      if (chooseBank == null) {
        break missingId;
      }
      // The nested bind may throw for a view missing inside the included layout, before any later
      // view here is searched.
      PaymentsdkLayoutSbpChooseBankFullBinding binding_chooseBank = PaymentsdkLayoutSbpChooseBankFullBinding.bind(chooseBank);

      id = R.id.emptyLoadingContainer;
      View emptyLoading = ViewBindings.findChildViewById(rootView, id);
      if (emptyLoading == null) {
        break missingId;
      }
      PaymentsdkLayoutSbpEmptyLoadingFullBinding binding_emptyLoading = PaymentsdkLayoutSbpEmptyLoadingFullBinding.bind(emptyLoading);

      id = R.id.errorContainer;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      PaymentsdkLayoutSbpErrorFullBinding binding_error = PaymentsdkLayoutSbpErrorFullBinding.bind(error);

      id = R.id.header_view;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      PaymentsdkLayoutSbpLoadingFullBinding binding_loading = PaymentsdkLayoutSbpLoadingFullBinding.bind(loading);

      // The root is used directly instead of being searched for. A root of any other type fails
      // this cast.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.stateContainer;
      LinearLayout stateContainer = ViewBindings.findChildViewById(rootView, id);
      if (stateContainer == null) {
        break missingId;
      }

      return new PaymentsdkFragmentSbpFullBinding((LinearLayout) rootView, binding_chooseBank,
          binding_emptyLoading, binding_error, header, binding_loading, container, stateContainer);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
