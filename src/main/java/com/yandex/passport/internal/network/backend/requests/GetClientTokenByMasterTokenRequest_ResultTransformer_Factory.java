/*
 * Supplies GetClientTokenByMasterTokenRequest.ResultTransformer objects to a Dagger object graph.
 * The only dependency is an AnalyticsTrackerWrapper, which is read from its provider on each get()
 * and passed to newInstance. newInstance then calls the ResultTransformer constructor. Nothing is
 * cached, so each get() creates a new transformer.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetClientTokenByMasterTokenRequest_ResultTransformer_Factory implements Factory<GetClientTokenByMasterTokenRequest.ResultTransformer> {
  private final Provider<AnalyticsTrackerWrapper> analyticsTrackerWrapperProvider;

  public GetClientTokenByMasterTokenRequest_ResultTransformer_Factory(
      Provider<AnalyticsTrackerWrapper> analyticsTrackerWrapperProvider) {
    this.analyticsTrackerWrapperProvider = analyticsTrackerWrapperProvider;
  }

  public static GetClientTokenByMasterTokenRequest_ResultTransformer_Factory create(
      Provider<AnalyticsTrackerWrapper> analyticsTrackerWrapperProvider) {
    // Unlike the ResponseTransformer factory, this one cannot be a shared object, because it has
    // to carry the caller's provider.
    return new GetClientTokenByMasterTokenRequest_ResultTransformer_Factory(analyticsTrackerWrapperProvider);
  }

  public static GetClientTokenByMasterTokenRequest.ResultTransformer newInstance(
      AnalyticsTrackerWrapper analyticsTrackerWrapper) {
    return new GetClientTokenByMasterTokenRequest.ResultTransformer(analyticsTrackerWrapper);
  }

  @Override
  public GetClientTokenByMasterTokenRequest.ResultTransformer get() {
    // The analytics wrapper is resolved at call time, so each transformer receives whatever the
    // provider returns then.
    return newInstance(analyticsTrackerWrapperProvider.get());
  }
}
