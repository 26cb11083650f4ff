/*
 * Supplies TractorPrefsProvider objects to Dagger, each built from the Context that the injected
 * provider returns; create() wraps that provider and get() goes through newInstance.
 */
package com.yandex.passport.internal.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TractorPrefsProvider_Factory implements Factory<TractorPrefsProvider> {
  private final Provider<Context> contextProvider;

  public TractorPrefsProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TractorPrefsProvider get() {
    // Nothing is cached here, so each call resolves the Context again and builds a new
    // TractorPrefsProvider.
    return newInstance(contextProvider.get());
  }

  public static TractorPrefsProvider_Factory create(Provider<Context> contextProvider) {
    return new TractorPrefsProvider_Factory(contextProvider);
  }

  public static TractorPrefsProvider newInstance(Context context) {
    return new TractorPrefsProvider(context);
  }
}
