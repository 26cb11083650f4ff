/*
 * Supplies RequestMagicLinkParamsCommandPerformer instances to Dagger, combining a Properties
 * object and an AnalyticsHelper taken from their providers. Nothing is resolved when the factory
 * is built. get resolves both and passes them to the performer constructor, properties first.
 */
package com.yandex.passport.internal.sloth.performers;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestMagicLinkParamsCommandPerformer_Factory implements Factory<RequestMagicLinkParamsCommandPerformer> {
  private final Provider<Properties> propertiesProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public RequestMagicLinkParamsCommandPerformer_Factory(Provider<Properties> propertiesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.propertiesProvider = propertiesProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public RequestMagicLinkParamsCommandPerformer get() {
    return newInstance(propertiesProvider.get(), analyticsHelperProvider.get());
  }

  /**
   * Static factory method that wraps the two providers without resolving either one, in the same
   * argument order as the public constructor.
   */
  public static RequestMagicLinkParamsCommandPerformer_Factory create(
      Provider<Properties> propertiesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new RequestMagicLinkParamsCommandPerformer_Factory(propertiesProvider, analyticsHelperProvider);
  }

  /**
   * Takes already-resolved values, so it can build a performer without any Provider.
   */
  public static RequestMagicLinkParamsCommandPerformer newInstance(Properties properties,
      AnalyticsHelper analyticsHelper) {
    return new RequestMagicLinkParamsCommandPerformer(properties, analyticsHelper);
  }
}
