/*
 * Supplies DataSyncRemoteRepository instances to Dagger by combining auth data, the sync API
 * service and a DataSyncMapper. DataSyncMapper_Factory can serve as the mapper provider. The three
 * providers are held and resolved only when get() runs.
 */
package ru.yandex.rasp.datasync;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.api.datasync.DataSyncApiService;
import ru.yandex.rasp.util.am.IAuthData;

public final class DataSyncRemoteRepository_Factory implements Factory<DataSyncRemoteRepository> {
  private final Provider<IAuthData> authDataProvider;

  private final Provider<DataSyncApiService> apiServiceProvider;

  private final Provider<DataSyncMapper> mapperProvider;

  public DataSyncRemoteRepository_Factory(Provider<IAuthData> authDataProvider,
      Provider<DataSyncApiService> apiServiceProvider,
      Provider<DataSyncMapper> mapperProvider) {
    this.authDataProvider = authDataProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public DataSyncRemoteRepository get() {
    // Resolves auth data, the API service and the mapper, in that order, on every call and wraps
    // them in a new repository. No result is cached here, so any sharing comes from the providers.
    return new DataSyncRemoteRepository(authDataProvider.get(), apiServiceProvider.get(), mapperProvider.get());
  }

  public static DataSyncRemoteRepository_Factory create(Provider<IAuthData> authDataProvider, Provider<DataSyncApiService> apiServiceProvider, Provider<DataSyncMapper> mapperProvider) {
    // Same as the constructor; the three provider types differ, so a wrong argument order fails to
    // compile rather than miswiring.
    return new DataSyncRemoteRepository_Factory(authDataProvider, apiServiceProvider, mapperProvider);
  }

  /**
   * Proxies {@link DataSyncRemoteRepository#DataSyncRemoteRepository(IAuthData, DataSyncApiService, DataSyncMapper)}.
   */
  public static DataSyncRemoteRepository newDataSyncRemoteRepository(IAuthData authData, DataSyncApiService apiService, DataSyncMapper mapper) {
    // Direct construction for callers that already hold all three dependencies.
    return new DataSyncRemoteRepository(authData, apiService, mapper);
  }
}
