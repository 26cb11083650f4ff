/*
 * Dagger Factory for Merchant that needs only the module. get() delegates to
 * PaymentModule.provideMerchant, routes the result through Preconditions.e, and calls the module
 * anew on every invocation.
 */
package ru.yandex.rasp.selling;

import com.yandex.payment.sdk.core.data.Merchant;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentModule_ProvideMerchantFactory implements Factory<Merchant> {
  private final PaymentModule module;

  public PaymentModule_ProvideMerchantFactory(PaymentModule module) {
    this.module = module;
  }

  public static PaymentModule_ProvideMerchantFactory create(PaymentModule module) {
    return new PaymentModule_ProvideMerchantFactory(module);
  }

  public static Merchant provideMerchant(PaymentModule module) {
    return Preconditions.e(module.provideMerchant());
  }

  @Override
  public Merchant get() {
    return provideMerchant(module);
  }
}
