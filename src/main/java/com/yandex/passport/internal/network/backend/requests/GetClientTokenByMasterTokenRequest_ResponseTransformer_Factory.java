/*
 * Supplies GetClientTokenByMasterTokenRequest.ResponseTransformer objects, which need no
 * dependencies.
 */
package com.yandex.passport.internal.network.backend.requests;

import dagger.internal.Factory;

public final class GetClientTokenByMasterTokenRequest_ResponseTransformer_Factory implements Factory<GetClientTokenByMasterTokenRequest.ResponseTransformer> {
  @Override
  public GetClientTokenByMasterTokenRequest.ResponseTransformer get() {
    return newInstance();
  }

  public static GetClientTokenByMasterTokenRequest_ResponseTransformer_Factory create() {
    // Returns one shared factory object instead of allocating a new one per create() call.
    return InstanceHolder.INSTANCE;
  }

  public static GetClientTokenByMasterTokenRequest.ResponseTransformer newInstance() {
    // Builds a new transformer on each call, even though the factory object itself is shared.
    return new GetClientTokenByMasterTokenRequest.ResponseTransformer();
  }

  /**
   * The JVM initialises this holder class on first use in create(), so the shared INSTANCE is
   * created once and only when first needed.
   */
  private static final class InstanceHolder {
    private static final GetClientTokenByMasterTokenRequest_ResponseTransformer_Factory INSTANCE = new GetClientTokenByMasterTokenRequest_ResponseTransformer_Factory();
  }
}
