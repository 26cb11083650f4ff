/*
 * Dagger factory that resolves a PaymentScreenConfig on each get() and passes it to the static
 * FintechSdkModule.createMerchant, so the merchant follows the screen's config. That config type
 * is what PaymentModule_ProvidePaymentScreenConfigFactory produces.
 */
package ru.yandex.rasp.selling;

import com.yandex.fintechsdk.flows.payment.kit.api.model.Merchant;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the fintech Merchant through {@link FintechSdkModule#createMerchant}.
 */
public final class FintechSdkModule_ProvideFintechMerchantFactory implements Factory<Merchant> {
  private final Provider<PaymentScreenConfig> paymentScreenConfigProvider;

  public FintechSdkModule_ProvideFintechMerchantFactory(Provider<PaymentScreenConfig> paymentScreenConfigProvider) {
    this.paymentScreenConfigProvider = paymentScreenConfigProvider;
  }

  @Override
  public Merchant get() {
    return provideFintechMerchant(paymentScreenConfigProvider.get());
  }

  public static FintechSdkModule_ProvideFintechMerchantFactory create(Provider<PaymentScreenConfig> paymentScreenConfigProvider) {
    return new FintechSdkModule_ProvideFintechMerchantFactory(paymentScreenConfigProvider);
  }

  public static Merchant provideFintechMerchant(PaymentScreenConfig paymentScreenConfig) {
    // A null merchant from createMerchant throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(FintechSdkModule.createMerchant(paymentScreenConfig));
  }
}
