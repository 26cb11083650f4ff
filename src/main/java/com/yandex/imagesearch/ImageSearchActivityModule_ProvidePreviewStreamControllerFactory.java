/*
 * Supplies the PreviewStreamController by reading intent parameters from its provider on each
 * get() and delegating to ImageSearchActivityModule.providePreviewStreamController. That method
 * returns a new QrStreamController when QR is enabled and the EMPTY controller otherwise, so it
 * never gives the proxy's non-null check a null; create() builds the factory from the parameters
 * provider.
 */
package com.yandex.imagesearch;

import com.yandex.imagesearch.preview.PreviewStreamController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageSearchActivityModule_ProvidePreviewStreamControllerFactory
    implements Factory<PreviewStreamController> {
  private final Provider<ImageSearchIntentParameters> parametersProvider;

  public ImageSearchActivityModule_ProvidePreviewStreamControllerFactory(
      Provider<ImageSearchIntentParameters> parametersProvider) {
    this.parametersProvider = parametersProvider;
  }

  @Override
  public PreviewStreamController get() {
    return proxyProvidePreviewStreamController(parametersProvider.get());
  }

  public static ImageSearchActivityModule_ProvidePreviewStreamControllerFactory create(
      Provider<ImageSearchIntentParameters> parametersProvider) {
    return new ImageSearchActivityModule_ProvidePreviewStreamControllerFactory(parametersProvider);
  }

  public static PreviewStreamController proxyProvidePreviewStreamController(
      ImageSearchIntentParameters intentParams) {
    return Preconditions.checkNotNull(ImageSearchActivityModule.providePreviewStreamController(intentParams), "Cannot return null from a non-@Nullable @Provides method");
  }
}
