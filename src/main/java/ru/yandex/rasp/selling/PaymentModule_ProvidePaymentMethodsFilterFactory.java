/*
 * Dagger Factory for PaymentMethodsFilter. get() resolves the DebugFeatureManagerImpl provider,
 * passes the manager to PaymentModule.providePaymentMethodsFilter and returns the result through
 * Preconditions.e, calling the module again on every get(). Its output type is the input that
 * PaymentModule_ProvideAdditionalSettingsFactory takes.
 */
package ru.yandex.rasp.selling;

import com.yandex.payment.sdk.core.data.PaymentMethodsFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl;

public final class PaymentModule_ProvidePaymentMethodsFilterFactory implements Factory<PaymentMethodsFilter> {
  private final PaymentModule module;

  private final Provider<DebugFeatureManagerImpl> debugFeatureManagerProvider;

  public PaymentModule_ProvidePaymentMethodsFilterFactory(PaymentModule module,
      Provider<DebugFeatureManagerImpl> debugFeatureManagerProvider) {
    this.module = module;
    this.debugFeatureManagerProvider = debugFeatureManagerProvider;
  }

  /**
   * Stores the provider without resolving it, so the manager is fetched only when get() runs.
   */
  public static PaymentModule_ProvidePaymentMethodsFilterFactory create(PaymentModule module,
      Provider<DebugFeatureManagerImpl> debugFeatureManagerProvider) {
    return new PaymentModule_ProvidePaymentMethodsFilterFactory(module, debugFeatureManagerProvider);
  }

  public static PaymentMethodsFilter providePaymentMethodsFilter(PaymentModule module,
      DebugFeatureManagerImpl debugFeatureManager) {
    return Preconditions.e(module.providePaymentMethodsFilter(debugFeatureManager));
  }

  @Override
  public PaymentMethodsFilter get() {
    return providePaymentMethodsFilter(module, debugFeatureManagerProvider.get());
  }
}
