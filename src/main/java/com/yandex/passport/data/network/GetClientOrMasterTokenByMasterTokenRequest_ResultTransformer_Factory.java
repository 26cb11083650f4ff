/*
 * Provides GetClientOrMasterTokenByMasterTokenRequest.ResultTransformer objects with no
 * dependencies. get() constructs a new transformer on every call, and create() returns the same
 * shared factory each time.
 */
package com.yandex.passport.data.network;

import dagger.internal.Factory;

public final class GetClientOrMasterTokenByMasterTokenRequest_ResultTransformer_Factory implements Factory<GetClientOrMasterTokenByMasterTokenRequest.ResultTransformer> {
  @Override
  public GetClientOrMasterTokenByMasterTokenRequest.ResultTransformer get() {
    return newInstance();
  }

  public static GetClientOrMasterTokenByMasterTokenRequest_ResultTransformer_Factory create() {
    // Accessing InstanceHolder here triggers its one-time initialization, so the shared factory
    // exists only after the first create().
    return InstanceHolder.INSTANCE;
  }

  public static GetClientOrMasterTokenByMasterTokenRequest.ResultTransformer newInstance() {
    return new GetClientOrMasterTokenByMasterTokenRequest.ResultTransformer();
  }

  private static final class InstanceHolder {
    private static final GetClientOrMasterTokenByMasterTokenRequest_ResultTransformer_Factory INSTANCE = new GetClientOrMasterTokenByMasterTokenRequest_ResultTransformer_Factory();
  }
}
