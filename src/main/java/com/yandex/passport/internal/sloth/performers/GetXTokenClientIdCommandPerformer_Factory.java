/*
 * Produces GetXTokenClientIdCommandPerformer objects for Dagger. On every get call it reads the
 * Properties dependency from a stored Provider and passes it to the performer constructor.
 */
package com.yandex.passport.internal.sloth.performers;

import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetXTokenClientIdCommandPerformer_Factory implements Factory<GetXTokenClientIdCommandPerformer> {
  private final Provider<Properties> propertiesProvider;

  public GetXTokenClientIdCommandPerformer_Factory(Provider<Properties> propertiesProvider) {
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public GetXTokenClientIdCommandPerformer get() {
    return newInstance(propertiesProvider.get());
  }

  public static GetXTokenClientIdCommandPerformer_Factory create(
      Provider<Properties> propertiesProvider) {
    return new GetXTokenClientIdCommandPerformer_Factory(propertiesProvider);
  }

  /**
   * Static entry point used by get. Callers that already hold a Properties instance can build the
   * performer without a provider.
   */
  public static GetXTokenClientIdCommandPerformer newInstance(Properties properties) {
    return new GetXTokenClientIdCommandPerformer(properties);
  }
}
