/*
 * Dagger factory that supplies a new DefaultSupHostProvider from the module on each get, rejecting
 * a null return.
 */
package ru.yandex.rasp.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.yandex.rasp.network.DefaultSupHostProvider;

public final class ApiModule_SupHostProviderFactory implements Factory<DefaultSupHostProvider> {
  private final ApiModule module;

  public ApiModule_SupHostProviderFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public DefaultSupHostProvider get() {
    return proxySupHostProvider(module);
  }

  public static ApiModule_SupHostProviderFactory create(ApiModule module) {
    return new ApiModule_SupHostProviderFactory(module);
  }

  /**
   * Static form usable without a factory instance; the same not-null check applies.
   */
  public static DefaultSupHostProvider proxySupHostProvider(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.supHostProvider());
  }
}
