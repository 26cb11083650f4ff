/*
 * Dagger factory that resolves a Context and a DefaultSellingHostProvider on each get(), in that
 * order, and passes both to the static FintechSdkModule.createPaymentFactory. No PaymentFactory is
 * cached here, so each get() yields whatever that method returns for the current pair.
 */
package ru.yandex.rasp.selling;

import android.content.Context;
import com.yandex.fintechsdk.flows.payment.kit.api.factory.PaymentFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.network.DefaultSellingHostProvider;

/**
 * Supplies the fintech PaymentFactory through {@link FintechSdkModule#createPaymentFactory}.
 */
public final class FintechSdkModule_ProvideFintechPaymentFactoryFactory implements Factory<PaymentFactory> {
  private final Provider<Context> contextProvider;
  private final Provider<DefaultSellingHostProvider> defaultSellingHostProviderProvider;

  public FintechSdkModule_ProvideFintechPaymentFactoryFactory(Provider<Context> contextProvider, Provider<DefaultSellingHostProvider> defaultSellingHostProviderProvider) {
    this.contextProvider = contextProvider;
    this.defaultSellingHostProviderProvider = defaultSellingHostProviderProvider;
  }

  @Override
  public PaymentFactory get() {
    return provideFintechPaymentFactory(contextProvider.get(), defaultSellingHostProviderProvider.get());
  }

  public static FintechSdkModule_ProvideFintechPaymentFactoryFactory create(Provider<Context> contextProvider, Provider<DefaultSellingHostProvider> defaultSellingHostProviderProvider) {
    return new FintechSdkModule_ProvideFintechPaymentFactoryFactory(contextProvider, defaultSellingHostProviderProvider);
  }

  public static PaymentFactory provideFintechPaymentFactory(Context context, DefaultSellingHostProvider defaultSellingHostProvider) {
    // checkNotNullFromProvides turns a null from createPaymentFactory into NullPointerException.
    // This fintech PaymentFactory is a different type from the payment SDK PaymentFactory that
    // PaymentHelper_Factory uses.
    return Preconditions.checkNotNullFromProvides(FintechSdkModule.createPaymentFactory(context, defaultSellingHostProvider));
  }
}
