/*
 * Turns the current PaymentScreenConfig into a Merchant via PaymentSdkModule.createMerchant. get()
 * resolves the config on each call and routes it through provideMerchant.
 */
package ru.yandex.rasp.selling;

import com.yandex.payment.sdk.core.data.Merchant;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentSdkModule_ProvideMerchantFactory implements Factory<Merchant> {
  private final Provider<PaymentScreenConfig> configProvider;

  public PaymentSdkModule_ProvideMerchantFactory(Provider<PaymentScreenConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public Merchant get() {
    return provideMerchant(configProvider.get());
  }

  public static PaymentSdkModule_ProvideMerchantFactory create(
      Provider<PaymentScreenConfig> configProvider) {
    return new PaymentSdkModule_ProvideMerchantFactory(configProvider);
  }

  public static Merchant provideMerchant(PaymentScreenConfig config) {
    // A null Merchant from createMerchant fails here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(PaymentSdkModule.createMerchant(config));
  }
}
