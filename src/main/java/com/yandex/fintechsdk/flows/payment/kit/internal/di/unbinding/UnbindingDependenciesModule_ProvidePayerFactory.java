/*
 * Supplies the Payer binding: each get() fetches UnbindingDependencies from the held provider and
 * returns whatever the module's providePayer extracts from them, checked to be non-null.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding;

import com.yandex.fintechsdk.flows.payment.kit.api.model.Payer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UnbindingDependenciesModule_ProvidePayerFactory implements Factory<Payer> {
  private final Provider<UnbindingDependencies> dependenciesProvider;

  private UnbindingDependenciesModule_ProvidePayerFactory(
      Provider<UnbindingDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public Payer get() {
    return providePayer(dependenciesProvider.get());
  }

  public static UnbindingDependenciesModule_ProvidePayerFactory create(
      Provider<UnbindingDependencies> dependenciesProvider) {
    return new UnbindingDependenciesModule_ProvidePayerFactory(dependenciesProvider);
  }

  /**
   * Static, so callers that already hold an UnbindingDependencies can skip the provider; the null
   * check still applies and throws NullPointerException on a null Payer.
   */
  public static Payer providePayer(UnbindingDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(UnbindingDependenciesModule.INSTANCE.providePayer(dependencies));
  }
}
