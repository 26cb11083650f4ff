/*
 * Wraps a LinearLayout root and its two children, a ViewPager2 and a VerticalsSelectorView, both
 * found by id in bind, into one immutable holder.
 */
package ru.yandex.rasp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.yandex.rasp.R;
import ru.yandex.rasp.feature.verticals.entrypoint.searchscreen.selector.VerticalsSelectorView;

public final class FragmentTripSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final VerticalsSelectorView verticalsSelector;

  private FragmentTripSearchBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 pager,
      @NonNull VerticalsSelectorView verticalsSelector) {
    this.rootView = rootView;
    this.pager = pager;
    this.verticalsSelector = verticalsSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The pager field is filled from the view_verticals_content id, not from an id named after
      // the field.
      id = R.id.view_verticals_content;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.view_verticals_selector;
      VerticalsSelectorView verticalsSelector = ViewBindings.findChildViewById(rootView, id);
      if (verticalsSelector == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a different root fails with ClassCastException after
      // both lookups succeed.
      return new FragmentTripSearchBinding((LinearLayout) rootView, pager, verticalsSelector);
    }
    // id names whichever lookup returned null first, and the pager is checked before the selector.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
