/*
 * Builds RequestMagicLinkParamsCommandPerformer instances from three dependencies: SlothParams,
 * Properties and an AnalyticsHelper. get() takes one value from each provider and passes them to
 * newInstance(), which calls the performer's constructor.
 */
package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.properties.Properties;
import com.yandex.passport.internal.sloth.SlothParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestMagicLinkParamsCommandPerformer_Factory implements Factory<RequestMagicLinkParamsCommandPerformer> {
  private final Provider<SlothParams> paramsProvider;

  private final Provider<Properties> propertiesProvider;

  private final Provider<AnalyticsHelper> helperProvider;

  public RequestMagicLinkParamsCommandPerformer_Factory(Provider<SlothParams> paramsProvider,
      Provider<Properties> propertiesProvider, Provider<AnalyticsHelper> helperProvider) {
    this.paramsProvider = paramsProvider;
    this.propertiesProvider = propertiesProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public RequestMagicLinkParamsCommandPerformer get() {
    // Asks params, properties, then helper, left to right. If the properties provider throws, the
    // helper provider is never asked and no performer exists. Each successful call returns a new
    // performer after three lookups.
    return newInstance(paramsProvider.get(), propertiesProvider.get(), helperProvider.get());
  }

  public static RequestMagicLinkParamsCommandPerformer_Factory create(
      Provider<SlothParams> paramsProvider, Provider<Properties> propertiesProvider,
      Provider<AnalyticsHelper> helperProvider) {
    return new RequestMagicLinkParamsCommandPerformer_Factory(paramsProvider, propertiesProvider, helperProvider);
  }

  /**
   * Direct construction path. The three arguments are forwarded unchanged and in the same order,
   * so the caller must supply all of them already built.
   */
  public static RequestMagicLinkParamsCommandPerformer newInstance(SlothParams params,
      Properties properties, AnalyticsHelper helper) {
    return new RequestMagicLinkParamsCommandPerformer(params, properties, helper);
  }
}
