/*
 * Dagger Factory that builds a LocationInterceptor from the LocationManager in the injected
 * provider. get() asks the provider and hands the result to newInstance, which calls the
 * constructor, so each call yields a new interceptor.
 */
package ru.yandex.rasp.core.network.impl.location;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.core.location.api.LocationManager;

public final class LocationInterceptor_Factory implements Factory<LocationInterceptor> {
  private final Provider<LocationManager> locationManagerProvider;

  public LocationInterceptor_Factory(Provider<LocationManager> locationManagerProvider) {
    this.locationManagerProvider = locationManagerProvider;
  }

  public static LocationInterceptor_Factory create(
      Provider<LocationManager> locationManagerProvider) {
    return new LocationInterceptor_Factory(locationManagerProvider);
  }

  public static LocationInterceptor newInstance(LocationManager locationManager) {
    return new LocationInterceptor(locationManager);
  }

  @Override
  public LocationInterceptor get() {
    // The provider is asked only here, when get() runs, and never at construction.
    return newInstance(locationManagerProvider.get());
  }
}
