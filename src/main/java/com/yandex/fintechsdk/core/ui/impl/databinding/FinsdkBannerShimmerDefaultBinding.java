/*
 * Binds the banner shimmer layout, whose root is a ShimmerFrameLayout, to typed fields. inflate
 * builds the view tree and hands its root to bind. bind looks up the shimmer cards child by ID and
 * throws a NullPointerException naming that ID when it is absent. The shimmerFrameLayout field and
 * getRoot refer to the same root object.
 */
package com.yandex.fintechsdk.core.ui.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.fintechsdk.core.ui.impl.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class FinsdkBannerShimmerDefaultBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final View shimmerCards;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  private FinsdkBannerShimmerDefaultBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View shimmerCards, @NonNull ShimmerFrameLayout shimmerFrameLayout) {
    this.rootView = rootView;
    this.shimmerCards = shimmerCards;
    this.shimmerFrameLayout = shimmerFrameLayout;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinsdkBannerShimmerDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // while the parent still supplies the layout params; the root is then added by hand when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.finsdk_banner_shimmer_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinsdkBannerShimmerDefaultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.finsdkShimmerCards;
      View shimmerCards = ViewBindings.findChildViewById(rootView, id);
      if (shimmerCards == null) {
        break missingId;
      }

      // The root itself is the shimmer container, so no lookup is needed; a root of any other type
      // fails here with a ClassCastException.
      ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) rootView;

      return new FinsdkBannerShimmerDefaultBinding((ShimmerFrameLayout) rootView, shimmerCards,
          shimmerFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
