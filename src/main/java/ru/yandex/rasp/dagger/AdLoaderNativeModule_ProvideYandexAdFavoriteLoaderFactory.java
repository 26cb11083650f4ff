/*
 * Dagger Factory that wraps a NativeAdLoader into an INativeAdLoader through
 * AdLoaderNativeModule.createFavoriteNativeAdLoader. get() pulls the NativeAdLoader from
 * loaderProvider and passes it through proxyYandexAdFavoriteLoader, which checks the result for
 * null. The trip-search factory in this package takes the same input type and returns the same
 * INativeAdLoader type, but it calls createTripSearchNativeAdLoader instead.
 */
package ru.yandex.rasp.dagger;

import com.yandex.mobile.ads.nativeads.NativeAdLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.util.nativead.INativeAdLoader;

public final class AdLoaderNativeModule_ProvideYandexAdFavoriteLoaderFactory
    implements Factory<INativeAdLoader> {
  private final AdLoaderNativeModule module;

  private final Provider<NativeAdLoader> loaderProvider;

  public AdLoaderNativeModule_ProvideYandexAdFavoriteLoaderFactory(
      AdLoaderNativeModule module, Provider<NativeAdLoader> loaderProvider) {
    this.module = module;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public INativeAdLoader get() {
    return proxyYandexAdFavoriteLoader(module, loaderProvider.get());
  }

  public static AdLoaderNativeModule_ProvideYandexAdFavoriteLoaderFactory create(
      AdLoaderNativeModule module, Provider<NativeAdLoader> loaderProvider) {
    return new AdLoaderNativeModule_ProvideYandexAdFavoriteLoaderFactory(module, loaderProvider);
  }

  public static INativeAdLoader proxyYandexAdFavoriteLoader(AdLoaderNativeModule instance,
      NativeAdLoader loader) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.createFavoriteNativeAdLoader(loader));
  }
}
