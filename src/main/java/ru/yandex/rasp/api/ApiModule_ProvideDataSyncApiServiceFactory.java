/*
 * Dagger factory for DataSyncApiService. The constructor and create only store the module and the
 * provider, so no work happens until get. Each get takes a DataSyncRetrofitProvider from its
 * provider and hands it to the module, which builds Retrofit and creates the service interface
 * from it.
 */
package ru.yandex.rasp.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.api.datasync.DataSyncApiService;
import ru.yandex.rasp.api.datasync.DataSyncRetrofitProvider;

public final class ApiModule_ProvideDataSyncApiServiceFactory implements Factory<DataSyncApiService> {
  private final ApiModule module;

  private final Provider<DataSyncRetrofitProvider> provider;

  public ApiModule_ProvideDataSyncApiServiceFactory(ApiModule module, Provider<DataSyncRetrofitProvider> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public DataSyncApiService get() {
    return proxyDataSyncApiService(module, provider.get());
  }

  public static ApiModule_ProvideDataSyncApiServiceFactory create(ApiModule module,
      Provider<DataSyncRetrofitProvider> provider) {
    return new ApiModule_ProvideDataSyncApiServiceFactory(module, provider);
  }

  public static DataSyncApiService proxyDataSyncApiService(ApiModule instance,
      DataSyncRetrofitProvider provider) {
    // A null service from the module is rejected by the not-null check rather than returned.
    return Preconditions.checkNotNullFromProvides(instance.dataSyncApiService(provider));
  }
}
