/*
 * Dagger Factory for CameraModeProvider. It holds providers for the context, the intent parameters
 * and the camera mode storage. Each get call pulls one value from every provider and builds a new
 * CameraModeProvider through newInstance. The factory caches no instance, so any scoping must come
 * from whatever wraps it.
 */
package com.yandex.imagesearch;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraModeProvider_Factory implements Factory<CameraModeProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<ImageSearchIntentParameters> intentParametersProvider;

  private final Provider<CameraModeStorage> cameraModeStorageProvider;

  public CameraModeProvider_Factory(Provider<Context> contextProvider,
      Provider<ImageSearchIntentParameters> intentParametersProvider,
      Provider<CameraModeStorage> cameraModeStorageProvider) {
    this.contextProvider = contextProvider;
    this.intentParametersProvider = intentParametersProvider;
    this.cameraModeStorageProvider = cameraModeStorageProvider;
  }

  @Override
  public CameraModeProvider get() {
    // All three providers are consulted on every call, in constructor-argument order.
    return newInstance(contextProvider.get(), intentParametersProvider.get(), cameraModeStorageProvider.get());
  }

  /**
   * Static path for building a provider from values already in hand, without going through
   * providers.
   */
  public static CameraModeProvider newInstance(Context context,
      ImageSearchIntentParameters intentParameters, CameraModeStorage cameraModeStorage) {
    return new CameraModeProvider(context, intentParameters, cameraModeStorage);
  }

  /**
   * Static equivalent of the public constructor.
   */
  public static CameraModeProvider_Factory create(Provider<Context> contextProvider,
      Provider<ImageSearchIntentParameters> intentParametersProvider,
      Provider<CameraModeStorage> cameraModeStorageProvider) {
    return new CameraModeProvider_Factory(contextProvider, intentParametersProvider, cameraModeStorageProvider);
  }
}
