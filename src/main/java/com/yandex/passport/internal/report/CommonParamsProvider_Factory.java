/*
 * Builds CommonParamsProvider objects for the dependency graph. The two stored providers are read
 * only in get(), which pulls a ContextUtils and a Properties and hands them to newInstance, so
 * every get() call yields a fresh CommonParamsProvider.
 */
package com.yandex.passport.internal.report;

import com.yandex.passport.internal.ContextUtils;
import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonParamsProvider_Factory implements Factory<CommonParamsProvider> {
  private final Provider<ContextUtils> contextUtilsProvider;

  private final Provider<Properties> propertiesProvider;

  public CommonParamsProvider_Factory(Provider<ContextUtils> contextUtilsProvider,
      Provider<Properties> propertiesProvider) {
    this.contextUtilsProvider = contextUtilsProvider;
    this.propertiesProvider = propertiesProvider;
  }

  public static CommonParamsProvider_Factory create(Provider<ContextUtils> contextUtilsProvider,
      Provider<Properties> propertiesProvider) {
    return new CommonParamsProvider_Factory(contextUtilsProvider, propertiesProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold both dependencies.
   */
  public static CommonParamsProvider newInstance(ContextUtils contextUtils,
      Properties properties) {
    return new CommonParamsProvider(contextUtils, properties);
  }

  @Override
  public CommonParamsProvider get() {
    return newInstance(contextUtilsProvider.get(), propertiesProvider.get());
  }
}
