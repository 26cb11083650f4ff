/*
 * Supplies MasterTokenTombstoneManagerImpl instances to a Dagger graph. get() takes a
 * DataStoreManager and then an ApplicationDetailsProvider from the stored providers and hands them
 * to newInstance. newInstance calls the constructor, so each get() returns a new manager.
 */
package com.yandex.passport.internal.network.backend;

import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.internal.storage.datastore.DataStoreManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MasterTokenTombstoneManagerImpl_Factory implements Factory<MasterTokenTombstoneManagerImpl> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<ApplicationDetailsProvider> detailsProvider;

  public MasterTokenTombstoneManagerImpl_Factory(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<ApplicationDetailsProvider> detailsProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.detailsProvider = detailsProvider;
  }

  /**
   * Works the same as the constructor: the providers are kept and not called until get().
   */
  public static MasterTokenTombstoneManagerImpl_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<ApplicationDetailsProvider> detailsProvider) {
    return new MasterTokenTombstoneManagerImpl_Factory(dataStoreManagerProvider, detailsProvider);
  }

  /**
   * Builds the manager from ready values without going through any provider.
   */
  public static MasterTokenTombstoneManagerImpl newInstance(DataStoreManager dataStoreManager,
      ApplicationDetailsProvider applicationDetailsProvider) {
    return new MasterTokenTombstoneManagerImpl(dataStoreManager, applicationDetailsProvider);
  }

  @Override
  public MasterTokenTombstoneManagerImpl get() {
    return newInstance(dataStoreManagerProvider.get(), detailsProvider.get());
  }
}
