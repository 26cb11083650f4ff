/*
 * Wraps an HttpClient, obtained from its provider on each get call, in a new OkHttpNetworkClient.
 * In this document's chain it comes last: OkHttpClient, then HttpClient, then this client.
 */
package ru.yandex.rasp.core.network.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OkHttpNetworkClient_Factory implements Factory<OkHttpNetworkClient> {
  private final Provider<HttpClient> clientProvider;

  public OkHttpNetworkClient_Factory(Provider<HttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public OkHttpNetworkClient get() {
    return newInstance(clientProvider.get());
  }

  public static OkHttpNetworkClient_Factory create(Provider<HttpClient> clientProvider) {
    return new OkHttpNetworkClient_Factory(clientProvider);
  }

  /**
   * Lets callers that already hold an HttpClient skip the provider.
   */
  public static OkHttpNetworkClient newInstance(HttpClient client) {
    return new OkHttpNetworkClient(client);
  }
}
