/*
 * Dagger Factory for PaymentFactory. get() resolves a Context and then a
 * DefaultSellingHostProvider from their providers and passes both to
 * PaymentModule.providePaymentFactory, whose result goes through Preconditions.e. No instance is
 * kept, so each get() asks the module again.
 */
package ru.yandex.rasp.selling;

import android.content.Context;

import com.yandex.payment.sdk.PaymentFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.network.DefaultSellingHostProvider;

public final class PaymentModule_ProvidePaymentFactoryFactory implements Factory<PaymentFactory> {
  private final PaymentModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DefaultSellingHostProvider> sellingHostProvider;

  public PaymentModule_ProvidePaymentFactoryFactory(PaymentModule module,
      Provider<Context> contextProvider,
      Provider<DefaultSellingHostProvider> sellingHostProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sellingHostProvider = sellingHostProvider;
  }

  public static PaymentModule_ProvidePaymentFactoryFactory create(PaymentModule module,
      Provider<Context> contextProvider,
      Provider<DefaultSellingHostProvider> sellingHostProvider) {
    return new PaymentModule_ProvidePaymentFactoryFactory(module, contextProvider, sellingHostProvider);
  }

  /**
   * Static entry point for callers that already hold the context and host provider, bypassing the
   * Provider fields.
   */
  public static PaymentFactory providePaymentFactory(PaymentModule module, Context context,
      DefaultSellingHostProvider sellingHostProvider) {
    return Preconditions.e(module.providePaymentFactory(context, sellingHostProvider));
  }

  @Override
  public PaymentFactory get() {
    return providePaymentFactory(module, contextProvider.get(), sellingHostProvider.get());
  }
}
