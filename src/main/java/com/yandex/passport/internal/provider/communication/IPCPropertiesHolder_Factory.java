/*
 * Supplies IPCPropertiesHolder objects, which need no dependencies. Every get call builds a new
 * holder, while create always hands back one shared factory kept in the nested InstanceHolder
 * class.
 */
package com.yandex.passport.internal.provider.communication;

import dagger.internal.Factory;

public final class IPCPropertiesHolder_Factory implements Factory<IPCPropertiesHolder> {
  @Override
  public IPCPropertiesHolder get() {
    return newInstance();
  }

  public static IPCPropertiesHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IPCPropertiesHolder newInstance() {
    return new IPCPropertiesHolder();
  }

  private abstract static class InstanceHolder {
    private static final IPCPropertiesHolder_Factory INSTANCE = new IPCPropertiesHolder_Factory();
  }
}
