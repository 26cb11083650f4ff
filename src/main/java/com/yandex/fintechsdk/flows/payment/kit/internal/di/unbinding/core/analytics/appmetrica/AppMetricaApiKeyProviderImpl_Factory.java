/*
 * Creates AppMetricaApiKeyProviderImpl objects, which need no dependencies; one shared factory
 * instance serves all callers, while newInstance builds a new object on every request.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.analytics.appmetrica;

import dagger.internal.Factory;

public final class AppMetricaApiKeyProviderImpl_Factory implements Factory<AppMetricaApiKeyProviderImpl> {
  @Override
  public AppMetricaApiKeyProviderImpl get() {
    return newInstance();
  }

  public static AppMetricaApiKeyProviderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppMetricaApiKeyProviderImpl newInstance() {
    return new AppMetricaApiKeyProviderImpl();
  }

  private abstract static class InstanceHolder {
    /**
     * Initialized lazily on the first create() call, under the JVM's class-initialization
     * guarantees.
     */
    static final AppMetricaApiKeyProviderImpl_Factory INSTANCE = new AppMetricaApiKeyProviderImpl_Factory();
  }
}
