/*
 * Creates RumConfigurationProviderImpl objects without inputs; create() returns a single lazily
 * built factory, and every get() constructs a separate object.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.analytics.rum;

import dagger.internal.Factory;

public final class RumConfigurationProviderImpl_Factory implements Factory<RumConfigurationProviderImpl> {
  @Override
  public RumConfigurationProviderImpl get() {
    return newInstance();
  }

  public static RumConfigurationProviderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RumConfigurationProviderImpl newInstance() {
    // No caching: two get() calls yield two distinct objects.
    return new RumConfigurationProviderImpl();
  }

  private abstract static class InstanceHolder {
    static final RumConfigurationProviderImpl_Factory INSTANCE = new RumConfigurationProviderImpl_Factory();
  }
}
