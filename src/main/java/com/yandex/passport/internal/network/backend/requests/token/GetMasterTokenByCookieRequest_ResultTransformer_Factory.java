/*
 * Supplies GetMasterTokenByCookieRequest.ResultTransformer objects, each built around an
 * AnalyticsTrackerWrapper resolved from a stored provider. Unlike the dependency-free transformer
 * factories in this package, it has no shared instance. Create returns a new factory on every
 * call, and get constructs a new transformer each time.
 */
package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper;
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest.ResultTransformer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenByCookieRequest_ResultTransformer_Factory implements Factory<ResultTransformer> {
  /**
   * The only dependency. It is resolved lazily on each get rather than when the factory is built.
   */
  private final Provider<AnalyticsTrackerWrapper> analyticsTrackerWrapperProvider;

  public GetMasterTokenByCookieRequest_ResultTransformer_Factory(
      Provider<AnalyticsTrackerWrapper> analyticsTrackerWrapperProvider) {
    this.analyticsTrackerWrapperProvider = analyticsTrackerWrapperProvider;
  }

  /**
   * Returns a new factory on every call instead of a holder singleton, because each factory is
   * tied to the specific provider passed in.
   */
  public static GetMasterTokenByCookieRequest_ResultTransformer_Factory create(
      Provider<AnalyticsTrackerWrapper> analyticsTrackerWrapperProvider) {
    return new GetMasterTokenByCookieRequest_ResultTransformer_Factory(analyticsTrackerWrapperProvider);
  }

  public static ResultTransformer newInstance(AnalyticsTrackerWrapper analyticsTrackerWrapper) {
    return new ResultTransformer(analyticsTrackerWrapper);
  }

  @Override
  public ResultTransformer get() {
    // The tracker wrapper is fetched on every call. The returned transformer is always new here,
    // even if the wrapper provider hands back a shared object.
    return newInstance(analyticsTrackerWrapperProvider.get());
  }
}
