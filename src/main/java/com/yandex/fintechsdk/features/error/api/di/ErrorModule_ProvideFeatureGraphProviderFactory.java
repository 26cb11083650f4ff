/*
 * Dagger factory for the FeatureGraphProvider that ErrorModule provides. The module is fixed at
 * construction, and each get() asks it again. When the module returns null,
 * checkNotNullFromProvides throws a NullPointerException, so the failure surfaces here rather than
 * reaching callers.
 */
package com.yandex.fintechsdk.features.error.api.di;

import com.yandex.fintechsdk.core.architecture.api.feature.graph.FeatureGraphProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ErrorModule_ProvideFeatureGraphProviderFactory
    implements Factory<FeatureGraphProvider> {
  private final ErrorModule module;

  public ErrorModule_ProvideFeatureGraphProviderFactory(ErrorModule module) {
    this.module = module;
  }

  @Override
  public FeatureGraphProvider get() {
    return provideFeatureGraphProvider(module);
  }

  public static ErrorModule_ProvideFeatureGraphProviderFactory create(ErrorModule module) {
    return new ErrorModule_ProvideFeatureGraphProviderFactory(module);
  }

  public static FeatureGraphProvider provideFeatureGraphProvider(ErrorModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureGraphProvider());
  }
}
