/*
 * Dagger Factory for NativeAdLoader. get() resolves a Context and passes it, with the held module,
 * to proxyNativeAdLoader, which calls createNativeAdLoader and refuses a null result. This class
 * stores no result, so every get() makes a new module call.
 */
package ru.yandex.rasp.dagger;

import android.content.Context;

import com.yandex.mobile.ads.nativeads.NativeAdLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AdLoaderNativeModule_ProvideNativeAdLoaderFactory
    implements Factory<NativeAdLoader> {
  private final AdLoaderNativeModule module;

  private final Provider<Context> contextProvider;

  public AdLoaderNativeModule_ProvideNativeAdLoaderFactory(
      AdLoaderNativeModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NativeAdLoader get() {
    return proxyNativeAdLoader(module, contextProvider.get());
  }

  public static AdLoaderNativeModule_ProvideNativeAdLoaderFactory create(
      AdLoaderNativeModule module, Provider<Context> contextProvider) {
    return new AdLoaderNativeModule_ProvideNativeAdLoaderFactory(module, contextProvider);
  }

  public static NativeAdLoader proxyNativeAdLoader(AdLoaderNativeModule instance, Context context) {
    // checkNotNullFromProvides turns a null loader into a NullPointerException at the point of
    // injection.
    return Preconditions.checkNotNullFromProvides(
        instance.createNativeAdLoader(context));
  }
}
