/*
 * Extracts the AdditionalSettings held by an UnbindingDependencies, reading the dependencies from
 * a provider and delegating the extraction to UnbindingDependenciesModule.INSTANCE.
 * DaggerUnbindingComponent wraps this factory in DoubleCheck, so within a component the extraction
 * runs once and its result is reused.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding;

import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UnbindingDependenciesModule_ProvideAdditionalSettingsFactory implements Factory<AdditionalSettings> {
  private final Provider<UnbindingDependencies> dependenciesProvider;

  private UnbindingDependenciesModule_ProvideAdditionalSettingsFactory(
      Provider<UnbindingDependencies> dependenciesProvider) {
    // The provider is stored without a null check; a null here would only fail on the first get.
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public AdditionalSettings get() {
    // The dependencies are read again on every call; this factory caches nothing itself.
    return provideAdditionalSettings(dependenciesProvider.get());
  }

  public static UnbindingDependenciesModule_ProvideAdditionalSettingsFactory create(
      Provider<UnbindingDependencies> dependenciesProvider) {
    return new UnbindingDependenciesModule_ProvideAdditionalSettingsFactory(dependenciesProvider);
  }

  public static AdditionalSettings provideAdditionalSettings(UnbindingDependencies dependencies) {
    // A null settings value from the module throws a NullPointerException here, so consumers never
    // receive null.
    return Preconditions.checkNotNullFromProvides(UnbindingDependenciesModule.INSTANCE.provideAdditionalSettings(dependencies));
  }
}
