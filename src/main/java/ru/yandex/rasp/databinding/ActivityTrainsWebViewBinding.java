/*
 * Binds the trains web view screen: a LinearLayout root with a toolbar, a DataPlaceholder view and
 * a FragmentContainerView. Callers inflate through either inflate method or bind an existing root,
 * and all three views must be present or bind throws.
 */
package ru.yandex.rasp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.rasp.R;
import ru.yandex.rasp.ui.main.view.DataPlaceholder;

public final class ActivityTrainsWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DataPlaceholder placeholder;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This binding holds only the container view, never the fragment placed in it.
   */
  @NonNull
  public final FragmentContainerView webViewFragmentContainer;

  private ActivityTrainsWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull DataPlaceholder placeholder, @NonNull Toolbar toolbar,
      @NonNull FragmentContainerView webViewFragmentContainer) {
    this.rootView = rootView;
    this.placeholder = placeholder;
    this.toolbar = toolbar;
    this.webViewFragmentContainer = webViewFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainsWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainsWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root that bind expects; attaching to
    // parent follows, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_trains_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainsWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.placeholder;
      // The placeholder is checked first, so if it and the toolbar are both missing, the error
      // names the placeholder id.
      DataPlaceholder placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_view_fragment_container;
      FragmentContainerView webViewFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewFragmentContainer == null) {
        break missingId;
      }

      // Fails with ClassCastException if rootView is not a LinearLayout.
      return new ActivityTrainsWebViewBinding((LinearLayout) rootView, placeholder, toolbar,
          webViewFragmentContainer);
    }
    // getResourceName turns the int id into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
