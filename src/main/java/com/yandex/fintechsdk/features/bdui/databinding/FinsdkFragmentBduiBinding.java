/*
 * Gives typed access to the three FrameLayout children of a FrameLayout root view. bind looks up
 * each child by ID in a fixed order and builds the binding only when all three are found. The
 * first ID that is not found stops the search and becomes a NullPointerException that names that
 * resource.
 */
package com.yandex.fintechsdk.features.bdui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import com.yandex.fintechsdk.features.bdui.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class FinsdkFragmentBduiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerWithInsets;

  @NonNull
  public final FrameLayout containerWithoutInsets;

  @NonNull
  public final FrameLayout shimmersContainer;

  private FinsdkFragmentBduiBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerWithInsets, @NonNull FrameLayout containerWithoutInsets,
      @NonNull FrameLayout shimmersContainer) {
    this.rootView = rootView;
    this.containerWithInsets = containerWithInsets;
    this.containerWithoutInsets = containerWithoutInsets;
    this.shimmersContainer = shimmersContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinsdkFragmentBduiBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being searched, so after a break it still names the view
    // that was not found.
    int id;
    // Labelled block: each break jumps to the error code after it and skips the constructor call.
    missingId: {
      id = R.id.finsdkContainerWithInsets;
      FrameLayout containerWithInsets = ViewBindings.findChildViewById(rootView, id);
      if (containerWithInsets == null) {
        break missingId;
      }

      id = R.id.finsdkContainerWithoutInsets;
      FrameLayout containerWithoutInsets = ViewBindings.findChildViewById(rootView, id);
      if (containerWithoutInsets == null) {
        break missingId;
      }

      id = R.id.finsdkShimmersContainer;
      FrameLayout shimmersContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmersContainer == null) {
        break missingId;
      }

      return new FinsdkFragmentBduiBinding((FrameLayout) rootView, containerWithInsets,
          containerWithoutInsets, shimmersContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
