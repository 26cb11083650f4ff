/*
 * Builds DeviceInfoProviderImpl from a single Context provider, resolving the Context again on
 * each get() call and constructing a new DeviceInfoProviderImpl every time.
 */
package com.yandex.passport.internal.common;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoProviderImpl_Factory implements Factory<DeviceInfoProviderImpl> {
  private final Provider<Context> contextProvider;

  public DeviceInfoProviderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceInfoProviderImpl get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike TldResolver_Factory, which hands out one shared
   * instance.
   */
  public static DeviceInfoProviderImpl_Factory create(Provider<Context> contextProvider) {
    return new DeviceInfoProviderImpl_Factory(contextProvider);
  }

  public static DeviceInfoProviderImpl newInstance(Context context) {
    return new DeviceInfoProviderImpl(context);
  }
}
