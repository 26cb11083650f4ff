/*
 * Builds CommonBackendQuery objects from four providers: analytical identifiers, application
 * details, a Clock and CommonBackendParams. create only stores the providers. get pulls one value
 * from each provider and passes them to newInstance, which calls the constructor directly.
 */
package com.yandex.passport.data.network.core;

import com.yandex.passport.common.Clock;
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider;
import com.yandex.passport.common.common.ApplicationDetailsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonBackendQuery_Factory implements Factory<CommonBackendQuery> {
  private final Provider<AnalyticalIdentifiersProvider> analyticalIdentifiersProvider;

  private final Provider<ApplicationDetailsProvider> applicationDetailsProvider;

  private final Provider<Clock> clockProvider;

  /**
   * Supplies the fourth constructor argument, the CommonBackendParams; the field is named
   * Provider, the same as the interface it holds.
   */
  private final Provider<CommonBackendParams> Provider;

  public CommonBackendQuery_Factory(Provider<AnalyticalIdentifiersProvider> analyticalIdentifiersProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProvider, Provider<Clock> clockProvider,
      Provider<CommonBackendParams> Provider) {
    this.analyticalIdentifiersProvider = analyticalIdentifiersProvider;
    this.applicationDetailsProvider = applicationDetailsProvider;
    this.clockProvider = clockProvider;
    this.Provider = Provider;
  }

  /**
   * Wraps the four providers without resolving any of them, so building the factory creates no
   * dependency.
   */
  public static CommonBackendQuery_Factory create(
      Provider<AnalyticalIdentifiersProvider> analyticalIdentifiersProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProvider, Provider<Clock> clockProvider,
      Provider<CommonBackendParams> Provider) {
    return new CommonBackendQuery_Factory(analyticalIdentifiersProvider, applicationDetailsProvider, clockProvider, Provider);
  }

  /**
   * Builds the query from ready values with no Provider involved; the arguments follow the
   * constructor's order.
   */
  public static CommonBackendQuery newInstance(AnalyticalIdentifiersProvider analyticalIdentifiersProvider,
      ApplicationDetailsProvider applicationDetailsProvider, Clock clock,
      CommonBackendParams CommonBackendParams) {
    return new CommonBackendQuery(analyticalIdentifiersProvider, applicationDetailsProvider, clock, CommonBackendParams);
  }

  @Override
  public CommonBackendQuery get() {
    // Every call resolves each provider again, left to right, and constructs a new
    // CommonBackendQuery. Whether the inputs are shared across queries depends only on how the
    // providers are scoped.
    return newInstance(analyticalIdentifiersProvider.get(), applicationDetailsProvider.get(), clockProvider.get(), Provider.get());
  }
}
