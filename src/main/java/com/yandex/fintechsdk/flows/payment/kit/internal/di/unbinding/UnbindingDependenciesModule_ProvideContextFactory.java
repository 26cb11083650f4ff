/*
 * Pulls the Android Context from an UnbindingDependencies through
 * UnbindingDependenciesModule.INSTANCE. DaggerUnbindingComponent memoizes this factory, so its
 * many context consumers share the first Context returned.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UnbindingDependenciesModule_ProvideContextFactory implements Factory<Context> {
  private final Provider<UnbindingDependencies> dependenciesProvider;

  private UnbindingDependenciesModule_ProvideContextFactory(
      Provider<UnbindingDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public Context get() {
    // This factory does no caching; each call reads the dependencies and asks the module again.
    return provideContext(dependenciesProvider.get());
  }

  public static UnbindingDependenciesModule_ProvideContextFactory create(
      Provider<UnbindingDependencies> dependenciesProvider) {
    return new UnbindingDependenciesModule_ProvideContextFactory(dependenciesProvider);
  }

  public static Context provideContext(UnbindingDependencies dependencies) {
    // A null Context from the module throws here, so no consumer is built with a null context.
    return Preconditions.checkNotNullFromProvides(UnbindingDependenciesModule.INSTANCE.provideContext(dependencies));
  }
}
