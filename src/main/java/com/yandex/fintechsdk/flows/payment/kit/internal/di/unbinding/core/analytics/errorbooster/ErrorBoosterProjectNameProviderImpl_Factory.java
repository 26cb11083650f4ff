/*
 * Creates ErrorBoosterProjectNameProviderImpl objects with no inputs; create() hands out one
 * shared factory, but get() still constructs a new object each time.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.analytics.errorbooster;

import dagger.internal.Factory;

public final class ErrorBoosterProjectNameProviderImpl_Factory implements Factory<ErrorBoosterProjectNameProviderImpl> {
  @Override
  public ErrorBoosterProjectNameProviderImpl get() {
    return newInstance();
  }

  public static ErrorBoosterProjectNameProviderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ErrorBoosterProjectNameProviderImpl newInstance() {
    return new ErrorBoosterProjectNameProviderImpl();
  }

  /**
   * The holder class defers building the shared factory until create() first touches it, and class
   * loading makes that initialization thread-safe.
   */
  private abstract static class InstanceHolder {
    static final ErrorBoosterProjectNameProviderImpl_Factory INSTANCE = new ErrorBoosterProjectNameProviderImpl_Factory();
  }
}
