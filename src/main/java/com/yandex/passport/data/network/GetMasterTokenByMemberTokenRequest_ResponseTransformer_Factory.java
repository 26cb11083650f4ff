/*
 * Supplies GetMasterTokenByMemberTokenRequest.ResponseTransformer, which needs no dependencies,
 * through a single factory shared across the graph.
 */
package com.yandex.passport.data.network;

import dagger.internal.Factory;

public final class GetMasterTokenByMemberTokenRequest_ResponseTransformer_Factory implements Factory<GetMasterTokenByMemberTokenRequest.ResponseTransformer> {
  @Override
  public GetMasterTokenByMemberTokenRequest.ResponseTransformer get() {
    return newInstance();
  }

  public static GetMasterTokenByMemberTokenRequest_ResponseTransformer_Factory create() {
    // The JVM initializes the holder class on first access only, so the shared factory is built
    // lazily and exactly once.
    return InstanceHolder.INSTANCE;
  }

  public static GetMasterTokenByMemberTokenRequest.ResponseTransformer newInstance() {
    return new GetMasterTokenByMemberTokenRequest.ResponseTransformer();
  }

  private static final class InstanceHolder {
    private static final GetMasterTokenByMemberTokenRequest_ResponseTransformer_Factory INSTANCE = new GetMasterTokenByMemberTokenRequest_ResponseTransformer_Factory();
  }
}
