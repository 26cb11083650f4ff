/*
 * Dagger factory for the FeatureGraphProvider of SplashModule. The module is fixed at
 * construction, and each get() asks it again through its getFeatureGraphProvider getter. A null
 * result throws a NullPointerException from checkNotNullFromProvides instead of reaching callers.
 */
package com.yandex.fintechsdk.features.splash.api.di;

import com.yandex.fintechsdk.core.architecture.api.feature.graph.FeatureGraphProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashModule_ProvideFeatureGraphProviderFactory
    implements Factory<FeatureGraphProvider> {
  private final SplashModule module;

  public SplashModule_ProvideFeatureGraphProviderFactory(SplashModule module) {
    this.module = module;
  }

  @Override
  public FeatureGraphProvider get() {
    return provideFeatureGraphProvider(module);
  }

  public static SplashModule_ProvideFeatureGraphProviderFactory create(SplashModule module) {
    return new SplashModule_ProvideFeatureGraphProviderFactory(module);
  }

  public static FeatureGraphProvider provideFeatureGraphProvider(SplashModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getFeatureGraphProvider());
  }
}
