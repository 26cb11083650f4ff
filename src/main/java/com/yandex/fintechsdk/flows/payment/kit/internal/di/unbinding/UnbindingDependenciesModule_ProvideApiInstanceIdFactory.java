/*
 * Reads the PaymentKitApiInstanceId out of an UnbindingDependencies supplied through a provider,
 * using UnbindingDependenciesModule.INSTANCE. Within DaggerUnbindingComponent this factory is
 * memoized, so the base event parameters built there see one id per component.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding;

import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitApiInstanceId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UnbindingDependenciesModule_ProvideApiInstanceIdFactory implements Factory<PaymentKitApiInstanceId> {
  private final Provider<UnbindingDependencies> dependenciesProvider;

  private UnbindingDependenciesModule_ProvideApiInstanceIdFactory(
      Provider<UnbindingDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public PaymentKitApiInstanceId get() {
    // Each call reads the dependencies again and asks the module again; any reuse comes from the
    // DoubleCheck wrapper around this factory.
    return provideApiInstanceId(dependenciesProvider.get());
  }

  public static UnbindingDependenciesModule_ProvideApiInstanceIdFactory create(
      Provider<UnbindingDependencies> dependenciesProvider) {
    // Wraps the given provider without reading it, so no dependencies are touched until get is
    // called.
    return new UnbindingDependenciesModule_ProvideApiInstanceIdFactory(dependenciesProvider);
  }

  public static PaymentKitApiInstanceId provideApiInstanceId(UnbindingDependencies dependencies) {
    // The module's result is checked here, and a null id becomes a NullPointerException instead of
    // reaching consumers.
    return Preconditions.checkNotNullFromProvides(UnbindingDependenciesModule.INSTANCE.provideApiInstanceId(dependencies));
  }
}
