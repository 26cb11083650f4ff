/*
 * Dagger factory that supplies a DefaultSellingHostProvider by calling the module's
 * sellingHostProvider on each get, so each call yields a new instance.
 */
package ru.yandex.rasp.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.yandex.rasp.network.DefaultSellingHostProvider;

public final class ApiModule_AeroexpressHostProviderFactory implements Factory<DefaultSellingHostProvider> {
  private final ApiModule module;

  public ApiModule_AeroexpressHostProviderFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public DefaultSellingHostProvider get() {
    return proxyAeroexpressHostProvider(module);
  }

  public static ApiModule_AeroexpressHostProviderFactory create(ApiModule module) {
    return new ApiModule_AeroexpressHostProviderFactory(module);
  }

  /**
   * Static form that works without a factory instance; the module's result passes a not-null check
   * before it is returned.
   */
  public static DefaultSellingHostProvider proxyAeroexpressHostProvider(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.sellingHostProvider());
  }
}
