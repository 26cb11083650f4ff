/*
 * Builds VpnCookieRepository from the common config prefs alone, taken from its provider each time
 * get() runs. It shares that input type with VpnConfigRepository but does not take an
 * ApplicationDetailsProvider.
 */
package com.yandex.passport.internal.config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VpnCookieRepository_Factory implements Factory<VpnCookieRepository> {
  private final Provider<CommonConfigPrefsProvider> configPrefsProvider;

  public VpnCookieRepository_Factory(Provider<CommonConfigPrefsProvider> configPrefsProvider) {
    this.configPrefsProvider = configPrefsProvider;
  }

  @Override
  public VpnCookieRepository get() {
    // Each call returns a new repository object.
    return newInstance(configPrefsProvider.get());
  }

  public static VpnCookieRepository_Factory create(
      Provider<CommonConfigPrefsProvider> configPrefsProvider) {
    return new VpnCookieRepository_Factory(configPrefsProvider);
  }

  public static VpnCookieRepository newInstance(CommonConfigPrefsProvider configPrefs) {
    return new VpnCookieRepository(configPrefs);
  }
}
