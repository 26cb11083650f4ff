/*
 * Supplies an OkHttpClient to Dagger. get() resolves Properties and passes them to
 * NetworkModule.provideOkHttpClient through the static proxy, with a null result rejected.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Properties are fetched on each get(). This class keeps no cached client, so every get() calls
   * the module method again.
   */
  private final Provider<Properties> propertiesProvider;

  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module,
      Provider<Properties> propertiesProvider) {
    this.module = module;
    this.propertiesProvider = propertiesProvider;
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module,
      Provider<Properties> propertiesProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, propertiesProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(NetworkModule instance,
      Properties properties) {
    // A null OkHttpClient from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(properties));
  }

  @Override
  public OkHttpClient get() {
    return proxyProvideOkHttpClient(module, propertiesProvider.get());
  }
}
