/*
 * Supplies GetMasterTokenByCookieRequest.ResponseTransformer objects, which have no dependencies.
 * A single factory instance is shared, while get builds a new transformer each time.
 */
package com.yandex.passport.data.network.token;

import dagger.internal.Factory;

public final class GetMasterTokenByCookieRequest_ResponseTransformer_Factory implements Factory<GetMasterTokenByCookieRequest.ResponseTransformer> {
  @Override
  public GetMasterTokenByCookieRequest.ResponseTransformer get() {
    return newInstance();
  }

  public static GetMasterTokenByCookieRequest_ResponseTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetMasterTokenByCookieRequest.ResponseTransformer newInstance() {
    return new GetMasterTokenByCookieRequest.ResponseTransformer();
  }

  /**
   * The holder class is initialised by the JVM on the first create call, which makes INSTANCE
   * lazy, single and thread-safe.
   */
  private abstract static class InstanceHolder {
    private static final GetMasterTokenByCookieRequest_ResponseTransformer_Factory INSTANCE = new GetMasterTokenByCookieRequest_ResponseTransformer_Factory();
  }
}
