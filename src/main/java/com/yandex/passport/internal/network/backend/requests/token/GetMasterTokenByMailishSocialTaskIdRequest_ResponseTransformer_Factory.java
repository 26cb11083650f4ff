/*
 * Hands out GetMasterTokenByMailishSocialTaskIdRequest.ResponseTransformer objects, which need no
 * dependencies. Because of that, one shared factory instance serves every caller.
 */
package com.yandex.passport.internal.network.backend.requests.token;

import dagger.internal.Factory;

public final class GetMasterTokenByMailishSocialTaskIdRequest_ResponseTransformer_Factory implements Factory<GetMasterTokenByMailishSocialTaskIdRequest.ResponseTransformer> {
  @Override
  public GetMasterTokenByMailishSocialTaskIdRequest.ResponseTransformer get() {
    // Only the factory is shared; every call still returns a new transformer.
    return newInstance();
  }

  public static GetMasterTokenByMailishSocialTaskIdRequest_ResponseTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetMasterTokenByMailishSocialTaskIdRequest.ResponseTransformer newInstance() {
    return new GetMasterTokenByMailishSocialTaskIdRequest.ResponseTransformer();
  }

  /**
   * The JVM initializes this holder class on first access to INSTANCE, so the shared factory is
   * created lazily and at most once, without explicit locking.
   */
  private abstract static class InstanceHolder {
    private static final GetMasterTokenByMailishSocialTaskIdRequest_ResponseTransformer_Factory INSTANCE = new GetMasterTokenByMailishSocialTaskIdRequest_ResponseTransformer_Factory();
  }
}
