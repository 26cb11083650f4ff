/*
 * Supplies YDiskInteractor instances to Dagger from a local and a remote disk repository.
 * YDiskLocalRepository_Factory can act as the local provider. DataSyncInteractor_Factory in turn
 * takes a YDiskInteractor provider, which links this interactor into the sync chain.
 */
package ru.yandex.rasp.datasync;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class YDiskInteractor_Factory implements Factory<YDiskInteractor> {
  private final Provider<YDiskLocalRepository> localRepositoryProvider;

  private final Provider<YDiskRemoteRepository> remoteRepositoryProvider;

  public YDiskInteractor_Factory(Provider<YDiskLocalRepository> localRepositoryProvider,
      Provider<YDiskRemoteRepository> remoteRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
  }

  @Override
  public YDiskInteractor get() {
    // Resolves the local repository before the remote one and returns a new interactor each time.
    return new YDiskInteractor(localRepositoryProvider.get(), remoteRepositoryProvider.get());
  }

  public static YDiskInteractor_Factory create(Provider<YDiskLocalRepository> localRepositoryProvider, Provider<YDiskRemoteRepository> remoteRepositoryProvider) {
    return new YDiskInteractor_Factory(localRepositoryProvider, remoteRepositoryProvider);
  }

  /**
   * Proxies {@link YDiskInteractor#YDiskInteractor(YDiskLocalRepository, YDiskRemoteRepository)}.
   */
  public static YDiskInteractor newYDiskInteractor(YDiskLocalRepository localRepository, YDiskRemoteRepository remoteRepository) {
    // Takes both repositories as ready objects; no provider is involved.
    return new YDiskInteractor(localRepository, remoteRepository);
  }
}
