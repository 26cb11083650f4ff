/*
 * Supplies LocaleHelper objects for Dagger. Each get() call resolves the single Properties
 * provider and passes the value to newInstance, which constructs a new helper every time.
 */
package com.yandex.passport.internal.helper;

import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocaleHelper_Factory implements Factory<LocaleHelper> {
  private final Provider<Properties> propertiesProvider;

  public LocaleHelper_Factory(Provider<Properties> propertiesProvider) {
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public LocaleHelper get() {
    return newInstance(propertiesProvider.get());
  }

  public static LocaleHelper_Factory create(Provider<Properties> propertiesProvider) {
    return new LocaleHelper_Factory(propertiesProvider);
  }

  public static LocaleHelper newInstance(Properties properties) {
    return new LocaleHelper(properties);
  }
}
