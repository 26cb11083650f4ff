/*
 * Supplies DefaultNetworkRetryHandlerImpl objects, which need no dependencies, so one shared
 * factory is reused while get still builds a new handler on every call.
 */
package com.yandex.fintechsdk.core.network.impl.internal.retry;

import dagger.internal.Factory;

public final class DefaultNetworkRetryHandlerImpl_Factory implements Factory<DefaultNetworkRetryHandlerImpl> {
  private abstract static class InstanceHolder {
    /**
     * Created lazily, when create first touches the holder class.
     */
    static final DefaultNetworkRetryHandlerImpl_Factory INSTANCE = new DefaultNetworkRetryHandlerImpl_Factory();
  }

  @Override
  public DefaultNetworkRetryHandlerImpl get() {
    return newInstance();
  }

  public static DefaultNetworkRetryHandlerImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultNetworkRetryHandlerImpl newInstance() {
    return new DefaultNetworkRetryHandlerImpl();
  }
}
