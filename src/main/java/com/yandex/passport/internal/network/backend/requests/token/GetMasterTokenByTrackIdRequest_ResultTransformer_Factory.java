/*
 * Produces GetMasterTokenByTrackIdRequest.ResultTransformer instances. The transformer needs no
 * inputs, so one stateless factory is shared through a lazily initialized holder.
 */
package com.yandex.passport.internal.network.backend.requests.token;

import dagger.internal.Factory;

public final class GetMasterTokenByTrackIdRequest_ResultTransformer_Factory implements Factory<GetMasterTokenByTrackIdRequest.ResultTransformer> {
  @Override
  public GetMasterTokenByTrackIdRequest.ResultTransformer get() {
    // Each call constructs a fresh transformer; nothing is cached.
    return newInstance();
  }

  public static GetMasterTokenByTrackIdRequest_ResultTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetMasterTokenByTrackIdRequest.ResultTransformer newInstance() {
    return new GetMasterTokenByTrackIdRequest.ResultTransformer();
  }

  /**
   * Holder initialization runs once, on first access, which gives a lazy single factory without
   * synchronization.
   */
  private abstract static class InstanceHolder {
    private static final GetMasterTokenByTrackIdRequest_ResultTransformer_Factory INSTANCE = new GetMasterTokenByTrackIdRequest_ResultTransformer_Factory();
  }
}
