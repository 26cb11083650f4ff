/*
 * Builds TrainsWebResourceRepository objects from a NetworkClient supplied by a provider.
 */
package ru.yandex.rasp.feature.verticals.trains.searchresult.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.core.network.api.NetworkClient;

public final class TrainsWebResourceRepository_Factory implements Factory<TrainsWebResourceRepository> {
  private final Provider<NetworkClient> clientProvider;

  public TrainsWebResourceRepository_Factory(Provider<NetworkClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public TrainsWebResourceRepository get() {
    // The client is resolved on each get, and each call yields a new repository.
    return newInstance(clientProvider.get());
  }

  public static TrainsWebResourceRepository_Factory create(Provider<NetworkClient> clientProvider) {
    return new TrainsWebResourceRepository_Factory(clientProvider);
  }

  /**
   * Static path for callers that already have a client, bypassing the provider entirely.
   */
  public static TrainsWebResourceRepository newInstance(NetworkClient client) {
    return new TrainsWebResourceRepository(client);
  }
}
