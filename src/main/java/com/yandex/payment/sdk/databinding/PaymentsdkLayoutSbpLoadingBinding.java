/*
 * Gives typed access to the children of an inflated layout whose root must be a LinearLayout: a
 * progress bar and four text views. The static bind method, the only caller of the private
 * constructor, looks up those five children by id. It throws NullPointerException naming the first
 * absent one, and otherwise builds the binding. contentLayout and getRoot both give the view
 * passed in.
 */
package com.yandex.payment.sdk.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.R;

public final class PaymentsdkLayoutSbpLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseBankButton;

  /**
   * Assigned the root itself rather than a looked-up child.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView infoCard;

  @NonNull
  public final TextView loadingTitle;

  @NonNull
  public final TextView openPaymentButton;

  @NonNull
  public final ProgressBar progressBar;

  private PaymentsdkLayoutSbpLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chooseBankButton, @NonNull LinearLayout contentLayout,
      @NonNull TextView infoCard, @NonNull TextView loadingTitle,
      @NonNull TextView openPaymentButton, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.chooseBankButton = chooseBankButton;
    this.contentLayout = contentLayout;
    this.infoCard = infoCard;
    this.loadingTitle = loadingTitle;
    this.openPaymentButton = openPaymentButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkLayoutSbpLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order fixes which id is reported: if chooseBankButton and progressBar are both
    // absent, chooseBankButton is named. Each break follows an assignment to id, which the
    // compiler needs for the code after the block.
    missingId: {
      id = R.id.chooseBankButton;
      TextView chooseBankButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseBankButton == null) {
        break missingId;
      }

      id = R.id.infoCard;
      TextView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.loadingTitle;
      TextView loadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitle == null) {
        break missingId;
      }

      id = R.id.openPaymentButton;
      TextView openPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (openPaymentButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // After all five lookups pass, a root that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new PaymentsdkLayoutSbpLoadingBinding((LinearLayout) rootView, chooseBankButton,
          contentLayout, infoCard, loadingTitle, openPaymentButton, progressBar);
    }
    // The missing child's id becomes its full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
