/*
 * Dagger Factory that wraps the ads library's AppOpenAdLoader into a YandexAppOpenAdLoader through
 * AdLoaderNativeModule.createYandexAppOpenAdLoader. Its input is the type the plain
 * AppOpenAdLoader factory in this package returns, and its result matches one of the inputs of the
 * mobile-ad-source factory.
 */
package ru.yandex.rasp.dagger;

import com.yandex.mobile.ads.appopenad.AppOpenAdLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.util.appopenad.YandexAppOpenAdLoader;

public final class AdLoaderNativeModule_ProvideYandexAppOpenAdLoaderFactory
    implements Factory<YandexAppOpenAdLoader> {
  private final AdLoaderNativeModule module;

  private final Provider<AppOpenAdLoader> loaderProvider;

  public AdLoaderNativeModule_ProvideYandexAppOpenAdLoaderFactory(
      AdLoaderNativeModule module, Provider<AppOpenAdLoader> loaderProvider) {
    this.module = module;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public YandexAppOpenAdLoader get() {
    return proxyYandexAppOpenAdLoader(module, loaderProvider.get());
  }

  public static AdLoaderNativeModule_ProvideYandexAppOpenAdLoaderFactory create(
      AdLoaderNativeModule module, Provider<AppOpenAdLoader> loaderProvider) {
    return new AdLoaderNativeModule_ProvideYandexAppOpenAdLoaderFactory(module, loaderProvider);
  }

  public static YandexAppOpenAdLoader proxyYandexAppOpenAdLoader(AdLoaderNativeModule instance,
      AppOpenAdLoader loader) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.createYandexAppOpenAdLoader(loader));
  }
}
