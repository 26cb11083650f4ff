/*
 * Supplies TransportBannerReloaderImpl objects that need no dependencies: create always returns
 * one shared factory instance, while get builds a new reloader on each call.
 */
package com.yandex.fintechsdk.data.transport.banner.impl.internal;

import dagger.internal.Factory;

public final class TransportBannerReloaderImpl_Factory implements Factory<TransportBannerReloaderImpl> {
  @Override
  public TransportBannerReloaderImpl get() {
    return newInstance();
  }

  public static TransportBannerReloaderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TransportBannerReloaderImpl newInstance() {
    return new TransportBannerReloaderImpl();
  }

  /**
   * Holder class, so INSTANCE is created the first time create reads it.
   */
  private abstract static class InstanceHolder {
    static final TransportBannerReloaderImpl_Factory INSTANCE = new TransportBannerReloaderImpl_Factory();
  }
}
