/*
 * Dagger factory calling the instance method PaymentModule.providePaymentFlowProvider with both
 * candidate flow providers and the debug feature manager. get() resolves the payment SDK provider,
 * the fintech provider and the debug manager in that order before the module decides. Both
 * candidates are therefore obtained on every call, though only one result comes back.
 */
package ru.yandex.rasp.selling;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl;

/**
 * Supplies the PaymentFlowProvider the debug flag picks through {@link PaymentModule#providePaymentFlowProvider}.
 */
public final class PaymentModule_ProvidePaymentFlowProviderFactory implements Factory<PaymentFlowProvider> {
  /**
   * Kept as an object because providePaymentFlowProvider is an instance method of the module.
   */
  private final PaymentModule module;
  private final Provider<PaymentSdkFlowProvider> paymentSdkFlowProviderProvider;
  private final Provider<FintechSdkFlowProvider> fintechSdkFlowProviderProvider;
  private final Provider<DebugFeatureManagerImpl> debugFeatureManagerImplProvider;

  public PaymentModule_ProvidePaymentFlowProviderFactory(PaymentModule module, Provider<PaymentSdkFlowProvider> paymentSdkFlowProviderProvider, Provider<FintechSdkFlowProvider> fintechSdkFlowProviderProvider, Provider<DebugFeatureManagerImpl> debugFeatureManagerImplProvider) {
    this.module = module;
    this.paymentSdkFlowProviderProvider = paymentSdkFlowProviderProvider;
    this.fintechSdkFlowProviderProvider = fintechSdkFlowProviderProvider;
    this.debugFeatureManagerImplProvider = debugFeatureManagerImplProvider;
  }

  @Override
  public PaymentFlowProvider get() {
    // If the fintech provider is FintechSdkFlowProvider_Factory, this also resolves a
    // PassportInteractor and a FintechPaymentHelper, even when the other flow provider is
    // returned.
    return providePaymentFlowProvider(module, paymentSdkFlowProviderProvider.get(), fintechSdkFlowProviderProvider.get(), debugFeatureManagerImplProvider.get());
  }

  public static PaymentModule_ProvidePaymentFlowProviderFactory create(PaymentModule module, Provider<PaymentSdkFlowProvider> paymentSdkFlowProviderProvider, Provider<FintechSdkFlowProvider> fintechSdkFlowProviderProvider, Provider<DebugFeatureManagerImpl> debugFeatureManagerImplProvider) {
    return new PaymentModule_ProvidePaymentFlowProviderFactory(module, paymentSdkFlowProviderProvider, fintechSdkFlowProviderProvider, debugFeatureManagerImplProvider);
  }

  public static PaymentFlowProvider providePaymentFlowProvider(PaymentModule instance, PaymentSdkFlowProvider paymentSdkFlowProvider, FintechSdkFlowProvider fintechSdkFlowProvider, DebugFeatureManagerImpl debugFeatureManagerImpl) {
    // A null from the module turns into NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providePaymentFlowProvider(paymentSdkFlowProvider, fintechSdkFlowProvider, debugFeatureManagerImpl));
  }
}
