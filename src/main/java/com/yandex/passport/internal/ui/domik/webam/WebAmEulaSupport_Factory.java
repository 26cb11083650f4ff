/*
 * Supplies WebAmEulaSupport instances built from a Context and Properties. Both providers are read
 * on each get() call, and every call builds a new object through newInstance.
 */
package com.yandex.passport.internal.ui.domik.webam;

import android.content.Context;

import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebAmEulaSupport_Factory implements Factory<WebAmEulaSupport> {
  private final Provider<Context> contextProvider;

  private final Provider<Properties> propertiesProvider;

  public WebAmEulaSupport_Factory(Provider<Context> contextProvider,
      Provider<Properties> propertiesProvider) {
    this.contextProvider = contextProvider;
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public WebAmEulaSupport get() {
    // Arguments follow the constructor's order: context first, then properties.
    return newInstance(contextProvider.get(), propertiesProvider.get());
  }

  public static WebAmEulaSupport_Factory create(Provider<Context> contextProvider,
      Provider<Properties> propertiesProvider) {
    return new WebAmEulaSupport_Factory(contextProvider, propertiesProvider);
  }

  public static WebAmEulaSupport newInstance(Context context, Properties properties) {
    return new WebAmEulaSupport(context, properties);
  }
}
