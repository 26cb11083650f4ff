/*
 * Supplies ConfigRepositoryImpl instances that combine a network data source with an in-memory
 * data source. create() is the only way to obtain the factory, since the constructor is private.
 * get() resolves the network provider first, then the memory provider. It passes both to
 * newInstance, which calls the repository constructor with the network source first.
 */
package com.yandex.fintechsdk.data.config.impl.internal;

import com.yandex.fintechsdk.data.config.impl.internal.datasources.memory.ConfigMemoryDataSourceImpl;
import com.yandex.fintechsdk.data.config.impl.internal.datasources.network.ConfigNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigRepositoryImpl_Factory implements Factory<ConfigRepositoryImpl> {
  private final Provider<ConfigNetworkDataSource> networkSourceProvider;

  private final Provider<ConfigMemoryDataSourceImpl> memorySourceProvider;

  private ConfigRepositoryImpl_Factory(Provider<ConfigNetworkDataSource> networkSourceProvider,
      Provider<ConfigMemoryDataSourceImpl> memorySourceProvider) {
    this.networkSourceProvider = networkSourceProvider;
    this.memorySourceProvider = memorySourceProvider;
  }

  @Override
  public ConfigRepositoryImpl get() {
    // Both providers are resolved again on each call. Whether repositories share one memory source
    // depends on how that provider is scoped, not on this class.
    return newInstance(networkSourceProvider.get(), memorySourceProvider.get());
  }

  public static ConfigRepositoryImpl_Factory create(
      Provider<ConfigNetworkDataSource> networkSourceProvider,
      Provider<ConfigMemoryDataSourceImpl> memorySourceProvider) {
    return new ConfigRepositoryImpl_Factory(networkSourceProvider, memorySourceProvider);
  }

  /**
   * The parameter order here must match the repository constructor's order, network before memory.
   */
  public static ConfigRepositoryImpl newInstance(ConfigNetworkDataSource networkSource,
      ConfigMemoryDataSourceImpl memorySource) {
    return new ConfigRepositoryImpl(networkSource, memorySource);
  }
}
