/*
 * Creates EbsConfigStorage directly from a Context fetched from the provider on each get() call.
 * Unlike the other config storages here, it does not go through CommonConfigPrefsProvider.
 */
package com.yandex.passport.internal.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EbsConfigStorage_Factory implements Factory<EbsConfigStorage> {
  private final Provider<Context> contextProvider;

  public EbsConfigStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EbsConfigStorage get() {
    return newInstance(contextProvider.get());
  }

  public static EbsConfigStorage_Factory create(Provider<Context> contextProvider) {
    return new EbsConfigStorage_Factory(contextProvider);
  }

  public static EbsConfigStorage newInstance(Context context) {
    return new EbsConfigStorage(context);
  }
}
