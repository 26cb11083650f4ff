/*
 * Returns a freshly constructed ResponseTransformer for GetMasterTokenByDeviceCodeRequest on each
 * get. The factory needs no providers, so create hands out one shared instance.
 */
package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.ResponseTransformer;

import dagger.internal.Factory;

public final class GetMasterTokenByDeviceCodeRequest_ResponseTransformer_Factory implements Factory<ResponseTransformer> {
  @Override
  public ResponseTransformer get() {
    return newInstance();
  }

  public static GetMasterTokenByDeviceCodeRequest_ResponseTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResponseTransformer newInstance() {
    return new ResponseTransformer();
  }

  /**
   * INSTANCE is created once, on first access through create. The abstract holder cannot be
   * instantiated, and JVM class loading makes the initialization thread-safe.
   */
  private abstract static class InstanceHolder {
    private static final GetMasterTokenByDeviceCodeRequest_ResponseTransformer_Factory INSTANCE = new GetMasterTokenByDeviceCodeRequest_ResponseTransformer_Factory();
  }
}
