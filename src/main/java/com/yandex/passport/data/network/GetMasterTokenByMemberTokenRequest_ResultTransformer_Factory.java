/*
 * Supplies GetMasterTokenByMemberTokenRequest.ResultTransformer, which needs no dependencies,
 * through one factory shared across the graph.
 */
package com.yandex.passport.data.network;

import dagger.internal.Factory;

public final class GetMasterTokenByMemberTokenRequest_ResultTransformer_Factory implements Factory<GetMasterTokenByMemberTokenRequest.ResultTransformer> {
  @Override
  public GetMasterTokenByMemberTokenRequest.ResultTransformer get() {
    return newInstance();
  }

  public static GetMasterTokenByMemberTokenRequest_ResultTransformer_Factory create() {
    // The holder idiom creates the shared factory lazily and once, yet get still makes a fresh
    // transformer per call.
    return InstanceHolder.INSTANCE;
  }

  public static GetMasterTokenByMemberTokenRequest.ResultTransformer newInstance() {
    return new GetMasterTokenByMemberTokenRequest.ResultTransformer();
  }

  private static final class InstanceHolder {
    private static final GetMasterTokenByMemberTokenRequest_ResultTransformer_Factory INSTANCE = new GetMasterTokenByMemberTokenRequest_ResultTransformer_Factory();
  }
}
