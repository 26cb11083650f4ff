/*
 * Builds a PaymentSdkFlowProvider for Dagger. The constructor only stores the interactor provider.
 * Each get() call then resolves a PaymentInteractor from it and passes it to newInstance, which
 * always constructs a fresh PaymentSdkFlowProvider.
 */
package ru.yandex.rasp.selling;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PaymentSdkFlowProvider_Factory implements Factory<PaymentSdkFlowProvider> {
  private final Provider<PaymentInteractor> interactorProvider;

  public PaymentSdkFlowProvider_Factory(Provider<PaymentInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public PaymentSdkFlowProvider get() {
    // The interactor is fetched on every get(), not when the factory is built.
    return newInstance(interactorProvider.get());
  }

  public static PaymentSdkFlowProvider_Factory create(
      Provider<PaymentInteractor> interactorProvider) {
    return new PaymentSdkFlowProvider_Factory(interactorProvider);
  }

  public static PaymentSdkFlowProvider newInstance(PaymentInteractor interactor) {
    return new PaymentSdkFlowProvider(interactor);
  }
}
