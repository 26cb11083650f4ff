/*
 * Supplies a FakeLocationSource to Dagger by delegating each get() call to
 * LocationModule.provideFakeLocationSource, so every request invokes the module method again and
 * this factory caches nothing.
 */
package ru.yandex.rasp.util.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationModule_ProvideFakeLocationSourceFactory implements Factory<FakeLocationSource> {
  private final LocationModule module;

  public LocationModule_ProvideFakeLocationSourceFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public FakeLocationSource get() {
    return proxyProvideFakeLocationSource(module);
  }

  public static LocationModule_ProvideFakeLocationSourceFactory create(LocationModule module) {
    return new LocationModule_ProvideFakeLocationSourceFactory(module);
  }

  public static FakeLocationSource proxyProvideFakeLocationSource(LocationModule instance) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so get() never hands null to an injection site.
    return Preconditions.checkNotNull(instance.provideFakeLocationSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
