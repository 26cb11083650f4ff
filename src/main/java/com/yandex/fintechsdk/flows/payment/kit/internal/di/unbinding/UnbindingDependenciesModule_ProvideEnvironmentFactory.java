/*
 * Supplies the DefaultEnvironment binding by reading it out of an UnbindingDependencies object:
 * get() pulls the dependencies from the held provider and passes them to the module's
 * provideEnvironment, whose result must not be null.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding;

import com.yandex.fintechsdk.entities.environment.DefaultEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UnbindingDependenciesModule_ProvideEnvironmentFactory implements Factory<DefaultEnvironment> {
  private final Provider<UnbindingDependencies> dependenciesProvider;

  private UnbindingDependenciesModule_ProvideEnvironmentFactory(
      Provider<UnbindingDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public DefaultEnvironment get() {
    // Nothing is cached here; every call asks the provider again and re-runs the module method.
    return provideEnvironment(dependenciesProvider.get());
  }

  public static UnbindingDependenciesModule_ProvideEnvironmentFactory create(
      Provider<UnbindingDependencies> dependenciesProvider) {
    return new UnbindingDependenciesModule_ProvideEnvironmentFactory(dependenciesProvider);
  }

  public static DefaultEnvironment provideEnvironment(UnbindingDependencies dependencies) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(UnbindingDependenciesModule.INSTANCE.provideEnvironment(dependencies));
  }
}
