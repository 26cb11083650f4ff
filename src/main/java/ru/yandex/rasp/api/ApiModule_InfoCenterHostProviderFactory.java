/*
 * Exposes ApiModule's infoCenterHostProvider() to Dagger as the DefaultInfoCenterHostProvider
 * binding; get() forwards the stored module to the static provideInfoCenterHostProvider.
 */
package ru.yandex.rasp.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.yandex.rasp.network.DefaultInfoCenterHostProvider;

public final class ApiModule_InfoCenterHostProviderFactory implements Factory<DefaultInfoCenterHostProvider> {
  private final ApiModule module;

  public ApiModule_InfoCenterHostProviderFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public DefaultInfoCenterHostProvider get() {
    return provideInfoCenterHostProvider(module);
  }

  public static ApiModule_InfoCenterHostProviderFactory create(ApiModule module) {
    return new ApiModule_InfoCenterHostProviderFactory(module);
  }

  public static DefaultInfoCenterHostProvider provideInfoCenterHostProvider(ApiModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a missing host provider fails at injection time instead of at first use.
    return Preconditions.checkNotNullFromProvides(instance.infoCenterHostProvider());
  }
}
