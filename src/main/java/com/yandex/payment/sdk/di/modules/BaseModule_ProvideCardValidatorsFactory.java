/*
 * Supplies CardValidators by calling BaseModule.createCardValidators on each get, with no caching
 * in the factory.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.xplat.payment.sdk.CardValidators;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideCardValidatorsFactory implements Factory<CardValidators> {
  private final BaseModule module;

  private BaseModule_ProvideCardValidatorsFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public CardValidators get() {
    return proxyProvideCardValidators(module);
  }

  public static BaseModule_ProvideCardValidatorsFactory create(BaseModule module) {
    return new BaseModule_ProvideCardValidatorsFactory(module);
  }

  public static CardValidators proxyProvideCardValidators(BaseModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // dependents never receive a null validator set.
    return (CardValidators) Preconditions.checkNotNullFromProvides(instance.createCardValidators());
  }
}
