/*
 * Dagger factory for SellingService. Each get resolves a RetrofitFactory from the held provider
 * and asks the module for the service, which the module takes from that RetrofitFactory.
 */
package ru.yandex.rasp.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.api.selling.SellingService;
import ru.yandex.rasp.network.RetrofitFactory;

public final class ApiModule_ProvideSellingServiceFactory implements Factory<SellingService> {
  private final ApiModule module;

  private final Provider<RetrofitFactory> provider;

  public ApiModule_ProvideSellingServiceFactory(ApiModule module,
      Provider<RetrofitFactory> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SellingService get() {
    // The RetrofitFactory is resolved on every get, not stored, so each call goes through its
    // provider again.
    return proxySellingService(module, provider.get());
  }

  public static ApiModule_ProvideSellingServiceFactory create(ApiModule module,
      Provider<RetrofitFactory> provider) {
    return new ApiModule_ProvideSellingServiceFactory(module, provider);
  }

  public static SellingService proxySellingService(ApiModule instance, RetrofitFactory retrofitFactory) {
    // A null service from the module is rejected by the not-null check.
    return Preconditions.checkNotNullFromProvides(instance.sellingService(retrofitFactory));
  }
}
