/*
 * Supplies a String key from BaseModule.getEventListenerKey as an injectable value, asking the
 * module on every get.
 */
package com.yandex.payment.sdk.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideEventListenerKeyFactory implements Factory<String> {
  private final BaseModule module;

  private BaseModule_ProvideEventListenerKeyFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return proxyProvideEventListenerKey(module);
  }

  public static BaseModule_ProvideEventListenerKeyFactory create(BaseModule module) {
    return new BaseModule_ProvideEventListenerKeyFactory(module);
  }

  public static String proxyProvideEventListenerKey(BaseModule instance) {
    // A null key from the module throws NullPointerException here.
    return (String) Preconditions.checkNotNullFromProvides(instance.getEventListenerKey());
  }
}
