/*
 * Dagger Factory for YandexAdfoxInterstitialAdLoader. get() resolves an InterstitialAdLoader and a
 * DebugFeatureManagerImpl from their providers and hands both, with the module, to
 * proxyYandexAdfoxInterstitialAdLoader. That static method calls createAdfoxInterstitialAdLoader
 * and guards the result against null.
 */
package ru.yandex.rasp.dagger;

import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl;
import ru.yandex.rasp.util.interstitialad.YandexAdfoxInterstitialAdLoader;

public final class AdLoaderNativeModule_ProvideYandexAdfoxInterstitialAdLoaderFactory
    implements Factory<YandexAdfoxInterstitialAdLoader> {
  private final AdLoaderNativeModule module;

  private final Provider<InterstitialAdLoader> loaderProvider;

  /**
   * Typed to the concrete DebugFeatureManagerImpl class, so whoever builds this factory must hand
   * in a provider of that class, not of an interface.
   */
  private final Provider<DebugFeatureManagerImpl> implProvider;

  public AdLoaderNativeModule_ProvideYandexAdfoxInterstitialAdLoaderFactory(
      AdLoaderNativeModule module, Provider<InterstitialAdLoader> loaderProvider,
      Provider<DebugFeatureManagerImpl> implProvider) {
    this.module = module;
    this.loaderProvider = loaderProvider;
    this.implProvider = implProvider;
  }

  @Override
  public YandexAdfoxInterstitialAdLoader get() {
    // Java evaluates arguments left to right, so the loader provider is asked before the
    // debug-feature provider.
    return proxyYandexAdfoxInterstitialAdLoader(module, loaderProvider.get(), implProvider.get());
  }

  public static AdLoaderNativeModule_ProvideYandexAdfoxInterstitialAdLoaderFactory create(
      AdLoaderNativeModule module, Provider<InterstitialAdLoader> loaderProvider,
      Provider<DebugFeatureManagerImpl> implProvider) {
    return new AdLoaderNativeModule_ProvideYandexAdfoxInterstitialAdLoaderFactory(module, loaderProvider, implProvider);
  }

  public static YandexAdfoxInterstitialAdLoader proxyYandexAdfoxInterstitialAdLoader(
      AdLoaderNativeModule instance, InterstitialAdLoader loader, DebugFeatureManagerImpl impl) {
    // A null from createAdfoxInterstitialAdLoader becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.createAdfoxInterstitialAdLoader(loader, impl));
  }
}
