/*
 * Supplies the QrIconProvider by resolving the experiment config and the intent parameters from
 * their providers on each get() and passing both to
 * ImageSearchActivityModule.provideQrIconProvider. The module method picks QrIconProviderSr when
 * the QR scanner redesign flag is enabled and QrIconProviderImpl otherwise, building either one
 * with the same parameters. The static proxy turns a null result into a NullPointerException, and
 * create() builds the factory from the two providers.
 */
package com.yandex.imagesearch;

import com.yandex.alicekit.core.experiments.ExperimentConfig;
import com.yandex.imagesearch.qr.ui.QrIconProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageSearchActivityModule_ProvideQrIconProviderFactory
    implements Factory<QrIconProvider> {
  private final Provider<ExperimentConfig> configProvider;

  private final Provider<ImageSearchIntentParameters> parametersProvider;

  public ImageSearchActivityModule_ProvideQrIconProviderFactory(
      Provider<ExperimentConfig> configProvider,
      Provider<ImageSearchIntentParameters> parametersProvider) {
    this.configProvider = configProvider;
    this.parametersProvider = parametersProvider;
  }

  @Override
  public QrIconProvider get() {
    return proxyProvideQrIconProvider(configProvider.get(), parametersProvider.get());
  }

  public static ImageSearchActivityModule_ProvideQrIconProviderFactory create(
      Provider<ExperimentConfig> configProvider,
      Provider<ImageSearchIntentParameters> parametersProvider) {
    return new ImageSearchActivityModule_ProvideQrIconProviderFactory(configProvider, parametersProvider);
  }

  public static QrIconProvider proxyProvideQrIconProvider(ExperimentConfig experimentConfig,
      ImageSearchIntentParameters intentParameters) {
    return Preconditions.checkNotNull(ImageSearchActivityModule.provideQrIconProvider(experimentConfig, intentParameters), "Cannot return null from a non-@Nullable @Provides method");
  }
}
