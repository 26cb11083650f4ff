/*
 * Dagger factory whose create wraps three providers and whose static newInstance is the plain
 * constructor call that get() also uses. get() draws the fintech PaymentFactory,
 * AdditionalSettings and Merchant from their providers in that order and keeps no instance itself.
 */
package ru.yandex.rasp.selling;

import com.yandex.fintechsdk.flows.payment.kit.api.factory.PaymentFactory;
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings;
import com.yandex.fintechsdk.flows.payment.kit.api.model.Merchant;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new FintechPaymentHelper on each get() from the fintech factory, settings and merchant.
 */
public final class FintechPaymentHelper_Factory implements Factory<FintechPaymentHelper> {
  private final Provider<PaymentFactory> paymentFactoryProvider;
  private final Provider<AdditionalSettings> additionalSettingsProvider;
  private final Provider<Merchant> merchantProvider;

  /**
   * Stores the providers only; nothing is resolved until get().
   */
  public FintechPaymentHelper_Factory(Provider<PaymentFactory> paymentFactoryProvider, Provider<AdditionalSettings> additionalSettingsProvider, Provider<Merchant> merchantProvider) {
    this.paymentFactoryProvider = paymentFactoryProvider;
    this.additionalSettingsProvider = additionalSettingsProvider;
    this.merchantProvider = merchantProvider;
  }

  @Override
  public FintechPaymentHelper get() {
    // All three providers are resolved again on each call, so whether instances repeat depends on
    // how those providers are bound.
    return newInstance(paymentFactoryProvider.get(), additionalSettingsProvider.get(), merchantProvider.get());
  }

  public static FintechPaymentHelper_Factory create(Provider<PaymentFactory> paymentFactoryProvider, Provider<AdditionalSettings> additionalSettingsProvider, Provider<Merchant> merchantProvider) {
    return new FintechPaymentHelper_Factory(paymentFactoryProvider, additionalSettingsProvider, merchantProvider);
  }

  public static FintechPaymentHelper newInstance(PaymentFactory paymentFactory, AdditionalSettings additionalSettings, Merchant merchant) {
    return new FintechPaymentHelper(paymentFactory, additionalSettings, merchant);
  }
}
