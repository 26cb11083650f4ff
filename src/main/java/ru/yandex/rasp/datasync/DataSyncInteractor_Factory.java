/*
 * Builds DataSyncInteractor objects for Dagger from six providers: the remote and local sync
 * repositories, the favorites interactor, the disk interactor, the merge helper and the passport
 * interactor. The constructor only stores the providers, and nothing is resolved until get() runs.
 * create() wraps providers into a factory, while newDataSyncInteractor() skips providers and takes
 * ready-made dependencies.
 */
package ru.yandex.rasp.datasync;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.interactors.FavoritesInteractor;
import ru.yandex.rasp.util.am.PassportInteractor;

public final class DataSyncInteractor_Factory implements Factory<DataSyncInteractor> {
  private final Provider<DataSyncRemoteRepository> remoteRepositoryProvider;

  private final Provider<DataSyncLocalRepository> localRepositoryProvider;

  private final Provider<FavoritesInteractor> favoritesInteractorProvider;

  private final Provider<YDiskInteractor> yDiskInteractorProvider;

  private final Provider<DataSyncMergeData> mergeDataProvider;

  private final Provider<PassportInteractor> passportInteractorProvider;

  /**
   * Stores the providers without calling them, so building the factory never builds a dependency.
   * Null providers are not checked here and would only fail later inside get().
   */
  public DataSyncInteractor_Factory(Provider<DataSyncRemoteRepository> remoteRepositoryProvider,
      Provider<DataSyncLocalRepository> localRepositoryProvider,
      Provider<FavoritesInteractor> favoritesInteractorProvider,
      Provider<YDiskInteractor> yDiskInteractorProvider,
      Provider<DataSyncMergeData> mergeDataProvider,
      Provider<PassportInteractor> passportInteractorProvider) {
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.favoritesInteractorProvider = favoritesInteractorProvider;
    this.yDiskInteractorProvider = yDiskInteractorProvider;
    this.mergeDataProvider = mergeDataProvider;
    this.passportInteractorProvider = passportInteractorProvider;
  }

  @Override
  public DataSyncInteractor get() {
    // Each call resolves all six providers once, in constructor-parameter order, and returns a new
    // interactor. The factory keeps no instance, so two calls give two distinct objects; whether
    // their dependencies are shared depends on each provider's own scoping.
    return new DataSyncInteractor(remoteRepositoryProvider.get(), localRepositoryProvider.get(), favoritesInteractorProvider.get(), yDiskInteractorProvider.get(), mergeDataProvider.get(), passportInteractorProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same six providers in the same order.
   */
  public static DataSyncInteractor_Factory create(Provider<DataSyncRemoteRepository> remoteRepositoryProvider, Provider<DataSyncLocalRepository> localRepositoryProvider, Provider<FavoritesInteractor> favoritesInteractorProvider, Provider<YDiskInteractor> yDiskInteractorProvider, Provider<DataSyncMergeData> mergeDataProvider, Provider<PassportInteractor> passportInteractorProvider) {
    return new DataSyncInteractor_Factory(remoteRepositoryProvider, localRepositoryProvider, favoritesInteractorProvider, yDiskInteractorProvider, mergeDataProvider, passportInteractorProvider);
  }

  /**
   * Proxies {@link DataSyncInteractor#DataSyncInteractor(DataSyncRemoteRepository, DataSyncLocalRepository, FavoritesInteractor, YDiskInteractor, DataSyncMergeData, PassportInteractor)}.
   */
  public static DataSyncInteractor newDataSyncInteractor(DataSyncRemoteRepository remoteRepository, DataSyncLocalRepository localRepository, FavoritesInteractor favoritesInteractor, YDiskInteractor yDiskInteractor, DataSyncMergeData mergeData, PassportInteractor passportInteractor) {
    // Each call builds a new interactor from exactly the given objects, with no provider lookup.
    return new DataSyncInteractor(remoteRepository, localRepository, favoritesInteractor, yDiskInteractor, mergeData, passportInteractor);
  }
}
