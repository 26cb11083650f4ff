/*
 * Binds the paymentsdk_fragment_webview layout, a LinearLayout with a navigation bar (title, close
 * button frame and its icon) above a FrameLayout meant to hold the web content. inflate creates
 * the views and defers to bind. bind resolves each child by id and constructs the binding only
 * when all of them exist. Otherwise it throws with the name of the first missing id.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.R;

public final class PaymentsdkFragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The close button is a FrameLayout, with its icon held separately in closeButtonIcon, so click
   * handling and the image can be set independently.
   */
  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final ImageView closeButtonIcon;

  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final TextView navigationBarTitle;

  @NonNull
  public final LinearLayout container;

  /**
   * An empty holder found by id. Whatever content it shows has to be added by the code using this
   * binding.
   */
  @NonNull
  public final FrameLayout webviewContainer;

  /**
   * Called only by bind after all lookups have passed.
   */
  private PaymentsdkFragmentWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout closeButton, @NonNull ImageView closeButtonIcon,
      @NonNull ConstraintLayout navigationBar, @NonNull TextView navigationBarTitle,
      @NonNull LinearLayout container, @NonNull FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.closeButtonIcon = closeButtonIcon;
    this.navigationBar = navigationBar;
    this.navigationBarTitle = navigationBarTitle;
    this.container = container;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root proper layout params. The
    // root is added to parent only on request, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.paymentsdk_fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsdkFragmentWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first. If close_button and close_button_icon exist but
    // navigation_bar does not, the block exits with id equal to navigation_bar, and the remaining
    // views are not searched.
    missingId: {
      id = R.id.close_button;
      FrameLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_button_icon;
      ImageView closeButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonIcon == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.navigation_bar_title;
      TextView navigationBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarTitle == null) {
        break missingId;
      }

      // No lookup is needed because the root itself fills this role. This cast and the later one
      // both assume a LinearLayout root.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.webview_container;
      FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      return new PaymentsdkFragmentWebviewBinding((LinearLayout) rootView, closeButton,
          closeButtonIcon, navigationBar, navigationBarTitle, container, webviewContainer);
    }
    // Produces the full resource name of the first missing id for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
