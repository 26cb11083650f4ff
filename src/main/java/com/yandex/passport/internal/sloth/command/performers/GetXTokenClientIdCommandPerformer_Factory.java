/*
 * Produces GetXTokenClientIdCommandPerformer instances configured by Properties obtained through
 * the injected provider.
 */
package com.yandex.passport.internal.sloth.command.performers;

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
    // Properties are fetched at each get() rather than once in the constructor. Each performer
    // therefore gets whatever the provider yields at that moment, not a value captured when the
    // factory was built.
    return newInstance(propertiesProvider.get());
  }

  public static GetXTokenClientIdCommandPerformer_Factory create(
      Provider<Properties> propertiesProvider) {
    return new GetXTokenClientIdCommandPerformer_Factory(propertiesProvider);
  }

  public static GetXTokenClientIdCommandPerformer newInstance(Properties properties) {
    return new GetXTokenClientIdCommandPerformer(properties);
  }
}
