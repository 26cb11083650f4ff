/*
 * Builds LocationManagerImpl from five providers: the location source, the permission helper, the
 * process manager, the dialog state and the location cache. Each get() resolves all five and
 * constructs a new manager, so this factory itself never shares one manager between callers.
 * create builds the factory from the providers, while newInstance takes ready instances and
 * bypasses the providers.
 */
package ru.yandex.rasp.util.location;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.process.ProcessManager;
import ru.yandex.rasp.util.PermissionHelper;

public final class LocationManagerImpl_Factory implements Factory<LocationManagerImpl> {
  private final Provider<ILocationSource> sourceProvider;

  private final Provider<PermissionHelper> helperProvider;

  private final Provider<ProcessManager> managerProvider;

  private final Provider<ILocationServiceDialogState> stateProvider;

  private final Provider<LocationCache> cacheProvider;

  public LocationManagerImpl_Factory(Provider<ILocationSource> sourceProvider,
      Provider<PermissionHelper> helperProvider, Provider<ProcessManager> managerProvider,
      Provider<ILocationServiceDialogState> stateProvider, Provider<LocationCache> cacheProvider) {
    this.sourceProvider = sourceProvider;
    this.helperProvider = helperProvider;
    this.managerProvider = managerProvider;
    this.stateProvider = stateProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public LocationManagerImpl get() {
    // Arguments are evaluated left to right in constructor order, so if one dependency throws
    // while being built, the later providers are never resolved.
    return newInstance(sourceProvider.get(), helperProvider.get(), managerProvider.get(), stateProvider.get(), cacheProvider.get());
  }

  public static LocationManagerImpl_Factory create(Provider<ILocationSource> sourceProvider,
      Provider<PermissionHelper> helperProvider, Provider<ProcessManager> managerProvider,
      Provider<ILocationServiceDialogState> stateProvider,
      Provider<LocationCache> cacheProvider) {
    return new LocationManagerImpl_Factory(sourceProvider, helperProvider, managerProvider, stateProvider, cacheProvider);
  }

  public static LocationManagerImpl newInstance(ILocationSource source,
      PermissionHelper helper, ProcessManager manager, ILocationServiceDialogState state,
      LocationCache cache) {
    return new LocationManagerImpl(source, helper, manager, state, cache);
  }
}
