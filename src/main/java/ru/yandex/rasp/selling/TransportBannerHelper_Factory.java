/*
 * Supplies TransportBannerHelper objects built from an Android Context and the selling host
 * provider. This is the same pair of input types that
 * PaymentSdkModule_ProvidePaymentFactoryFactory uses. get() pulls both from their providers on
 * each call and passes them through newInstance to the constructor.
 */
package ru.yandex.rasp.selling;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.network.DefaultSellingHostProvider;

public final class TransportBannerHelper_Factory implements Factory<TransportBannerHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<DefaultSellingHostProvider> hostProvider;

  public TransportBannerHelper_Factory(Provider<Context> contextProvider,
      Provider<DefaultSellingHostProvider> hostProvider) {
    this.contextProvider = contextProvider;
    this.hostProvider = hostProvider;
  }

  @Override
  public TransportBannerHelper get() {
    return newInstance(contextProvider.get(), hostProvider.get());
  }

  public static TransportBannerHelper_Factory create(Provider<Context> contextProvider,
      Provider<DefaultSellingHostProvider> hostProvider) {
    return new TransportBannerHelper_Factory(contextProvider, hostProvider);
  }

  public static TransportBannerHelper newInstance(Context context,
      DefaultSellingHostProvider hostProvider) {
    // No null checks are applied, and a fresh helper is made on each call.
    return new TransportBannerHelper(context, hostProvider);
  }
}
