/*
 * Creates a CustomBackendUrlProvider from a CustomBackendUrlConfigProvider and Android
 * SharedPreferences. The frontback, wallet and interceptor factories all take this type as an
 * input.
 */
package com.yandex.fintechsdk.core.network.impl.internal.host.custom;

import android.content.SharedPreferences;

import com.yandex.fintechsdk.core.network.impl.api.host.CustomBackendUrlConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CustomBackendUrlProvider_Factory implements Factory<CustomBackendUrlProvider> {
  private final Provider configProvider;

  /**
   * Must yield the SharedPreferences the provider is built on; which preferences file that is gets
   * decided by the binding, not here.
   */
  private final Provider preferencesProvider;

  private CustomBackendUrlProvider_Factory(Provider configProvider,
      Provider preferencesProvider) {
    this.configProvider = configProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static CustomBackendUrlProvider_Factory create(Provider configProvider,
      Provider preferencesProvider) {
    return new CustomBackendUrlProvider_Factory(configProvider, preferencesProvider);
  }

  public static CustomBackendUrlProvider newInstance(CustomBackendUrlConfigProvider configProvider,
      SharedPreferences preferences) {
    return new CustomBackendUrlProvider(configProvider, preferences);
  }

  @Override
  public CustomBackendUrlProvider get() {
    // Both providers are resolved on each call, and a new CustomBackendUrlProvider is built each
    // time.
    return newInstance((CustomBackendUrlConfigProvider)configProvider.get(), (SharedPreferences)preferencesProvider.get());
  }
}
