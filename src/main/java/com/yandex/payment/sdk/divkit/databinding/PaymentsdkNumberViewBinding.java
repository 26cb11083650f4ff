/*
 * Binds the paymentsdk_number_view layout: a ConstraintLayout root with a cursor View and a number
 * TextView, each found by ID. inflate inflates without attaching and adds the view to the parent
 * only when asked, then calls bind. bind throws a NullPointerException naming the first child ID
 * it cannot find.
 */
package com.yandex.payment.sdk.divkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.divkit.R;

public final class PaymentsdkNumberViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View paymentsdkNumberViewCursor;

  @NonNull
  public final TextView paymentsdkNumberViewNumber;

  private PaymentsdkNumberViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View paymentsdkNumberViewCursor, @NonNull TextView paymentsdkNumberViewNumber) {
    this.rootView = rootView;
    this.paymentsdkNumberViewCursor = paymentsdkNumberViewCursor;
    this.paymentsdkNumberViewNumber = paymentsdkNumberViewNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkNumberViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the inflater from adding the view, so addView below decides that;
    // a true flag with a null parent is not allowed.
    View root = inflater.inflate(R.layout.paymentsdk_number_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsdkNumberViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cursor is looked up first, so if both children are absent the exception names
      // paymentsdk_number_view_cursor. If only the TextView is absent, it names
      // paymentsdk_number_view_number.
      id = R.id.paymentsdk_number_view_cursor;
      // The cursor is bound as a plain View, so only View methods are available on it.
      View paymentsdkNumberViewCursor = ViewBindings.findChildViewById(rootView, id);
      if (paymentsdkNumberViewCursor == null) {
        break missingId;
      }

      id = R.id.paymentsdk_number_view_number;
      TextView paymentsdkNumberViewNumber = ViewBindings.findChildViewById(rootView, id);
      if (paymentsdkNumberViewNumber == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found, so a wrong root
      // type surfaces here as a ClassCastException.
      return new PaymentsdkNumberViewBinding((ConstraintLayout) rootView,
          paymentsdkNumberViewCursor, paymentsdkNumberViewNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
