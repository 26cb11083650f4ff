/*
 * Dagger Factory for AdditionalSettings. get() first asks the filter provider for a
 * PaymentMethodsFilter, then hands it to PaymentModule.provideAdditionalSettings and returns the
 * result after passing it through Preconditions.e. The static create and provideAdditionalSettings
 * methods let callers build the factory, or call the module directly, without an instance.
 */
package ru.yandex.rasp.selling;

import com.yandex.payment.sdk.core.data.PaymentMethodsFilter;
import com.yandex.payment.sdk.model.data.AdditionalSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentModule_ProvideAdditionalSettingsFactory implements Factory<AdditionalSettings> {
  private final PaymentModule module;

  private final Provider<PaymentMethodsFilter> paymentMethodsFilterProvider;

  public PaymentModule_ProvideAdditionalSettingsFactory(PaymentModule module,
      Provider<PaymentMethodsFilter> paymentMethodsFilterProvider) {
    this.module = module;
    this.paymentMethodsFilterProvider = paymentMethodsFilterProvider;
  }

  public static PaymentModule_ProvideAdditionalSettingsFactory create(PaymentModule module,
      Provider<PaymentMethodsFilter> paymentMethodsFilterProvider) {
    return new PaymentModule_ProvideAdditionalSettingsFactory(module, paymentMethodsFilterProvider);
  }

  public static AdditionalSettings provideAdditionalSettings(PaymentModule module,
      PaymentMethodsFilter paymentMethodsFilter) {
    return Preconditions.e(module.provideAdditionalSettings(paymentMethodsFilter));
  }

  @Override
  public AdditionalSettings get() {
    // Nothing is cached here: each call resolves the filter provider again and calls the module
    // again.
    return provideAdditionalSettings(module, paymentMethodsFilterProvider.get());
  }
}
