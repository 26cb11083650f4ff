/*
 * Supplies TryAddPlusDeviceRequest.ResponseTransformer, which has no dependencies, so get() simply
 * calls its no-argument constructor.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.TryAddPlusDeviceRequest.ResponseTransformer;

import dagger.internal.Factory;

public final class TryAddPlusDeviceRequest_ResponseTransformer_Factory implements Factory<ResponseTransformer> {
  @Override
  public ResponseTransformer get() {
    return newInstance();
  }

  public static TryAddPlusDeviceRequest_ResponseTransformer_Factory create() {
    // With no providers to hold, every caller receives the same factory.
    return InstanceHolder.INSTANCE;
  }

  public static ResponseTransformer newInstance() {
    return new ResponseTransformer();
  }

  /**
   * The holder creates INSTANCE once, on first use by create(), relying on JVM class
   * initialization.
   */
  private abstract static class InstanceHolder {
    private static final TryAddPlusDeviceRequest_ResponseTransformer_Factory INSTANCE = new TryAddPlusDeviceRequest_ResponseTransformer_Factory();
  }
}
