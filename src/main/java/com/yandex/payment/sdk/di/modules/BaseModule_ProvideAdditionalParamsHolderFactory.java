/*
 * Supplies an AdditionalParamsHolder by calling BaseModule.createAdditionalParamsHolder on every
 * get, so each call yields whatever the module returns, with no caching here.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.xplat.payment.sdk.AdditionalParamsHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideAdditionalParamsHolderFactory implements Factory<AdditionalParamsHolder> {
  private final BaseModule module;

  private BaseModule_ProvideAdditionalParamsHolderFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public AdditionalParamsHolder get() {
    return proxyProvideAdditionalParamsHolder(module);
  }

  public static BaseModule_ProvideAdditionalParamsHolderFactory create(BaseModule module) {
    return new BaseModule_ProvideAdditionalParamsHolderFactory(module);
  }

  public static AdditionalParamsHolder proxyProvideAdditionalParamsHolder(BaseModule instance) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException
    // instead of passing null to dependents.
    return (AdditionalParamsHolder) Preconditions.checkNotNullFromProvides(instance.createAdditionalParamsHolder());
  }
}
