/*
 * Supplies TryAddPlusDeviceRequest.ResultTransformer, which has no dependencies, so get() simply
 * calls its no-argument constructor.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.TryAddPlusDeviceRequest.ResultTransformer;

import dagger.internal.Factory;

public final class TryAddPlusDeviceRequest_ResultTransformer_Factory implements Factory<ResultTransformer> {
  @Override
  public ResultTransformer get() {
    return newInstance();
  }

  public static TryAddPlusDeviceRequest_ResultTransformer_Factory create() {
    // With no providers to hold, every caller receives the same factory.
    return InstanceHolder.INSTANCE;
  }

  public static ResultTransformer newInstance() {
    return new ResultTransformer();
  }

  /**
   * The holder creates INSTANCE once, on first use by create(), relying on JVM class
   * initialization.
   */
  private abstract static class InstanceHolder {
    private static final TryAddPlusDeviceRequest_ResultTransformer_Factory INSTANCE = new TryAddPlusDeviceRequest_ResultTransformer_Factory();
  }
}
