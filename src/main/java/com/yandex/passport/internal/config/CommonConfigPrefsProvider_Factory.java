/*
 * Creates CommonConfigPrefsProvider from a Context obtained through a provider when get() runs.
 * The ConfigStatusStorage, ConfigStorage, VpnConfigRepository and VpnCookieRepository factories in
 * this package request this same type as an input.
 */
package com.yandex.passport.internal.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonConfigPrefsProvider_Factory implements Factory<CommonConfigPrefsProvider> {
  private final Provider<Context> contextProvider;

  public CommonConfigPrefsProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CommonConfigPrefsProvider get() {
    return newInstance(contextProvider.get());
  }

  public static CommonConfigPrefsProvider_Factory create(Provider<Context> contextProvider) {
    return new CommonConfigPrefsProvider_Factory(contextProvider);
  }

  public static CommonConfigPrefsProvider newInstance(Context context) {
    return new CommonConfigPrefsProvider(context);
  }
}
