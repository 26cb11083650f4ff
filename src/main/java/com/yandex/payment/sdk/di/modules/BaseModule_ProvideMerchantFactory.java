/*
 * Supplies the Merchant held by BaseModule, and get() hands off to the static provideMerchant on
 * every call.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.core.data.Merchant;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideMerchantFactory implements Factory<Merchant> {
  private final BaseModule module;

  private BaseModule_ProvideMerchantFactory(BaseModule module) {
    this.module = module;
  }

  public static BaseModule_ProvideMerchantFactory create(BaseModule module) {
    return new BaseModule_ProvideMerchantFactory(module);
  }

  public static Merchant provideMerchant(BaseModule instance) {
    // The result is null-checked, so a module with no merchant makes get() throw
    // NullPointerException rather than return null.
    return Preconditions.checkNotNullFromProvides(instance.getMerchant());
  }

  @Override
  public Merchant get() {
    return provideMerchant(module);
  }
}
