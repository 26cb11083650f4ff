/*
 * Supplies GetMasterTokenByMailishSocialTaskIdRequest.ResponseTransformer objects, which take no
 * constructor arguments, so the factory holds no state and one shared factory instance serves
 * every caller.
 */
package com.yandex.passport.data.network.token;

import dagger.internal.Factory;

public final class GetMasterTokenByMailishSocialTaskIdRequest_ResponseTransformer_Factory implements Factory<GetMasterTokenByMailishSocialTaskIdRequest.ResponseTransformer> {
  @Override
  public GetMasterTokenByMailishSocialTaskIdRequest.ResponseTransformer get() {
    return newInstance();
  }

  /**
   * Returns the one shared factory held in InstanceHolder; the JVM loads that holder class, and so
   * builds INSTANCE, only on first use.
   */
  public static GetMasterTokenByMailishSocialTaskIdRequest_ResponseTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetMasterTokenByMailishSocialTaskIdRequest.ResponseTransformer newInstance() {
    // A new transformer is made each time, even though the factory itself is shared.
    return new GetMasterTokenByMailishSocialTaskIdRequest.ResponseTransformer();
  }

  private static final class InstanceHolder {
    private static final GetMasterTokenByMailishSocialTaskIdRequest_ResponseTransformer_Factory INSTANCE = new GetMasterTokenByMailishSocialTaskIdRequest_ResponseTransformer_Factory();
  }
}
