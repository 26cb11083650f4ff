/*
 * Dagger factory that builds a CameraPreviewController from a TextureView and a provider of
 * preview subcomponent builders.
 */
package com.yandex.imagesearch.preview;

import android.view.TextureView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraPreviewController_Factory implements Factory<CameraPreviewController> {
  private final Provider<TextureView> textureViewProvider;

  private final Provider<ImageSearchPreviewComponent.Builder> builderProvider;

  public CameraPreviewController_Factory(Provider<TextureView> textureViewProvider,
      Provider<ImageSearchPreviewComponent.Builder> builderProvider) {
    this.textureViewProvider = textureViewProvider;
    this.builderProvider = builderProvider;
  }

  public static CameraPreviewController newInstance(TextureView textureView,
      Provider<ImageSearchPreviewComponent.Builder> builderProvider) {
    return new CameraPreviewController(textureView, builderProvider);
  }

  public static CameraPreviewController_Factory create(
      Provider<TextureView> textureViewProvider,
      Provider<ImageSearchPreviewComponent.Builder> builderProvider) {
    return new CameraPreviewController_Factory(textureViewProvider, builderProvider);
  }

  @Override
  public CameraPreviewController get() {
    // Only the TextureView is resolved here. The builder provider is passed on unresolved, so
    // building the controller creates no builder.
    return newInstance(textureViewProvider.get(), builderProvider);
  }
}
