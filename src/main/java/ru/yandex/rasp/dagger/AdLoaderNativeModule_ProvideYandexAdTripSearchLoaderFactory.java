/*
 * Dagger Factory that turns a NativeAdLoader from loaderProvider into an INativeAdLoader by
 * calling AdLoaderNativeModule.createTripSearchNativeAdLoader. Apart from that module method it
 * mirrors the favorite-loader factory: the same input type, the same result type, and a fresh
 * module call on each get().
 */
package ru.yandex.rasp.dagger;

import com.yandex.mobile.ads.nativeads.NativeAdLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.util.nativead.INativeAdLoader;

public final class AdLoaderNativeModule_ProvideYandexAdTripSearchLoaderFactory
    implements Factory<INativeAdLoader> {
  private final AdLoaderNativeModule module;

  private final Provider<NativeAdLoader> loaderProvider;

  public AdLoaderNativeModule_ProvideYandexAdTripSearchLoaderFactory(
      AdLoaderNativeModule module, Provider<NativeAdLoader> loaderProvider) {
    this.module = module;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public INativeAdLoader get() {
    // The NativeAdLoader is resolved on each call, so each result wraps whatever instance the
    // provider gives at that time.
    return proxyYandexAdTripSearchLoader(module, loaderProvider.get());
  }

  public static AdLoaderNativeModule_ProvideYandexAdTripSearchLoaderFactory create(
      AdLoaderNativeModule module, Provider<NativeAdLoader> loaderProvider) {
    return new AdLoaderNativeModule_ProvideYandexAdTripSearchLoaderFactory(module, loaderProvider);
  }

  public static INativeAdLoader proxyYandexAdTripSearchLoader(AdLoaderNativeModule instance,
      NativeAdLoader loader) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.createTripSearchNativeAdLoader(loader));
  }
}
