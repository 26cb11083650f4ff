/*
 * Provides GetMasterTokenByMailishSocialTaskIdRequest.ResultTransformer objects. The transformer
 * takes no constructor arguments, so this factory keeps no state and a single instance of it is
 * reused.
 */
package com.yandex.passport.internal.network.backend.requests.token;

import dagger.internal.Factory;

public final class GetMasterTokenByMailishSocialTaskIdRequest_ResultTransformer_Factory implements Factory<GetMasterTokenByMailishSocialTaskIdRequest.ResultTransformer> {
  @Override
  public GetMasterTokenByMailishSocialTaskIdRequest.ResultTransformer get() {
    // Returns a separate transformer each time; the instance is not cached.
    return newInstance();
  }

  public static GetMasterTokenByMailishSocialTaskIdRequest_ResultTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetMasterTokenByMailishSocialTaskIdRequest.ResultTransformer newInstance() {
    return new GetMasterTokenByMailishSocialTaskIdRequest.ResultTransformer();
  }

  /**
   * INSTANCE is built when the JVM first initializes this holder, which happens on the first
   * create call, so the factory exists at most once.
   */
  private abstract static class InstanceHolder {
    private static final GetMasterTokenByMailishSocialTaskIdRequest_ResultTransformer_Factory INSTANCE = new GetMasterTokenByMailishSocialTaskIdRequest_ResultTransformer_Factory();
  }
}
