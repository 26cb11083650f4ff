/*
 * Dagger factory whose only input is the PaymentModule instance: each get() asks the module for
 * its PaymentScreenConfig again, so repeated values depend on what the module returns. The static
 * method wraps the call in checkNotNullFromProvides, which throws on null.
 */
package ru.yandex.rasp.selling;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the screen's PaymentScreenConfig through {@link PaymentModule#providePaymentScreenConfig}.
 */
public final class PaymentModule_ProvidePaymentScreenConfigFactory implements Factory<PaymentScreenConfig> {
  private final PaymentModule module;

  public PaymentModule_ProvidePaymentScreenConfigFactory(PaymentModule module) {
    this.module = module;
  }

  @Override
  public PaymentScreenConfig get() {
    return providePaymentScreenConfig(module);
  }

  public static PaymentModule_ProvidePaymentScreenConfigFactory create(PaymentModule module) {
    return new PaymentModule_ProvidePaymentScreenConfigFactory(module);
  }

  public static PaymentScreenConfig providePaymentScreenConfig(PaymentModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePaymentScreenConfig());
  }
}
