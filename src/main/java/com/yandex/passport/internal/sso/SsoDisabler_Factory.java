/*
 * Acts as a Dagger factory for SsoDisabler. It builds a new SsoDisabler from Properties and a
 * FlagRepository, taking both from their providers on each get.
 */
package com.yandex.passport.internal.sso;

import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SsoDisabler_Factory implements Factory<SsoDisabler> {
  private final Provider<Properties> propertiesProvider;

  private final Provider<FlagRepository> flagRepositoryProvider;

  public SsoDisabler_Factory(
      Provider<Properties> propertiesProvider,
      Provider<FlagRepository> flagRepositoryProvider) {
    this.propertiesProvider = propertiesProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
  }

  @Override
  public SsoDisabler get() {
    // Both providers are read on every call, so the disabler receives whatever values they supply
    // at that moment.
    return newInstance(propertiesProvider.get(), flagRepositoryProvider.get());
  }

  public static SsoDisabler_Factory create(Provider<Properties> propertiesProvider,
      Provider<FlagRepository> flagRepositoryProvider) {
    return new SsoDisabler_Factory(propertiesProvider, flagRepositoryProvider);
  }

  /**
   * Builds the disabler directly from values the caller already holds.
   */
  public static SsoDisabler newInstance(Properties properties,
      FlagRepository flagRepository) {
    return new SsoDisabler(properties, flagRepository);
  }
}
