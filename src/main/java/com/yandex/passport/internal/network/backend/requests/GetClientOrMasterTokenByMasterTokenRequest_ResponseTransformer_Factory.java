/*
 * Supplies GetClientOrMasterTokenByMasterTokenRequest.ResponseTransformer objects, which need no
 * dependencies. create() therefore returns one shared factory that holds no state, while get()
 * builds a new transformer every time.
 */
package com.yandex.passport.internal.network.backend.requests;

import dagger.internal.Factory;

public final class GetClientOrMasterTokenByMasterTokenRequest_ResponseTransformer_Factory implements Factory<GetClientOrMasterTokenByMasterTokenRequest.ResponseTransformer> {
  @Override
  public GetClientOrMasterTokenByMasterTokenRequest.ResponseTransformer get() {
    return newInstance();
  }

  /**
   * Returns the same instance on every call; it comes from InstanceHolder.
   */
  public static GetClientOrMasterTokenByMasterTokenRequest_ResponseTransformer_Factory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static GetClientOrMasterTokenByMasterTokenRequest.ResponseTransformer newInstance() {
    return new GetClientOrMasterTokenByMasterTokenRequest.ResponseTransformer();
  }

  /**
   * Java initializes this holder, and INSTANCE with it, on the first create() call. The class is
   * abstract, so no instance of it is ever made.
   */
  private abstract static class InstanceHolder {
    private static final GetClientOrMasterTokenByMasterTokenRequest_ResponseTransformer_Factory INSTANCE = new GetClientOrMasterTokenByMasterTokenRequest_ResponseTransformer_Factory();
  }
}
