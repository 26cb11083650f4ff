/*
 * Supplies GetMasterTokenByMailishSocialTaskIdRequest.ResultTransformer objects, which need no
 * dependencies, so the factory is stateless and a single shared instance is handed out by
 * create().
 */
package com.yandex.passport.data.network.token;

import dagger.internal.Factory;

public final class GetMasterTokenByMailishSocialTaskIdRequest_ResultTransformer_Factory implements Factory<GetMasterTokenByMailishSocialTaskIdRequest.ResultTransformer> {
  @Override
  public GetMasterTokenByMailishSocialTaskIdRequest.ResultTransformer get() {
    return newInstance();
  }

  /**
   * InstanceHolder defers building the shared factory until this method first touches it, and
   * class loading makes that step thread-safe.
   */
  public static GetMasterTokenByMailishSocialTaskIdRequest_ResultTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetMasterTokenByMailishSocialTaskIdRequest.ResultTransformer newInstance() {
    // Each call builds a separate ResultTransformer; no transformer is reused.
    return new GetMasterTokenByMailishSocialTaskIdRequest.ResultTransformer();
  }

  private static final class InstanceHolder {
    private static final GetMasterTokenByMailishSocialTaskIdRequest_ResultTransformer_Factory INSTANCE = new GetMasterTokenByMailishSocialTaskIdRequest_ResultTransformer_Factory();
  }
}
