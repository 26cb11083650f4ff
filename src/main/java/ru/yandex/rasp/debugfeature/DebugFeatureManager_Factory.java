/*
 * Builds a DebugFeatureManager from a DebugFeatureLocalRepository taken from the stored provider
 * at each get. create wraps a provider, and newInstance calls the constructor directly with a
 * ready repository.
 */
package ru.yandex.rasp.debugfeature;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for
 * {@link ru.yandex.rasp.debugfeature.DebugFeatureManager} instances.
 */
public final class DebugFeatureManager_Factory implements Factory<DebugFeatureManager> {
  private final Provider<DebugFeatureLocalRepository> repositoryProvider;

  public DebugFeatureManager_Factory(Provider<DebugFeatureLocalRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DebugFeatureManager get() {
    // Every get builds a new manager; no instance is kept here.
    return newInstance(repositoryProvider.get());
  }

  public static DebugFeatureManager_Factory create(
      Provider<DebugFeatureLocalRepository> repositoryProvider) {
    return new DebugFeatureManager_Factory(repositoryProvider);
  }

  /** Proxies {@link DebugFeatureManager#DebugFeatureManager(DebugFeatureLocalRepository)} . */
  public static DebugFeatureManager newInstance(DebugFeatureLocalRepository repository) {
    return new DebugFeatureManager(repository);
  }
}
