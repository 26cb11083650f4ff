/*
 * Supplies DriveAppInteractor by calling InteractorModule.createDriveAppInteractor with six
 * dependencies: a DriveAppRemoteRepository, the LocationManager, ZoneManager, DriveAppUtils,
 * StationInteractor and the concrete DebugFeatureManagerImpl. The module instance and providers
 * are captured at construction, and each get() resolves them and routes the values through the
 * static proxy, which refuses a null result.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl;
import ru.yandex.rasp.util.DriveAppUtils;
import ru.yandex.rasp.util.ZoneManager;

public final class InteractorModule_ProvideDriveAppInteractorFactory implements Factory<DriveAppInteractor> {
  private final InteractorModule module;

  /**
   * DriveAppRemoteRepository is in this same package, so it needs no import.
   */
  private final Provider<DriveAppRemoteRepository> repositoryProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<ZoneManager> zoneManagerProvider;

  private final Provider<DriveAppUtils> driveAppUtilsProvider;

  private final Provider<StationInteractor> stationInteractorProvider;

  /**
   * Typed as the concrete DebugFeatureManagerImpl, so the graph must bind that class itself, not
   * only an interface it may implement.
   */
  private final Provider<DebugFeatureManagerImpl> debugFeatureManagerProvider;

  public InteractorModule_ProvideDriveAppInteractorFactory(InteractorModule module,
      Provider<DriveAppRemoteRepository> repositoryProvider,
      Provider<LocationManager> locationManagerProvider, Provider<ZoneManager> zoneManagerProvider,
      Provider<DriveAppUtils> driveAppUtilsProvider,
      Provider<StationInteractor> stationInteractorProvider,
      Provider<DebugFeatureManagerImpl> debugFeatureManagerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.zoneManagerProvider = zoneManagerProvider;
    this.driveAppUtilsProvider = driveAppUtilsProvider;
    this.stationInteractorProvider = stationInteractorProvider;
    this.debugFeatureManagerProvider = debugFeatureManagerProvider;
  }

  @Override
  public DriveAppInteractor get() {
    // All six providers are resolved on each call, left to right; if one of them throws, the
    // module method is never reached.
    return proxyProvideDriveAppInteractor(module, repositoryProvider.get(), locationManagerProvider.get(), zoneManagerProvider.get(), driveAppUtilsProvider.get(), stationInteractorProvider.get(), debugFeatureManagerProvider.get());
  }

  public static InteractorModule_ProvideDriveAppInteractorFactory create(InteractorModule module,
      Provider<DriveAppRemoteRepository> repositoryProvider,
      Provider<LocationManager> locationManagerProvider, Provider<ZoneManager> zoneManagerProvider,
      Provider<DriveAppUtils> driveAppUtilsProvider,
      Provider<StationInteractor> stationInteractorProvider,
      Provider<DebugFeatureManagerImpl> debugFeatureManagerProvider) {
    return new InteractorModule_ProvideDriveAppInteractorFactory(module, repositoryProvider, locationManagerProvider, zoneManagerProvider, driveAppUtilsProvider, stationInteractorProvider, debugFeatureManagerProvider);
  }

  /**
   * Argument order mirrors createDriveAppInteractor; static so component code holding resolved
   * values can skip the factory object.
   */
  public static DriveAppInteractor proxyProvideDriveAppInteractor(InteractorModule instance,
      DriveAppRemoteRepository repository, LocationManager locationManager,
      ZoneManager zoneManager, DriveAppUtils driveAppUtils,
      StationInteractor stationInteractor, DebugFeatureManagerImpl debugFeatureManager) {
    // A null from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.createDriveAppInteractor(repository, locationManager, zoneManager, driveAppUtils, stationInteractor, debugFeatureManager));
  }
}
