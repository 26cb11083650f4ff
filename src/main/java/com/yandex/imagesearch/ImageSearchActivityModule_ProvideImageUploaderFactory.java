/*
 * Resolves the ImageUploader binding: each get() reads fresh intent parameters and passes them to
 * ImageSearchActivityModule.provideImageUploader together with the two uploader providers, not
 * their values. Passing providers means no uploader is built until the module method has chosen
 * one by appearance. The static proxy then checks that the chosen uploader is non-null.
 */
package com.yandex.imagesearch;

import com.yandex.imagesearch.upload.AliceImageUploader;
import com.yandex.imagesearch.upload.ImageUploader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageSearchActivityModule_ProvideImageUploaderFactory implements Factory<ImageUploader> {
  private final Provider<ImageSearchIntentParameters> intentParametersProvider;

  private final Provider<AliceImageUploader> aliceUploaderProvider;

  private final Provider<ImageUploader> externalUploaderProvider;

  public ImageSearchActivityModule_ProvideImageUploaderFactory(
      Provider<ImageSearchIntentParameters> intentParametersProvider,
      Provider<AliceImageUploader> aliceUploaderProvider,
      Provider<ImageUploader> externalUploaderProvider) {
    this.intentParametersProvider = intentParametersProvider;
    this.aliceUploaderProvider = aliceUploaderProvider;
    this.externalUploaderProvider = externalUploaderProvider;
  }

  /**
   * Only the parameters are resolved here; externalUploaderProvider is forwarded unchanged, so if
   * the factory was created with null, the module method falls back to the AliceImageUploader
   * provider.
   */
  @Override
  public ImageUploader get() {
    return proxyProvideImageUploader(
        intentParametersProvider.get(),
        aliceUploaderProvider,
        externalUploaderProvider);
  }

  public static ImageUploader proxyProvideImageUploader(ImageSearchIntentParameters parameters,
      Provider<AliceImageUploader> aliceUploader, Provider<ImageUploader> externalUploader) {
    return Preconditions.checkNotNull(ImageSearchActivityModule.provideImageUploader(parameters, aliceUploader, externalUploader), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ImageSearchActivityModule_ProvideImageUploaderFactory create(
      Provider<ImageSearchIntentParameters> intentParametersProvider,
      Provider<AliceImageUploader> aliceUploaderProvider,
      Provider<ImageUploader> externalUploaderProvider) {
    return new ImageSearchActivityModule_ProvideImageUploaderFactory(intentParametersProvider, aliceUploaderProvider, externalUploaderProvider);
  }
}
