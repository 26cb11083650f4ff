/*
 * Creates ApplicationDetailsProviderImpl from a Context and the library Properties. Both are read
 * from providers only when get() is called and are passed positionally to the constructor by
 * newInstance.
 */
package com.yandex.passport.internal.common;

import android.content.Context;

import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationDetailsProviderImpl_Factory implements Factory<ApplicationDetailsProviderImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Properties> propertiesProvider;

  public ApplicationDetailsProviderImpl_Factory(Provider<Context> contextProvider,
      Provider<Properties> propertiesProvider) {
    this.contextProvider = contextProvider;
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public ApplicationDetailsProviderImpl get() {
    // Context is resolved before Properties, and every call returns a fresh
    // ApplicationDetailsProviderImpl.
    return newInstance(contextProvider.get(), propertiesProvider.get());
  }

  public static ApplicationDetailsProviderImpl_Factory create(
      Provider<Context> contextProvider, Provider<Properties> propertiesProvider) {
    return new ApplicationDetailsProviderImpl_Factory(contextProvider, propertiesProvider);
  }

  /**
   * Static entry point that skips the providers when both values are already at hand.
   */
  public static ApplicationDetailsProviderImpl newInstance(Context context,
      Properties properties) {
    return new ApplicationDetailsProviderImpl(context, properties);
  }
}
