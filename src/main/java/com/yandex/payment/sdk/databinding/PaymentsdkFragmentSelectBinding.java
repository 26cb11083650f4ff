/*
 * Provides typed views for the paymentsdk_fragment_select layout. Its LinearLayout root holds a
 * HeaderView, a NestedScrollView, a RecyclerView, titles for the payment-method and personal-info
 * sections, a PersonalInfoView and a ProgressResultView. inflate creates the tree and calls bind.
 * bind checks each child by id before constructing the binding. Callers then use the fields
 * directly, and all of them are non-null because bind refuses to build a binding with any view
 * missing.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.R;
import com.yandex.payment.sdk.ui.view.HeaderView;
import com.yandex.payment.sdk.ui.view.PersonalInfoView;
import com.yandex.payment.sdk.ui.view.ProgressResultView;

public final class PaymentsdkFragmentSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Points to the root LinearLayout itself, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final TextView paymethodTitle;

  @NonNull
  public final TextView personalInfoTitle;

  @NonNull
  public final PersonalInfoView personalInfo;

  @NonNull
  public final ProgressResultView progressResult;

  /**
   * Found under recycler_view. Any adapter or layout manager is left to the code that uses this
   * binding.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * Private so that instances come only from bind's checked path.
   */
  private PaymentsdkFragmentSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull HeaderView header,
      @NonNull TextView paymethodTitle, @NonNull TextView personalInfoTitle,
      @NonNull PersonalInfoView personalInfo, @NonNull ProgressResultView progressResult,
      @NonNull RecyclerView recycler, @NonNull NestedScrollView scroll) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.paymethodTitle = paymethodTitle;
    this.personalInfoTitle = personalInfoTitle;
    this.personalInfo = personalInfo;
    this.progressResult = progressResult;
    this.recycler = recycler;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkFragmentSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Creates the tree with parent's layout params but without attaching it. The root is added to
    // parent only when attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.paymentsdk_fragment_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsdkFragmentSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing view can be reported. id is assigned before every
      // break below, so it is always set when the error path reads it.
      LinearLayout container = (LinearLayout) rootView;

      // Lookup order decides which id is reported when several are missing: header_view is checked
      // first and scroll_view last.
      id = R.id.header_view;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.paymethod_title;
      TextView paymethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymethodTitle == null) {
        break missingId;
      }

      id = R.id.personal_info_title;
      TextView personalInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoTitle == null) {
        break missingId;
      }

      id = R.id.personal_info_view;
      PersonalInfoView personalInfo = ViewBindings.findChildViewById(rootView, id);
      if (personalInfo == null) {
        break missingId;
      }

      id = R.id.progress_result_view;
      ProgressResultView progressResult = ViewBindings.findChildViewById(rootView, id);
      if (progressResult == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      return new PaymentsdkFragmentSelectBinding((LinearLayout) rootView, container, header,
          paymethodTitle, personalInfoTitle, personalInfo, progressResult, recycler, scroll);
    }
    // Converts the id of the failed lookup into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
