/*
 * Dagger factory that makes a RaspDebugMenuViewModelFactory from seven dependencies. The
 * constructor or create() keeps the providers. Each get() calls every provider once, left to right
 * in field order, and hands the resolved objects to newInstance, which is a plain constructor
 * call. The dependencies are fixed when get() runs, and the factory built from them does not see
 * later changes to the bindings.
 */
package ru.yandex.rasp.ui.main.settings.debug;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.datasync.DataSyncInteractor;
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl;
import ru.yandex.rasp.network.DefaultS3ApiHostProvider;
import ru.yandex.rasp.network.DefaultSellingHostProvider;
import ru.yandex.rasp.network.DefaultSupHostProvider;
import ru.yandex.rasp.network.ExportHostProvider;
import ru.yandex.rasp.network.SuburbanAppHostProvider;

/**
 * Builds a new RaspDebugMenuViewModelFactory on each get() from the current values of its providers.
 */
public final class RaspDebugMenuViewModelFactory_Factory implements Factory<RaspDebugMenuViewModelFactory> {
  /**
   * The field order is the argument order used in get(), newInstance and the
   * RaspDebugMenuViewModelFactory constructor, so reordering one means reordering all of them.
   */
  private final Provider<ExportHostProvider> exportHostProviderProvider;
  private final Provider<DefaultS3ApiHostProvider> s3ApiHostProviderProvider;
  private final Provider<DefaultSellingHostProvider> sellingHostProviderProvider;
  private final Provider<DefaultSupHostProvider> supHostProviderProvider;
  private final Provider<SuburbanAppHostProvider> suburbanAppHostProviderProvider;
  private final Provider<DebugFeatureManagerImpl> debugFeatureManagerProvider;
  private final Provider<DataSyncInteractor> dataSyncInteractorProvider;

  /**
   * The constructor only stores the providers. Nothing is resolved until get() is called.
   */
  public RaspDebugMenuViewModelFactory_Factory(Provider<ExportHostProvider> exportHostProviderProvider, Provider<DefaultS3ApiHostProvider> s3ApiHostProviderProvider, Provider<DefaultSellingHostProvider> sellingHostProviderProvider, Provider<DefaultSupHostProvider> supHostProviderProvider, Provider<SuburbanAppHostProvider> suburbanAppHostProviderProvider, Provider<DebugFeatureManagerImpl> debugFeatureManagerProvider, Provider<DataSyncInteractor> dataSyncInteractorProvider) {
    this.exportHostProviderProvider = exportHostProviderProvider;
    this.s3ApiHostProviderProvider = s3ApiHostProviderProvider;
    this.sellingHostProviderProvider = sellingHostProviderProvider;
    this.supHostProviderProvider = supHostProviderProvider;
    this.suburbanAppHostProviderProvider = suburbanAppHostProviderProvider;
    this.debugFeatureManagerProvider = debugFeatureManagerProvider;
    this.dataSyncInteractorProvider = dataSyncInteractorProvider;
  }

  /**
   * get() calls the providers from left to right. If one throws, the later ones are not called and
   * no factory is returned. Whether a call yields a shared or a new object depends on how that
   * provider was bound, not on this class.
   */
  @Override
  public RaspDebugMenuViewModelFactory get() {
    return newInstance(exportHostProviderProvider.get(), s3ApiHostProviderProvider.get(), sellingHostProviderProvider.get(), supHostProviderProvider.get(), suburbanAppHostProviderProvider.get(), debugFeatureManagerProvider.get(), dataSyncInteractorProvider.get());
  }

  /**
   * create() does the same as the constructor. Each call returns a separate factory instance over
   * the same seven providers.
   */
  public static RaspDebugMenuViewModelFactory_Factory create(Provider<ExportHostProvider> exportHostProviderProvider, Provider<DefaultS3ApiHostProvider> s3ApiHostProviderProvider, Provider<DefaultSellingHostProvider> sellingHostProviderProvider, Provider<DefaultSupHostProvider> supHostProviderProvider, Provider<SuburbanAppHostProvider> suburbanAppHostProviderProvider, Provider<DebugFeatureManagerImpl> debugFeatureManagerProvider, Provider<DataSyncInteractor> dataSyncInteractorProvider) {
    return new RaspDebugMenuViewModelFactory_Factory(exportHostProviderProvider, s3ApiHostProviderProvider, sellingHostProviderProvider, supHostProviderProvider, suburbanAppHostProviderProvider, debugFeatureManagerProvider, dataSyncInteractorProvider);
  }

  /**
   * newInstance() takes values that are already resolved and forwards them in the same order to
   * the constructor, so callers outside the graph can build the factory from instances of their
   * own.
   */
  public static RaspDebugMenuViewModelFactory newInstance(ExportHostProvider exportHostProvider, DefaultS3ApiHostProvider s3ApiHostProvider, DefaultSellingHostProvider sellingHostProvider, DefaultSupHostProvider supHostProvider, SuburbanAppHostProvider suburbanAppHostProvider, DebugFeatureManagerImpl debugFeatureManager, DataSyncInteractor dataSyncInteractor) {
    return new RaspDebugMenuViewModelFactory(exportHostProvider, s3ApiHostProvider, sellingHostProvider, supHostProvider, suburbanAppHostProvider, debugFeatureManager, dataSyncInteractor);
  }
}
