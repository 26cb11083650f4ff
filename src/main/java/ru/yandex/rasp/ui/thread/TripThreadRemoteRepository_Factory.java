/*
 * Dagger factory for TripThreadRemoteRepository. get() asks the RaspApiService provider for a
 * service on each call and builds a new repository with it, while create and newInstance are
 * static entry points for building the factory or the repository directly.
 */
package ru.yandex.rasp.ui.thread;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.api.RaspApiService;

public final class TripThreadRemoteRepository_Factory implements Factory<TripThreadRemoteRepository> {
  private final Provider<RaspApiService> serviceProvider;

  public TripThreadRemoteRepository_Factory(Provider<RaspApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public TripThreadRemoteRepository get() {
    return newInstance(serviceProvider.get());
  }

  public static TripThreadRemoteRepository_Factory create(
      Provider<RaspApiService> serviceProvider) {
    return new TripThreadRemoteRepository_Factory(serviceProvider);
  }

  public static TripThreadRemoteRepository newInstance(RaspApiService service) {
    return new TripThreadRemoteRepository(service);
  }
}
