/*
 * Supplies GetMasterTokenByDeviceCodeRequest.ResponseTransformer objects, which take no
 * dependencies. create shares one factory instance, and get creates a new transformer on each
 * call.
 */
package com.yandex.passport.data.network.token;

import dagger.internal.Factory;

public final class GetMasterTokenByDeviceCodeRequest_ResponseTransformer_Factory implements Factory<GetMasterTokenByDeviceCodeRequest.ResponseTransformer> {
  @Override
  public GetMasterTokenByDeviceCodeRequest.ResponseTransformer get() {
    return newInstance();
  }

  public static GetMasterTokenByDeviceCodeRequest_ResponseTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetMasterTokenByDeviceCodeRequest.ResponseTransformer newInstance() {
    return new GetMasterTokenByDeviceCodeRequest.ResponseTransformer();
  }

  /**
   * The JVM initialises this holder only when create first reads INSTANCE, so the factory is built
   * lazily, once, and safely across threads.
   */
  private abstract static class InstanceHolder {
    private static final GetMasterTokenByDeviceCodeRequest_ResponseTransformer_Factory INSTANCE = new GetMasterTokenByDeviceCodeRequest_ResponseTransformer_Factory();
  }
}
