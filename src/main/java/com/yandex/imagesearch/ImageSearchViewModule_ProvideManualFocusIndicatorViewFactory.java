/*
 * Supplies the ManualFocusIndicatorView by passing a ViewGroup, fetched from its provider on every
 * get(), to ImageSearchViewModule.provideManualFocusIndicator. The static method guards that call
 * with Preconditions.checkNotNull, so a null from the module fails with a NullPointerException
 * during injection rather than reaching whoever asked for the indicator.
 */
package com.yandex.imagesearch;

import android.view.ViewGroup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageSearchViewModule_ProvideManualFocusIndicatorViewFactory implements Factory<ManualFocusIndicatorView> {
  private final Provider<ViewGroup> viewGroupProvider;

  public ImageSearchViewModule_ProvideManualFocusIndicatorViewFactory(Provider<ViewGroup> viewGroupProvider) {
    this.viewGroupProvider = viewGroupProvider;
  }

  @Override
  public ManualFocusIndicatorView get() {
    return provideManualFocusIndicatorView(viewGroupProvider.get());
  }

  public static ManualFocusIndicatorView provideManualFocusIndicatorView(ViewGroup viewGroup) {
    return Preconditions.checkNotNull(ImageSearchViewModule.provideManualFocusIndicator(viewGroup), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the provider; nothing is resolved until get().
   */
  public static ImageSearchViewModule_ProvideManualFocusIndicatorViewFactory create(
      Provider<ViewGroup> viewGroupProvider) {
    return new ImageSearchViewModule_ProvideManualFocusIndicatorViewFactory(viewGroupProvider);
  }
}
