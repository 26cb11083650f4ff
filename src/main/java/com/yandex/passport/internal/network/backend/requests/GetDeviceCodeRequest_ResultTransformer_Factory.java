/*
 * Supplies GetDeviceCodeRequest's ResultTransformer, the only transformer factory here with a
 * dependency: an AnalyticsTrackerWrapper. create wraps its provider, get resolves it and calls
 * newInstance, and newInstance passes the wrapper to the ResultTransformer constructor.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper;
import com.yandex.passport.internal.network.backend.requests.GetDeviceCodeRequest.ResultTransformer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDeviceCodeRequest_ResultTransformer_Factory implements Factory<ResultTransformer> {
  /**
   * Because this factory holds a provider, it does not use the shared InstanceHolder form of the
   * dependency-free transformer factories. Each create call makes a new factory.
   */
  private final Provider<AnalyticsTrackerWrapper> analyticsTrackerWrapperProvider;

  public GetDeviceCodeRequest_ResultTransformer_Factory(
      Provider<AnalyticsTrackerWrapper> analyticsTrackerWrapperProvider) {
    this.analyticsTrackerWrapperProvider = analyticsTrackerWrapperProvider;
  }

  @Override
  public ResultTransformer get() {
    // Reads the provider once and returns a new ResultTransformer per call.
    return newInstance(analyticsTrackerWrapperProvider.get());
  }

  public static GetDeviceCodeRequest_ResultTransformer_Factory create(
      Provider<AnalyticsTrackerWrapper> analyticsTrackerWrapperProvider) {
    return new GetDeviceCodeRequest_ResultTransformer_Factory(analyticsTrackerWrapperProvider);
  }

  /**
   * Builds the transformer directly from a wrapper that is already resolved.
   */
  public static ResultTransformer newInstance(AnalyticsTrackerWrapper analyticsTrackerWrapper) {
    return new ResultTransformer(analyticsTrackerWrapper);
  }
}
