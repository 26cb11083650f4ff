/*
 * Produces ConfigMemoryDataSourceImpl objects that take no dependencies, so the factory has no
 * state and one shared factory instance serves every caller.
 */
package com.yandex.fintechsdk.data.config.impl.internal.datasources.memory;

import dagger.internal.Factory;

public final class ConfigMemoryDataSourceImpl_Factory
    implements Factory<ConfigMemoryDataSourceImpl> {
  @Override
  public ConfigMemoryDataSourceImpl get() {
    return newInstance();
  }

  public static ConfigMemoryDataSourceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConfigMemoryDataSourceImpl newInstance() {
    return new ConfigMemoryDataSourceImpl();
  }

  private abstract static class InstanceHolder {
    /**
     * The JVM initializes this holder on the first create() call, so the shared factory is built
     * once without explicit locking.
     */
    static final ConfigMemoryDataSourceImpl_Factory INSTANCE = new ConfigMemoryDataSourceImpl_Factory();
  }
}
