/*
 * Dagger factory for RaspApiService. Each get resolves a RetrofitFactory from the held provider
 * and passes it to the module's raspApiService, which returns the service that the RetrofitFactory
 * hands out.
 */
package ru.yandex.rasp.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.network.RetrofitFactory;

public final class ApiModule_RaspApiServiceFactory implements Factory<RaspApiService> {
  private final ApiModule module;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  public ApiModule_RaspApiServiceFactory(ApiModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider) {
    this.module = module;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  @Override
  public RaspApiService get() {
    // The RetrofitFactory is fetched on every get, so the factory itself keeps no RetrofitFactory
    // or service.
    return proxyRaspApiService(module, retrofitFactoryProvider.get());
  }

  public static ApiModule_RaspApiServiceFactory create(ApiModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider) {
    return new ApiModule_RaspApiServiceFactory(module, retrofitFactoryProvider);
  }

  public static RaspApiService proxyRaspApiService(ApiModule instance,
      RetrofitFactory retrofitFactory) {
    // A null service from the module is rejected by the not-null check rather than returned.
    return Preconditions.checkNotNullFromProvides(instance.raspApiService(retrofitFactory));
  }
}
