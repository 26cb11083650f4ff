/*
 * Supplies the simple progress View by passing a ViewGroup, fetched from its provider on every
 * get(), to ImageSearchViewModule.provideSimpleProgressView. The static method wraps that call in
 * Preconditions.checkNotNull, so a null from the module fails with a NullPointerException during
 * injection rather than reaching the consumer.
 */
package com.yandex.imagesearch;

import android.view.View;
import android.view.ViewGroup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageSearchViewModule_ProvideSimpleProgressViewFactory implements Factory<View> {
  private final Provider<ViewGroup> viewGroupProvider;

  public ImageSearchViewModule_ProvideSimpleProgressViewFactory(Provider<ViewGroup> viewGroupProvider) {
    this.viewGroupProvider = viewGroupProvider;
  }

  @Override
  public View get() {
    return provideSimpleProgressView(viewGroupProvider.get());
  }

  public static View provideSimpleProgressView(ViewGroup viewGroup) {
    return Preconditions.checkNotNull(ImageSearchViewModule.provideSimpleProgressView(viewGroup), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the provider; the ViewGroup is resolved later, in get().
   */
  public static ImageSearchViewModule_ProvideSimpleProgressViewFactory create(
      Provider<ViewGroup> viewGroupProvider) {
    return new ImageSearchViewModule_ProvideSimpleProgressViewFactory(viewGroupProvider);
  }
}
