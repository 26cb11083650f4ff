/*
 * Dagger factory for AliceImageUploader: it holds a Provider for each dependency and builds a new
 * instance on each get(). The logger provider is wrapped with DoubleCheck.lazy, so the logger is
 * obtained only on first use and then reused by that uploader. newInstance takes the NetClient as
 * Object and casts it back, so passing any other type fails with ClassCastException at
 * construction.
 */
package com.yandex.imagesearch.upload;

import com.yandex.images.ImageSaver;
import com.yandex.imagesearch.CameraModeProvider;
import com.yandex.imagesearch.ImageSearchIntentParameters;
import com.yandex.imagesearch.ImageSearchResult;
import com.yandex.imagesearch.reporting.ImageSearchInternalLogger;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AliceImageUploader_Factory implements Factory<AliceImageUploader> {
  private final Provider<CameraModeProvider> cameraModeProviderProvider;

  private final Provider<NetClient> netClientProvider;

  private final Provider<ImageSearchInternalLogger> loggerProvider;

  private final Provider<ImageSearchResult> searchResultProvider;

  private final Provider<ImageSearchIntentParameters> intentParametersProvider;

  private final Provider<ImageSaver> imageSaverProvider;

  public AliceImageUploader_Factory(Provider<CameraModeProvider> cameraModeProviderProvider,
      Provider<NetClient> netClientProvider,
      Provider<ImageSearchInternalLogger> loggerProvider,
      Provider<ImageSearchResult> searchResultProvider,
      Provider<ImageSearchIntentParameters> intentParametersProvider,
      Provider<ImageSaver> imageSaverProvider) {
    this.cameraModeProviderProvider = cameraModeProviderProvider;
    this.netClientProvider = netClientProvider;
    this.loggerProvider = loggerProvider;
    this.searchResultProvider = searchResultProvider;
    this.intentParametersProvider = intentParametersProvider;
    this.imageSaverProvider = imageSaverProvider;
  }

  @Override
  public AliceImageUploader get() {
    // All other dependencies are resolved here, once for each uploader built.
    return newInstance(cameraModeProviderProvider.get(), netClientProvider.get(), DoubleCheck.lazy(loggerProvider), searchResultProvider.get(), intentParametersProvider.get(), imageSaverProvider.get());
  }

  public static AliceImageUploader_Factory create(
      Provider<CameraModeProvider> cameraModeProviderProvider,
      Provider<NetClient> netClientProvider,
      Provider<ImageSearchInternalLogger> loggerProvider,
      Provider<ImageSearchResult> searchResultProvider,
      Provider<ImageSearchIntentParameters> intentParametersProvider,
      Provider<ImageSaver> imageSaverProvider) {
    return new AliceImageUploader_Factory(cameraModeProviderProvider, netClientProvider, loggerProvider, searchResultProvider, intentParametersProvider, imageSaverProvider);
  }

  public static AliceImageUploader newInstance(CameraModeProvider cameraModeProvider,
      Object netClient, Lazy<ImageSearchInternalLogger> loggerLazy,
      ImageSearchResult searchResult, ImageSearchIntentParameters intentParameters,
      ImageSaver imageSaver) {
    return new AliceImageUploader(cameraModeProvider, (NetClient) netClient, loggerLazy, searchResult, intentParameters, imageSaver);
  }
}
