/*
 * Dagger Factory for InterstitialAdLoader. get() takes a Context from contextProvider and calls
 * AdLoaderNativeModule.createInterstitialAdLoader through the static proxyInterstitialAdLoader.
 * This class stores no result, so each get() calls the module again.
 */
package ru.yandex.rasp.dagger;

import android.content.Context;

import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AdLoaderNativeModule_ProvideInterstitialAdLoaderFactory
    implements Factory<InterstitialAdLoader> {
  private final AdLoaderNativeModule module;

  /**
   * Resolved anew on each get(), so the loader is built from whatever context the provider returns
   * at that moment.
   */
  private final Provider<Context> contextProvider;

  public AdLoaderNativeModule_ProvideInterstitialAdLoaderFactory(
      AdLoaderNativeModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public InterstitialAdLoader get() {
    return proxyInterstitialAdLoader(module, contextProvider.get());
  }

  public static AdLoaderNativeModule_ProvideInterstitialAdLoaderFactory create(
      AdLoaderNativeModule module, Provider<Context> contextProvider) {
    return new AdLoaderNativeModule_ProvideInterstitialAdLoaderFactory(module, contextProvider);
  }

  public static InterstitialAdLoader proxyInterstitialAdLoader(AdLoaderNativeModule instance,
      Context context) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.createInterstitialAdLoader(context));
  }
}
