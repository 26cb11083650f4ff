/*
 * Dagger factory for DataSyncRetrofitProvider: get delegates to newInstance, which builds a new
 * provider on every call, while getInstance returns one shared factory.
 */
package ru.yandex.rasp.api.datasync;

import dagger.internal.Factory;

public final class DataSyncRetrofitProvider_Factory implements Factory<DataSyncRetrofitProvider> {
  @Override
  public DataSyncRetrofitProvider get() {
    return newInstance();
  }

  public static DataSyncRetrofitProvider_Factory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static DataSyncRetrofitProvider newInstance() {
    return new DataSyncRetrofitProvider();
  }

  /**
   * Holder class delays creating the shared factory until getInstance first reads it, relying on
   * JVM class initialization running once.
   */
  private static final class InstanceHolder {
    static final DataSyncRetrofitProvider_Factory INSTANCE = new DataSyncRetrofitProvider_Factory();
  }
}
