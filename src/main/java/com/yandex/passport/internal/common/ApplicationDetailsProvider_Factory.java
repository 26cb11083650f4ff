/*
 * Creates ApplicationDetailsProvider objects from an Android Context provider and a Properties
 * provider, fetching both only when get runs. The static create and newInstance methods reach the
 * same result without needing a Factory instance.
 */
package com.yandex.passport.internal.common;

import android.content.Context;

import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationDetailsProvider_Factory
    implements Factory<ApplicationDetailsProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<Properties> propertiesProvider;

  public ApplicationDetailsProvider_Factory(
      Provider<Context> contextProvider, Provider<Properties> propertiesProvider) {
    this.contextProvider = contextProvider;
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public ApplicationDetailsProvider get() {
    // Context is fetched before properties, and each call constructs a separate details provider.
    return newInstance(contextProvider.get(), propertiesProvider.get());
  }

  public static ApplicationDetailsProvider_Factory create(
      Provider<Context> contextProvider, Provider<Properties> propertiesProvider) {
    return new ApplicationDetailsProvider_Factory(contextProvider, propertiesProvider);
  }

  public static ApplicationDetailsProvider newInstance(
      Context context, Properties properties) {
    return new ApplicationDetailsProvider(context, properties);
  }
}
