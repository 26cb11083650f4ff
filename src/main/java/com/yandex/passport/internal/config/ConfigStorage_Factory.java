/*
 * Builds ConfigStorage from the common config prefs and an ApplicationDetailsProvider, the same
 * two dependencies VpnConfigRepository_Factory takes. Both are pulled from providers when get()
 * runs, prefs first.
 */
package com.yandex.passport.internal.config;

import com.yandex.passport.common.common.ApplicationDetailsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigStorage_Factory implements Factory<ConfigStorage> {
  private final Provider<CommonConfigPrefsProvider> configPrefsProvider;

  private final Provider<ApplicationDetailsProvider> applicationDetailsProvider;

  public ConfigStorage_Factory(Provider<CommonConfigPrefsProvider> configPrefsProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProvider) {
    this.configPrefsProvider = configPrefsProvider;
    this.applicationDetailsProvider = applicationDetailsProvider;
  }

  @Override
  public ConfigStorage get() {
    // Every call constructs a separate ConfigStorage, so instances share state only if the
    // providers hand back shared dependencies.
    return newInstance(configPrefsProvider.get(), applicationDetailsProvider.get());
  }

  public static ConfigStorage_Factory create(
      Provider<CommonConfigPrefsProvider> configPrefsProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProvider) {
    return new ConfigStorage_Factory(configPrefsProvider, applicationDetailsProvider);
  }

  public static ConfigStorage newInstance(CommonConfigPrefsProvider configPrefs,
      ApplicationDetailsProvider applicationDetailsProvider) {
    return new ConfigStorage(configPrefs, applicationDetailsProvider);
  }
}
