/*
 * Supplies VpnConfigRepository, built from the common config prefs and an
 * ApplicationDetailsProvider. get() reads both from the stored providers in that order before
 * calling the constructor.
 */
package com.yandex.passport.internal.config;

import com.yandex.passport.common.common.ApplicationDetailsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VpnConfigRepository_Factory implements Factory<VpnConfigRepository> {
  private final Provider<CommonConfigPrefsProvider> configPrefsProvider;

  private final Provider<ApplicationDetailsProvider> applicationDetailsProvider;

  /**
   * Only stores the providers and resolves nothing here, so a provider that cannot yet produce its
   * value causes no failure until get() is called.
   */
  public VpnConfigRepository_Factory(Provider<CommonConfigPrefsProvider> configPrefsProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProvider) {
    this.configPrefsProvider = configPrefsProvider;
    this.applicationDetailsProvider = applicationDetailsProvider;
  }

  @Override
  public VpnConfigRepository get() {
    return newInstance(configPrefsProvider.get(), applicationDetailsProvider.get());
  }

  public static VpnConfigRepository_Factory create(
      Provider<CommonConfigPrefsProvider> configPrefsProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProvider) {
    return new VpnConfigRepository_Factory(configPrefsProvider, applicationDetailsProvider);
  }

  /**
   * Parameter order must match the VpnConfigRepository constructor: prefs first, application
   * details second.
   */
  public static VpnConfigRepository newInstance(CommonConfigPrefsProvider configPrefs,
      ApplicationDetailsProvider applicationDetailsProvider) {
    return new VpnConfigRepository(configPrefs, applicationDetailsProvider);
  }
}
