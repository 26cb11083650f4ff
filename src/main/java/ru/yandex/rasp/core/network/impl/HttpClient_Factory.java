/*
 * Builds HttpClient from an OkHttpClient and a NetworkConfig, both taken from providers on each
 * get call. Its OkHttpClient input has the type produced by
 * CoreNetworkModule_ProvideOkHttpClientFactory, and its HttpClient output is the input of
 * OkHttpNetworkClient_Factory, so it sits between those two steps.
 */
package ru.yandex.rasp.core.network.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class HttpClient_Factory implements Factory<HttpClient> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<NetworkConfig> configProvider;

  public HttpClient_Factory(Provider<OkHttpClient> clientProvider,
      Provider<NetworkConfig> configProvider) {
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
  }

  @Override
  public HttpClient get() {
    // The client is resolved before the config, in the same order as the HttpClient constructor's
    // parameters.
    return newInstance(clientProvider.get(), configProvider.get());
  }

  public static HttpClient_Factory create(Provider<OkHttpClient> clientProvider,
      Provider<NetworkConfig> configProvider) {
    return new HttpClient_Factory(clientProvider, configProvider);
  }

  public static HttpClient newInstance(OkHttpClient client, NetworkConfig config) {
    return new HttpClient(client, config);
  }
}
