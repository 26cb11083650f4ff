/*
 * Binds the card-binding fragment layout: a ConstraintLayout root containing a blocking view, a
 * content FrameLayout and a progress LinearLayout. bind looks the three up under the given root
 * and wraps them together with it. inflate creates the tree detached, attaches it to parent only
 * when asked, then delegates to bind.
 */
package com.yandex.payment.sdk.divkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.divkit.R;

public final class PaymentsdkDkBindCardFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final View blockView;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final LinearLayout progressbar;

  private PaymentsdkDkBindCardFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull View blockView, @NonNull FrameLayout contentView,
      @NonNull LinearLayout progressbar) {
    this.root = root;
    this.blockView = blockView;
    this.contentView = contentView;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentsdkDkBindCardFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order blockView, contentView, progressbar. Whichever is absent first is
    // the one named in the exception, even if later ones are missing too.
    missingId: {
      id = R.id.blockView;
      View blockView = ViewBindings.findChildViewById(rootView, id);
      if (blockView == null) {
        break missingId;
      }
      id = R.id.contentView;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      id = R.id.progressbar;
      LinearLayout progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }
      // rootView must itself be a ConstraintLayout, and this cast is the only check of the root's
      // type.
      return new PaymentsdkDkBindCardFragmentBinding((ConstraintLayout) rootView, blockView,
          contentView, progressbar);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PaymentsdkDkBindCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps root as the layout's own view. parent may
    // be null only when attachToParent is false.
    final var root = inflater.inflate(R.layout.paymentsdk_dk_bind_card_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return PaymentsdkDkBindCardFragmentBinding.bind(root);
  }
}
