/*
 * A Dagger Factory that builds a new YandexSansTypefaceProvider from the Context the wrapped
 * provider returns on each get(). create wraps a provider, and newInstance constructs directly
 * from a given Context.
 */
package com.yandex.alicekit.core.widget;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YandexSansTypefaceProvider_Factory implements Factory<YandexSansTypefaceProvider> {
  private final Provider<Context> contextProvider;

  public YandexSansTypefaceProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public YandexSansTypefaceProvider get() {
    return newInstance(contextProvider.get());
  }

  public static YandexSansTypefaceProvider_Factory create(Provider<Context> contextProvider) {
    return new YandexSansTypefaceProvider_Factory(contextProvider);
  }

  public static YandexSansTypefaceProvider newInstance(Context context) {
    return new YandexSansTypefaceProvider(context);
  }
}
