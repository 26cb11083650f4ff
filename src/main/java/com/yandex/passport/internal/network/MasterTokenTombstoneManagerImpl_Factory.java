/*
 * Dagger factory for MasterTokenTombstoneManagerImpl, which needs a DataStoreManager, an
 * ApplicationDetailsProvider and a TombstoneReporter, each held behind a Provider.
 */
package com.yandex.passport.internal.network;

import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.internal.report.reporters.TombstoneReporter;
import com.yandex.passport.internal.storage.datastore.DataStoreManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MasterTokenTombstoneManagerImpl_Factory implements Factory<MasterTokenTombstoneManagerImpl> {
  private final Provider<DataStoreManager> managerProvider;

  /**
   * Despite its name, this field holds a Provider of ApplicationDetailsProvider, not the details
   * provider itself; get() unwraps it.
   */
  private final Provider<ApplicationDetailsProvider> applicationDetailsProvider;

  private final Provider<TombstoneReporter> tombstoneReporterProvider;

  public MasterTokenTombstoneManagerImpl_Factory(Provider<DataStoreManager> managerProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProvider,
      Provider<TombstoneReporter> tombstoneReporterProvider) {
    this.managerProvider = managerProvider;
    this.applicationDetailsProvider = applicationDetailsProvider;
    this.tombstoneReporterProvider = tombstoneReporterProvider;
  }

  @Override
  public MasterTokenTombstoneManagerImpl get() {
    // Each call resolves the three providers in field order and constructs a new manager; no
    // instance is kept here.
    return newInstance(managerProvider.get(), applicationDetailsProvider.get(), tombstoneReporterProvider.get());
  }

  /**
   * Static way to build the factory, taking the same three providers in the same order as the
   * constructor.
   */
  public static MasterTokenTombstoneManagerImpl_Factory create(
      Provider<DataStoreManager> managerProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProvider,
      Provider<TombstoneReporter> tombstoneReporterProvider) {
    return new MasterTokenTombstoneManagerImpl_Factory(managerProvider, applicationDetailsProvider, tombstoneReporterProvider);
  }

  /**
   * Same construction as get(), but from dependencies that are already resolved.
   */
  public static MasterTokenTombstoneManagerImpl newInstance(DataStoreManager manager,
      ApplicationDetailsProvider applicationDetailsProvider,
      TombstoneReporter tombstoneReporter) {
    return new MasterTokenTombstoneManagerImpl(manager, applicationDetailsProvider, tombstoneReporter);
  }
}
