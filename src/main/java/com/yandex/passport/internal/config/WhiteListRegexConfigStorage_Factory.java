/*
 * Creates WhiteListRegexConfigStorage from a Context resolved through a provider inside get(),
 * returning a fresh instance per call. Like EbsConfigStorage, it takes the Context directly rather
 * than a CommonConfigPrefsProvider.
 */
package com.yandex.passport.internal.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WhiteListRegexConfigStorage_Factory implements Factory<WhiteListRegexConfigStorage> {
  private final Provider<Context> contextProvider;

  public WhiteListRegexConfigStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WhiteListRegexConfigStorage get() {
    return newInstance(contextProvider.get());
  }

  public static WhiteListRegexConfigStorage_Factory create(Provider<Context> contextProvider) {
    return new WhiteListRegexConfigStorage_Factory(contextProvider);
  }

  public static WhiteListRegexConfigStorage newInstance(Context context) {
    return new WhiteListRegexConfigStorage(context);
  }
}
