/*
 * Builds SlothWebParamsProviderImpl objects for Dagger from providers of AnalyticsHelper,
 * ApplicationDetailsProvider, CommonParamsProvider and Properties. Each get call creates a new
 * instance. Two field names end in Provider and wrap types whose names also end in Provider, so
 * calling get on those fields returns the provider object itself, not its data.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.internal.properties.Properties;
import com.yandex.passport.internal.report.CommonParamsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothWebParamsProviderImpl_Factory implements Factory<SlothWebParamsProviderImpl> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * Calling get here returns an ApplicationDetailsProvider object, which is then passed on
   * unchanged.
   */
  private final Provider<ApplicationDetailsProvider> applicationDetailsProvider;

  /**
   * Calling get here returns a CommonParamsProvider object, not the parameters themselves.
   */
  private final Provider<CommonParamsProvider> commonParamsProvider;

  private final Provider<Properties> propertiesProvider;

  public SlothWebParamsProviderImpl_Factory(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProvider,
      Provider<CommonParamsProvider> commonParamsProvider,
      Provider<Properties> propertiesProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.applicationDetailsProvider = applicationDetailsProvider;
    this.commonParamsProvider = commonParamsProvider;
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public SlothWebParamsProviderImpl get() {
    return newInstance(analyticsHelperProvider.get(), applicationDetailsProvider.get(), commonParamsProvider.get(), propertiesProvider.get());
  }

  public static SlothWebParamsProviderImpl_Factory create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProvider,
      Provider<CommonParamsProvider> commonParamsProvider,
      Provider<Properties> propertiesProvider) {
    return new SlothWebParamsProviderImpl_Factory(analyticsHelperProvider, applicationDetailsProvider, commonParamsProvider, propertiesProvider);
  }

  /**
   * Constructs directly from already resolved dependencies. All four types differ, so the compiler
   * rejects a swapped argument order.
   */
  public static SlothWebParamsProviderImpl newInstance(AnalyticsHelper analyticsHelper,
      ApplicationDetailsProvider applicationDetailsProvider,
      CommonParamsProvider commonParamsProvider, Properties properties) {
    return new SlothWebParamsProviderImpl(analyticsHelper, applicationDetailsProvider, commonParamsProvider, properties);
  }
}
