/*
 * Builds a LocationCache for the dependency graph by asking
 * AndroidApplicationModule.provideLocationCache, passing a DebugFeatureManager taken from its
 * provider at request time. get() resolves that provider and delegates to the static
 * provideLocationCache, which rejects a null result. The constructor and create are equivalent
 * ways to build the factory.
 */
package ru.yandex.rasp.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.core.debugtoggle.DebugFeatureManager;
import ru.yandex.rasp.util.location.LocationCache;

public final class AndroidApplicationModule_ProvideLocationCacheFactory implements Factory<LocationCache> {
  private final AndroidApplicationModule module;

  private final Provider<DebugFeatureManager> debugFeatureManagerProvider;

  public AndroidApplicationModule_ProvideLocationCacheFactory(
      AndroidApplicationModule module,
      Provider<DebugFeatureManager> debugFeatureManagerProvider) {
    this.module = module;
    this.debugFeatureManagerProvider = debugFeatureManagerProvider;
  }

  public static AndroidApplicationModule_ProvideLocationCacheFactory create(
      AndroidApplicationModule module,
      Provider<DebugFeatureManager> debugFeatureManagerProvider) {
    return new AndroidApplicationModule_ProvideLocationCacheFactory(module, debugFeatureManagerProvider);
  }

  public static LocationCache provideLocationCache(AndroidApplicationModule module,
      DebugFeatureManager debugFeatureManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null LocationCache.
    return Preconditions.checkNotNullFromProvides(module.provideLocationCache(debugFeatureManager));
  }

  @Override
  public LocationCache get() {
    return provideLocationCache(module, debugFeatureManagerProvider.get());
  }
}
