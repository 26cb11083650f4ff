/*
 * View binding for the splash fragment's layout. inflate builds the layout, and bind looks up its
 * two required children, a container FrameLayout and a loading ProgressBar, keeping them with the
 * root in final fields. The root must itself be a FrameLayout, because bind casts it.
 */
package com.yandex.fintechsdk.features.splash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.fintechsdk.features.splash.R;

public final class FinsdkFragmentSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar finsdkLoadingCircle;

  private FinsdkFragmentSplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ProgressBar finsdkLoadingCircle) {
    this.rootView = rootView;
    this.container = container;
    this.finsdkLoadingCircle = finsdkLoadingCircle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinsdkFragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinsdkFragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then adding by hand, makes the returned binding's root always
    // the inflated layout, never the parent; attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.finsdk_fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinsdkFragmentSplashBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the view just sought, and container is
    // checked before the loading circle, so the error names the first missing view.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.finsdkLoadingCircle;
      ProgressBar finsdkLoadingCircle = ViewBindings.findChildViewById(rootView, id);
      if (finsdkLoadingCircle == null) {
        break missingId;
      }

      return new FinsdkFragmentSplashBinding((FrameLayout) rootView, container, finsdkLoadingCircle);
    }
    // getResourceName gives the full name, in the form package:id/container, so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
