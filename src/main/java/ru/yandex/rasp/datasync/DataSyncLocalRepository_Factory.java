/*
 * Supplies DataSyncLocalRepository instances to Dagger, each built from the Context the stored
 * provider returns at get() time.
 */
package ru.yandex.rasp.datasync;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DataSyncLocalRepository_Factory implements Factory<DataSyncLocalRepository> {
  private final Provider<Context> contextProvider;

  public DataSyncLocalRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataSyncLocalRepository get() {
    // No caching: every call reads the context provider again and creates a new repository.
    return new DataSyncLocalRepository(contextProvider.get());
  }

  public static DataSyncLocalRepository_Factory create(Provider<Context> contextProvider) {
    return new DataSyncLocalRepository_Factory(contextProvider);
  }

  /**
   * Proxies {@link DataSyncLocalRepository#DataSyncLocalRepository(Context)}.
   */
  public static DataSyncLocalRepository newDataSyncLocalRepository(Context context) {
    // Builds the repository straight from the given context, without the provider.
    return new DataSyncLocalRepository(context);
  }
}
