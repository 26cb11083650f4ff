/*
 * Assembles ConfigStatusStorage from three providers: the common config prefs, a TimeProvider and
 * an ApplicationDetailsProvider. They are resolved in that order on each get() call and passed to
 * the constructor through newInstance, so every call yields a new object.
 */
package com.yandex.passport.internal.config;

import com.yandex.passport.common.TimeProvider;
import com.yandex.passport.common.common.ApplicationDetailsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigStatusStorage_Factory implements Factory<ConfigStatusStorage> {
  /**
   * Holds a Provider that wraps the CommonConfigPrefsProvider type, not the prefs themselves; the
   * value is fetched only inside get().
   */
  private final Provider<CommonConfigPrefsProvider> configPrefsProvider;

  private final Provider<TimeProvider> timeProvider;

  /**
   * Typed to the ApplicationDetailsProvider interface from the common.common package, so any
   * implementation bound in the graph can be supplied.
   */
  private final Provider<ApplicationDetailsProvider> applicationDetailsProvider;

  public ConfigStatusStorage_Factory(Provider<CommonConfigPrefsProvider> configPrefsProvider,
      Provider<TimeProvider> timeProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProvider) {
    this.configPrefsProvider = configPrefsProvider;
    this.timeProvider = timeProvider;
    this.applicationDetailsProvider = applicationDetailsProvider;
  }

  @Override
  public ConfigStatusStorage get() {
    return newInstance(configPrefsProvider.get(), timeProvider.get(), applicationDetailsProvider.get());
  }

  public static ConfigStatusStorage_Factory create(
      Provider<CommonConfigPrefsProvider> configPrefsProvider, Provider<TimeProvider> timeProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProvider) {
    return new ConfigStatusStorage_Factory(configPrefsProvider, timeProvider, applicationDetailsProvider);
  }

  public static ConfigStatusStorage newInstance(CommonConfigPrefsProvider configPrefs,
      TimeProvider timeProvider, ApplicationDetailsProvider applicationDetailsProvider) {
    return new ConfigStatusStorage(configPrefs, timeProvider, applicationDetailsProvider);
  }
}
