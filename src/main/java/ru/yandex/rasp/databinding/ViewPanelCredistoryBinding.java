package ru.yandex.rasp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.yandex.rasp.R;

/**
 * Binding for view_panel_credistory: a frame that holds the Credistory banner. It has no child
 * views of its own to bind.
 */
public final class ViewPanelCredistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewPanelCredistoryBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPanelCredistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_panel_credistory, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPanelCredistoryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ViewPanelCredistoryBinding((FrameLayout) rootView);
  }
}
