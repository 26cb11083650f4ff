/*
 * Builds DebugFeatureManagerImpl objects for dependency injection by taking a
 * DebugFeatureLocalRepository from the held provider and passing it to the constructor.
 */
package ru.yandex.rasp.debugfeature;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DebugFeatureManagerImpl_Factory implements Factory<DebugFeatureManagerImpl> {
    private final Provider<DebugFeatureLocalRepository> repositoryProvider;

    public DebugFeatureManagerImpl_Factory(Provider<DebugFeatureLocalRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public DebugFeatureManagerImpl get() {
        // The repository is fetched anew on each get call; newInstance bypasses the provider for
        // callers that already hold a repository.
        return newInstance(this.repositoryProvider.get());
    }

    public static DebugFeatureManagerImpl_Factory create(Provider<DebugFeatureLocalRepository> repositoryProvider) {
        return new DebugFeatureManagerImpl_Factory(repositoryProvider);
    }

    public static DebugFeatureManagerImpl newInstance(DebugFeatureLocalRepository repository) {
        return new DebugFeatureManagerImpl(repository);
    }
}
