/*
 * Supplies the camera preview TextureView by passing a ViewGroup, fetched from its provider on
 * every get(), to ImageSearchViewModule.provideCameraPreviewTexture. The static method guards that
 * call with Preconditions.checkNotNull, so a null from the module fails with a
 * NullPointerException during injection rather than reaching the consumer.
 */
package com.yandex.imagesearch;

import android.view.TextureView;
import android.view.ViewGroup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageSearchViewModule_ProvideTextureViewFactory implements Factory<TextureView> {
  private final Provider<ViewGroup> viewGroupProvider;

  public ImageSearchViewModule_ProvideTextureViewFactory(Provider<ViewGroup> viewGroupProvider) {
    this.viewGroupProvider = viewGroupProvider;
  }

  @Override
  public TextureView get() {
    return provideTextureView(viewGroupProvider.get());
  }

  public static TextureView provideTextureView(ViewGroup viewGroup) {
    return Preconditions.checkNotNull(ImageSearchViewModule.provideCameraPreviewTexture(viewGroup), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the provider; nothing is resolved until get().
   */
  public static ImageSearchViewModule_ProvideTextureViewFactory create(
      Provider<ViewGroup> viewGroupProvider) {
    return new ImageSearchViewModule_ProvideTextureViewFactory(viewGroupProvider);
  }
}
