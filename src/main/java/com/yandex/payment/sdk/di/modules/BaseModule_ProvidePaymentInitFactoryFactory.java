/*
 * Supplies a PaymentInitFactory from BaseModule.createPaymentInitFactory, a no-argument call that
 * is repeated on each get().
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.core.PaymentInitFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvidePaymentInitFactoryFactory implements Factory<PaymentInitFactory> {
  private final BaseModule module;

  private BaseModule_ProvidePaymentInitFactoryFactory(BaseModule module) {
    this.module = module;
  }

  public static BaseModule_ProvidePaymentInitFactoryFactory create(BaseModule module) {
    return new BaseModule_ProvidePaymentInitFactoryFactory(module);
  }

  public static PaymentInitFactory providePaymentInitFactory(BaseModule instance) {
    // Null-checked, so a null from the module becomes a NullPointerException here rather than a
    // null handed to whatever uses this provider.
    return Preconditions.checkNotNullFromProvides(instance.createPaymentInitFactory());
  }

  @Override
  public PaymentInitFactory get() {
    return providePaymentInitFactory(module);
  }
}
