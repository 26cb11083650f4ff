/*
 * Supplies AdditionalSettings to Dagger by combining a PaymentScreenConfig and a
 * PaymentMethodsFilter through PaymentSdkModule.createAdditionalSettings. get() resolves both
 * providers on each call and hands them to the static provideAdditionalSettings. That static
 * method can also be called directly with instances a caller already holds.
 */
package ru.yandex.rasp.selling;

import com.yandex.payment.sdk.core.data.PaymentMethodsFilter;
import com.yandex.payment.sdk.model.data.AdditionalSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentSdkModule_ProvideAdditionalSettingsFactory implements Factory<AdditionalSettings> {
  private final Provider<PaymentScreenConfig> configProvider;

  private final Provider<PaymentMethodsFilter> filterProvider;

  public PaymentSdkModule_ProvideAdditionalSettingsFactory(
      Provider<PaymentScreenConfig> configProvider, Provider<PaymentMethodsFilter> filterProvider) {
    this.configProvider = configProvider;
    this.filterProvider = filterProvider;
  }

  @Override
  public AdditionalSettings get() {
    // Java evaluates arguments left to right, so the config provider is always queried before the
    // filter provider.
    return provideAdditionalSettings(configProvider.get(), filterProvider.get());
  }

  public static PaymentSdkModule_ProvideAdditionalSettingsFactory create(
      Provider<PaymentScreenConfig> configProvider, Provider<PaymentMethodsFilter> filterProvider) {
    return new PaymentSdkModule_ProvideAdditionalSettingsFactory(configProvider, filterProvider);
  }

  public static AdditionalSettings provideAdditionalSettings(PaymentScreenConfig config,
      PaymentMethodsFilter filter) {
    // checkNotNullFromProvides throws a NullPointerException if createAdditionalSettings returns
    // null, so a null settings object never reaches the code that injects AdditionalSettings.
    return Preconditions.checkNotNullFromProvides(PaymentSdkModule.createAdditionalSettings(config, filter));
  }
}
