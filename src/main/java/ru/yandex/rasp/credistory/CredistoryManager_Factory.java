/*
 * Dagger Factory for CredistoryManager. get() fetches a DebugFeatureLocalRepository from the held
 * provider and passes it to newInstance, which calls the constructor, so every get() yields a new
 * manager.
 */
package ru.yandex.rasp.credistory;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.debugfeature.DebugFeatureLocalRepository;

public final class CredistoryManager_Factory implements Factory<CredistoryManager> {
  private final Provider<DebugFeatureLocalRepository> repositoryProvider;

  public CredistoryManager_Factory(Provider<DebugFeatureLocalRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static CredistoryManager_Factory create(
      Provider<DebugFeatureLocalRepository> repositoryProvider) {
    return new CredistoryManager_Factory(repositoryProvider);
  }

  /**
   * Static entry point that skips the provider, for callers that already hold a repository.
   */
  public static CredistoryManager newInstance(DebugFeatureLocalRepository repository) {
    return new CredistoryManager(repository);
  }

  @Override
  public CredistoryManager get() {
    return newInstance(repositoryProvider.get());
  }
}
