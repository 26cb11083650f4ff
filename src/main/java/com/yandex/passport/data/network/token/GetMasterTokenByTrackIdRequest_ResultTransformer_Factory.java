/*
 * Supplies GetMasterTokenByTrackIdRequest.ResultTransformer objects, which need no dependencies,
 * so the factory is stateless and one shared instance is returned by create().
 */
package com.yandex.passport.data.network.token;

import dagger.internal.Factory;

public final class GetMasterTokenByTrackIdRequest_ResultTransformer_Factory implements Factory<GetMasterTokenByTrackIdRequest.ResultTransformer> {
  @Override
  public GetMasterTokenByTrackIdRequest.ResultTransformer get() {
    return newInstance();
  }

  public static GetMasterTokenByTrackIdRequest_ResultTransformer_Factory create() {
    // The shared factory is built lazily, when InstanceHolder is first loaded by this call.
    return InstanceHolder.INSTANCE;
  }

  public static GetMasterTokenByTrackIdRequest.ResultTransformer newInstance() {
    // Returns a new transformer on every call.
    return new GetMasterTokenByTrackIdRequest.ResultTransformer();
  }

  private static final class InstanceHolder {
    private static final GetMasterTokenByTrackIdRequest_ResultTransformer_Factory INSTANCE = new GetMasterTokenByTrackIdRequest_ResultTransformer_Factory();
  }
}
