/*
 * Supplies the PaymentSdkEnvironment held by a BaseModule, asking the module again on each get
 * without caching, and failing with NullPointerException if the module returns null.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_EnvironmentFactory implements Factory<PaymentSdkEnvironment> {
  private final BaseModule module;

  private BaseModule_EnvironmentFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public PaymentSdkEnvironment get() {
    return proxyEnvironment(module);
  }

  public static BaseModule_EnvironmentFactory create(BaseModule module) {
    return new BaseModule_EnvironmentFactory(module);
  }

  /**
   * Static path that lets callers read the environment without a factory instance; the same null
   * check applies.
   */
  public static PaymentSdkEnvironment proxyEnvironment(BaseModule instance) {
    return (PaymentSdkEnvironment) Preconditions.checkNotNullFromProvides(instance.getEnvironment());
  }
}
