/*
 * Supplies CommonBackendQuery instances to a Dagger graph. It keeps providers for the analytical
 * identifiers, application details and clock. get() asks each provider for one value, in that
 * order, and passes them to newInstance, which calls the CommonBackendQuery constructor, so every
 * get() returns a new object.
 */
package com.yandex.passport.internal.network;

import com.yandex.passport.common.Clock;
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider;
import com.yandex.passport.common.common.ApplicationDetailsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonBackendQuery_Factory implements Factory<CommonBackendQuery> {
  private final Provider<AnalyticalIdentifiersProvider> identifiersProviderProvider;

  private final Provider<ApplicationDetailsProvider> detailsProviderProvider;

  private final Provider<Clock> clockProvider;

  public CommonBackendQuery_Factory(
      Provider<AnalyticalIdentifiersProvider> identifiersProviderProvider,
      Provider<ApplicationDetailsProvider> detailsProviderProvider, Provider<Clock> clockProvider) {
    this.identifiersProviderProvider = identifiersProviderProvider;
    this.detailsProviderProvider = detailsProviderProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * Stores the three providers without calling them, so nothing is resolved until get().
   */
  public static CommonBackendQuery_Factory create(
      Provider<AnalyticalIdentifiersProvider> identifiersProviderProvider,
      Provider<ApplicationDetailsProvider> detailsProviderProvider, Provider<Clock> clockProvider) {
    return new CommonBackendQuery_Factory(identifiersProviderProvider, detailsProviderProvider, clockProvider);
  }

  /**
   * Builds a CommonBackendQuery directly from ready values, for callers that already hold all
   * three dependencies.
   */
  public static CommonBackendQuery newInstance(AnalyticalIdentifiersProvider identifiersProvider,
      ApplicationDetailsProvider detailsProvider, Clock clock) {
    return new CommonBackendQuery(identifiersProvider, detailsProvider, clock);
  }

  @Override
  public CommonBackendQuery get() {
    return newInstance(identifiersProviderProvider.get(), detailsProviderProvider.get(), clockProvider.get());
  }
}
