/*
 * Supplies TripsRemoteRepository instances to dependency injection. get() asks both providers for
 * values on every call and hands them to newInstance, which only calls the constructor, so each
 * call yields a new repository. create wraps the two providers in a factory, and newInstance can
 * also be used directly with ready values.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.api.RaspApiService;
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl;

public final class TripsRemoteRepository_Factory implements Factory<TripsRemoteRepository> {
  private final Provider<RaspApiService> apiServiceProvider;

  private final Provider<DebugFeatureManagerImpl> debugFeatureManagerProvider;

  public TripsRemoteRepository_Factory(
      Provider<RaspApiService> apiServiceProvider,
      Provider<DebugFeatureManagerImpl> debugFeatureManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.debugFeatureManagerProvider = debugFeatureManagerProvider;
  }

  @Override
  public TripsRemoteRepository get() {
    return newInstance(apiServiceProvider.get(), debugFeatureManagerProvider.get());
  }

  public static TripsRemoteRepository_Factory create(
      Provider<RaspApiService> apiServiceProvider,
      Provider<DebugFeatureManagerImpl> debugFeatureManagerProvider) {
    return new TripsRemoteRepository_Factory(apiServiceProvider, debugFeatureManagerProvider);
  }

  public static TripsRemoteRepository newInstance(
      RaspApiService apiService, DebugFeatureManagerImpl debugFeatureManager) {
    return new TripsRemoteRepository(apiService, debugFeatureManager);
  }
}
