/*
 * Supplies a ZoneManager by collecting five dependencies from their providers: a PreferencesBus, a
 * LocationManager, and the zone, recent search and station DAOs. It passes them to
 * AndroidApplicationModule.provideZoneManager. The constructor and create only store the
 * providers, so none of the five is resolved until get() runs. get() then resolves all of them in
 * declaration order and delegates to the static provideZoneManager, which rejects a null result.
 */
package ru.yandex.rasp.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.data.Dao.RecentSearchDao;
import ru.yandex.rasp.data.Dao.StationDao;
import ru.yandex.rasp.data.Dao.ZoneDao;
import ru.yandex.rasp.ui.main.settings.PreferencesBus;
import ru.yandex.rasp.util.ZoneManager;

public final class AndroidApplicationModule_ZoneManagerFactory implements Factory<ZoneManager> {
  private final AndroidApplicationModule module;

  private final Provider<PreferencesBus> preferencesBusProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<ZoneDao> zoneDaoProvider;

  private final Provider<RecentSearchDao> recentSearchDaoProvider;

  private final Provider<StationDao> stationDaoProvider;

  /**
   * Providers are stored, not called, so building the factory does not force the DAOs or the
   * LocationManager into existence.
   */
  public AndroidApplicationModule_ZoneManagerFactory(AndroidApplicationModule module,
      Provider<PreferencesBus> preferencesBusProvider,
      Provider<LocationManager> locationManagerProvider, Provider<ZoneDao> zoneDaoProvider,
      Provider<RecentSearchDao> recentSearchDaoProvider,
      Provider<StationDao> stationDaoProvider) {
    this.module = module;
    this.preferencesBusProvider = preferencesBusProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.zoneDaoProvider = zoneDaoProvider;
    this.recentSearchDaoProvider = recentSearchDaoProvider;
    this.stationDaoProvider = stationDaoProvider;
  }

  public static AndroidApplicationModule_ZoneManagerFactory create(
      AndroidApplicationModule module, Provider<PreferencesBus> preferencesBusProvider,
      Provider<LocationManager> locationManagerProvider, Provider<ZoneDao> zoneDaoProvider,
      Provider<RecentSearchDao> recentSearchDaoProvider,
      Provider<StationDao> stationDaoProvider) {
    return new AndroidApplicationModule_ZoneManagerFactory(module, preferencesBusProvider, locationManagerProvider, zoneDaoProvider, recentSearchDaoProvider, stationDaoProvider);
  }

  public static ZoneManager provideZoneManager(AndroidApplicationModule module,
      PreferencesBus preferencesBus, LocationManager locationManager, ZoneDao zoneDao,
      RecentSearchDao recentSearchDao, StationDao stationDao) {
    // Arguments are forwarded in the module method's parameter order, and a null ZoneManager from
    // the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideZoneManager(preferencesBus, locationManager, zoneDao, recentSearchDao, stationDao));
  }

  @Override
  public ZoneManager get() {
    // Each call resolves all five providers afresh, so a provider that builds new objects yields a
    // new set every time.
    return provideZoneManager(module, preferencesBusProvider.get(), locationManagerProvider.get(), zoneDaoProvider.get(), recentSearchDaoProvider.get(), stationDaoProvider.get());
  }
}
