/*
 * Builds a SpinnerProgressScreen from a View provider and a ViewGroup provider. get() resolves
 * both on every call and passes them to newInstance in the order the constructor takes them: the
 * progress view first, then the camera controls. newInstance calls the constructor directly, so
 * this factory never reuses a screen.
 */
package com.yandex.imagesearch;

import android.view.View;
import android.view.ViewGroup;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpinnerProgressScreen_Factory implements Factory<SpinnerProgressScreen> {
  private final Provider<View> viewProvider;

  private final Provider<ViewGroup> viewGroupProvider;

  public SpinnerProgressScreen_Factory(Provider<View> viewProvider, Provider<ViewGroup> viewGroupProvider) {
    this.viewProvider = viewProvider;
    this.viewGroupProvider = viewGroupProvider;
  }

  @Override
  public SpinnerProgressScreen get() {
    return newInstance(viewProvider.get(), viewGroupProvider.get());
  }

  public static SpinnerProgressScreen newInstance(View view, ViewGroup viewGroup) {
    return new SpinnerProgressScreen(view, viewGroup);
  }

  /**
   * Only stores the two providers; neither is resolved until get().
   */
  public static SpinnerProgressScreen_Factory create(Provider<View> viewProvider,
      Provider<ViewGroup> viewGroupProvider) {
    return new SpinnerProgressScreen_Factory(viewProvider, viewGroupProvider);
  }
}
