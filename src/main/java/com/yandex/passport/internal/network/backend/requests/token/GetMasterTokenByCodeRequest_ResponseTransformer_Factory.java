/*
 * Returns a newly constructed ResponseTransformer for GetMasterTokenByCodeRequest on each get. It
 * needs no dependencies, and create always returns the same shared factory.
 */
package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest.ResponseTransformer;

import dagger.internal.Factory;

public final class GetMasterTokenByCodeRequest_ResponseTransformer_Factory implements Factory<ResponseTransformer> {
  @Override
  public ResponseTransformer get() {
    return newInstance();
  }

  public static GetMasterTokenByCodeRequest_ResponseTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResponseTransformer newInstance() {
    return new ResponseTransformer();
  }

  /**
   * The holder is abstract so it cannot be instantiated. Its INSTANCE is built once, on first
   * access from create, under the JVM's thread-safe class initialization.
   */
  private abstract static class InstanceHolder {
    private static final GetMasterTokenByCodeRequest_ResponseTransformer_Factory INSTANCE = new GetMasterTokenByCodeRequest_ResponseTransformer_Factory();
  }
}
