/*
 * Dagger Factory that builds an AppOpenAdLoader by passing the Context from contextProvider to
 * AdLoaderNativeModule.createAppOpenAdLoader. get() resolves the context on every call and goes
 * through proxyAppOpenAdLoader, which callers can also use directly with a known module and
 * context.
 */
package ru.yandex.rasp.dagger;

import android.content.Context;

import com.yandex.mobile.ads.appopenad.AppOpenAdLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AdLoaderNativeModule_ProvideAppOpenAdLoaderFactory
    implements Factory<AppOpenAdLoader> {
  private final AdLoaderNativeModule module;

  private final Provider<Context> contextProvider;

  public AdLoaderNativeModule_ProvideAppOpenAdLoaderFactory(
      AdLoaderNativeModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppOpenAdLoader get() {
    return proxyAppOpenAdLoader(module, contextProvider.get());
  }

  public static AdLoaderNativeModule_ProvideAppOpenAdLoaderFactory create(
      AdLoaderNativeModule module, Provider<Context> contextProvider) {
    return new AdLoaderNativeModule_ProvideAppOpenAdLoaderFactory(module, contextProvider);
  }

  public static AppOpenAdLoader proxyAppOpenAdLoader(AdLoaderNativeModule instance,
      Context context) {
    // A null from createAppOpenAdLoader ends in a NullPointerException here instead of entering
    // the graph.
    return Preconditions.checkNotNullFromProvides(
        instance.createAppOpenAdLoader(context));
  }
}
