/*
 * Provides the payment SDK's PaymentFactory, built by PaymentSdkModule.createPaymentFactory from
 * an Android Context and the selling host provider. Both dependencies are stored as providers and
 * resolved only when get() runs. Building this factory therefore does not itself obtain a Context
 * or a host provider.
 */
package ru.yandex.rasp.selling;

import android.content.Context;

import com.yandex.payment.sdk.PaymentFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.network.DefaultSellingHostProvider;

public final class PaymentSdkModule_ProvidePaymentFactoryFactory implements Factory<PaymentFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<DefaultSellingHostProvider> hostProvider;

  public PaymentSdkModule_ProvidePaymentFactoryFactory(Provider<Context> contextProvider,
      Provider<DefaultSellingHostProvider> hostProvider) {
    this.contextProvider = contextProvider;
    this.hostProvider = hostProvider;
  }

  @Override
  public PaymentFactory get() {
    // The Context is resolved before the host provider, because Java evaluates arguments left to
    // right.
    return providePaymentFactory(contextProvider.get(), hostProvider.get());
  }

  public static PaymentSdkModule_ProvidePaymentFactoryFactory create(
      Provider<Context> contextProvider, Provider<DefaultSellingHostProvider> hostProvider) {
    return new PaymentSdkModule_ProvidePaymentFactoryFactory(contextProvider, hostProvider);
  }

  public static PaymentFactory providePaymentFactory(Context context,
      DefaultSellingHostProvider hostProvider) {
    // A null result from createPaymentFactory becomes a NullPointerException here rather than a
    // null PaymentFactory.
    return Preconditions.checkNotNullFromProvides(PaymentSdkModule.createPaymentFactory(context, hostProvider));
  }
}
