/*
 * Supplies GetConfigRequest.ResponseTransformer, which needs no dependencies, through one shared
 * factory object.
 */
package com.yandex.passport.data.network;

import dagger.internal.Factory;

public final class GetConfigRequest_ResponseTransformer_Factory implements Factory<GetConfigRequest.ResponseTransformer> {
  @Override
  public GetConfigRequest.ResponseTransformer get() {
    return newInstance();
  }

  public static GetConfigRequest_ResponseTransformer_Factory create() {
    // The JVM initializes the holder class only on first access, so the single factory is built
    // lazily and just once.
    return InstanceHolder.INSTANCE;
  }

  public static GetConfigRequest.ResponseTransformer newInstance() {
    return new GetConfigRequest.ResponseTransformer();
  }

  private static final class InstanceHolder {
    private static final GetConfigRequest_ResponseTransformer_Factory INSTANCE = new GetConfigRequest_ResponseTransformer_Factory();
  }
}
