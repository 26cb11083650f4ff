/*
 * Supplies GetMasterTokenForwardByTrackRequest.ResultTransformer objects, which have no
 * dependencies, so the factory keeps no state and create() always returns the same shared
 * instance.
 */
package com.yandex.passport.data.network.token;

import dagger.internal.Factory;

public final class GetMasterTokenForwardByTrackRequest_ResultTransformer_Factory implements Factory<GetMasterTokenForwardByTrackRequest.ResultTransformer> {
  @Override
  public GetMasterTokenForwardByTrackRequest.ResultTransformer get() {
    return newInstance();
  }

  public static GetMasterTokenForwardByTrackRequest_ResultTransformer_Factory create() {
    // The JVM builds INSTANCE only when InstanceHolder is first loaded by this call.
    return InstanceHolder.INSTANCE;
  }

  public static GetMasterTokenForwardByTrackRequest.ResultTransformer newInstance() {
    // Each call returns a new ResultTransformer.
    return new GetMasterTokenForwardByTrackRequest.ResultTransformer();
  }

  private static final class InstanceHolder {
    private static final GetMasterTokenForwardByTrackRequest_ResultTransformer_Factory INSTANCE = new GetMasterTokenForwardByTrackRequest_ResultTransformer_Factory();
  }
}
