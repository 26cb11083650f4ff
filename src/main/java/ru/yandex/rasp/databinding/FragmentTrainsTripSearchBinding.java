/*
 * Binds an already inflated CoordinatorLayout screen to typed references for its app bar,
 * collapsing toolbar, top panel, trip form, placeholder, shadow and fragment container. The
 * constructor is private, so the static bind method is the only way to get an instance. bind
 * resolves all seven children by id, then wraps them with the root in one immutable holder. After
 * that, callers read only the public final fields and getRoot, and no state changes.
 */
package ru.yandex.rasp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.yandex.rasp.R;
import ru.yandex.rasp.ui.main.view.DataPlaceholder;
import ru.yandex.rasp.ui.main.view.v2.TripFormView;
import ru.yandex.rasp.ui.view.TripSearchTopPanelView;

public final class FragmentTrainsTripSearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final DataPlaceholder placeholder;

  @NonNull
  public final View shadow;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TripSearchTopPanelView topPanel;

  @NonNull
  public final TripFormView viewSearchForm;

  @NonNull
  public final FragmentContainerView webViewContent;

  /**
   * Private, so every instance comes from bind and holds only views that were found non-null.
   */
  private FragmentTrainsTripSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull DataPlaceholder placeholder, @NonNull View shadow,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TripSearchTopPanelView topPanel,
      @NonNull TripFormView viewSearchForm, @NonNull FragmentContainerView webViewContent) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.placeholder = placeholder;
    this.shadow = shadow;
    this.toolbarLayout = toolbarLayout;
    this.topPanel = topPanel;
    this.viewSearchForm = viewSearchForm;
    this.webViewContent = webViewContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Each failed lookup breaks out of the labelled block with id still holding the id that failed.
   * For example, if app_bar and placeholder are found but shadow is not, id is R.id.shadow and the
   * exception names that resource.
   */
  @NonNull
  public static FragmentTrainsTripSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches the root's descendants, not the root itself.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.placeholder;
      DataPlaceholder placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.top_panel;
      TripSearchTopPanelView topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.view_search_form;
      TripFormView viewSearchForm = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchForm == null) {
        break missingId;
      }

      id = R.id.web_view_content;
      FragmentContainerView webViewContent = ViewBindings.findChildViewById(rootView, id);
      if (webViewContent == null) {
        break missingId;
      }

      // The cast assumes the root is a CoordinatorLayout; any other root type fails here with
      // ClassCastException, not with the missing-view error.
      return new FragmentTrainsTripSearchBinding((CoordinatorLayout) rootView, appBar, placeholder,
          shadow, toolbarLayout, topPanel, viewSearchForm, webViewContent);
    }
    // This line is reached only through a break, so id is always that of a child that was not
    // found. getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
