/*
 * Supplies the PaymentKitSessionId binding from UnbindingDependencies along the same path as the
 * other dependency factories here: provider, then module method, then not-null check.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding;

import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitSessionId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UnbindingDependenciesModule_ProvideSessionIdFactory implements Factory<PaymentKitSessionId> {
  /**
   * Held rather than resolved at construction, so the dependencies are read only when a session id
   * is actually requested.
   */
  private final Provider<UnbindingDependencies> dependenciesProvider;

  private UnbindingDependenciesModule_ProvideSessionIdFactory(
      Provider<UnbindingDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public PaymentKitSessionId get() {
    return provideSessionId(dependenciesProvider.get());
  }

  public static UnbindingDependenciesModule_ProvideSessionIdFactory create(
      Provider<UnbindingDependencies> dependenciesProvider) {
    return new UnbindingDependenciesModule_ProvideSessionIdFactory(dependenciesProvider);
  }

  public static PaymentKitSessionId provideSessionId(UnbindingDependencies dependencies) {
    // Throws NullPointerException when the module returns null, so consumers never receive a
    // missing id.
    return Preconditions.checkNotNullFromProvides(UnbindingDependenciesModule.INSTANCE.provideSessionId(dependencies));
  }
}
