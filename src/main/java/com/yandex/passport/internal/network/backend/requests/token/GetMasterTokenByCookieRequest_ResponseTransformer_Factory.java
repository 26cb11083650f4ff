/*
 * Produces a new ResponseTransformer for GetMasterTokenByCookieRequest on every get. Because the
 * transformer needs no dependencies, one shared factory serves all callers through create.
 */
package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest.ResponseTransformer;

import dagger.internal.Factory;

public final class GetMasterTokenByCookieRequest_ResponseTransformer_Factory implements Factory<ResponseTransformer> {
  @Override
  public ResponseTransformer get() {
    return newInstance();
  }

  public static GetMasterTokenByCookieRequest_ResponseTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResponseTransformer newInstance() {
    return new ResponseTransformer();
  }

  /**
   * Lazy holder: INSTANCE is built on the first create call. JVM class initialization guarantees
   * that happens exactly once even with concurrent callers.
   */
  private abstract static class InstanceHolder {
    private static final GetMasterTokenByCookieRequest_ResponseTransformer_Factory INSTANCE = new GetMasterTokenByCookieRequest_ResponseTransformer_Factory();
  }
}
