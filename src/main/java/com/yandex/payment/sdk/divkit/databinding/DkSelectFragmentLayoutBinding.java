/*
 * Binds the dk_select_fragment_layout view tree to typed fields so callers reach its views without
 * repeated lookups. inflate builds the tree and hands its root to bind, which finds the required
 * children and throws if one is absent. getRoot then returns the same LinearLayout that
 * rootContainer holds.
 */
package com.yandex.payment.sdk.divkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.divkit.R;

public final class DkSelectFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Same object as the private root, because bind casts rootView itself rather than looking up a
   * child.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final LinearLayout divContainer;

  @NonNull
  public final FrameLayout scrollView;

  private DkSelectFragmentLayoutBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout rootContainer, @NonNull LinearLayout divContainer,
      @NonNull FrameLayout scrollView) {
    this.root = root;
    this.rootContainer = rootContainer;
    this.divContainer = divContainer;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DkSelectFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break leaves id naming the first view not found,
    // and the code after this block reports it.
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      final var rootContainer = (LinearLayout) rootView;
      id = R.id.divContainer;
      LinearLayout divContainer = ViewBindings.findChildViewById(rootView, id);
      if (divContainer == null) {
        break missingId;
      }
      id = R.id.scroll_view;
      FrameLayout scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      return new DkSelectFragmentLayoutBinding((LinearLayout) rootView, rootContainer, divContainer,
          scrollView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DkSelectFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root instead of
    // parent. attachToParent true needs a non-null parent for addView.
    final var root = inflater.inflate(R.layout.dk_select_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return DkSelectFragmentLayoutBinding.bind(root);
  }
}
