/*
 * Provides GetClientOrMasterTokenByMasterTokenRequest.ResponseTransformer objects, which take no
 * constructor arguments. get() makes a new one per call, while create() returns a single factory
 * instance held in a nested holder class.
 */
package com.yandex.passport.data.network;

import dagger.internal.Factory;

public final class GetClientOrMasterTokenByMasterTokenRequest_ResponseTransformer_Factory implements Factory<GetClientOrMasterTokenByMasterTokenRequest.ResponseTransformer> {
  @Override
  public GetClientOrMasterTokenByMasterTokenRequest.ResponseTransformer get() {
    return newInstance();
  }

  public static GetClientOrMasterTokenByMasterTokenRequest_ResponseTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetClientOrMasterTokenByMasterTokenRequest.ResponseTransformer newInstance() {
    return new GetClientOrMasterTokenByMasterTokenRequest.ResponseTransformer();
  }

  /**
   * The JVM runs this class's static initializer once, on first access from create(), so INSTANCE
   * is created lazily.
   */
  private static final class InstanceHolder {
    private static final GetClientOrMasterTokenByMasterTokenRequest_ResponseTransformer_Factory INSTANCE = new GetClientOrMasterTokenByMasterTokenRequest_ResponseTransformer_Factory();
  }
}
