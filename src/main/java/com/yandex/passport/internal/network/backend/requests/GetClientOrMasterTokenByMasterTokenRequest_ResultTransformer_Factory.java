/*
 * Supplies GetClientOrMasterTokenByMasterTokenRequest.ResultTransformer objects, which take no
 * inputs. create() returns one shared, stateless factory, and each get() still constructs a new
 * transformer.
 */
package com.yandex.passport.internal.network.backend.requests;

import dagger.internal.Factory;

public final class GetClientOrMasterTokenByMasterTokenRequest_ResultTransformer_Factory implements Factory<GetClientOrMasterTokenByMasterTokenRequest.ResultTransformer> {
  @Override
  public GetClientOrMasterTokenByMasterTokenRequest.ResultTransformer get() {
    return newInstance();
  }

  /**
   * Hands back the single InstanceHolder instance on every call.
   */
  public static GetClientOrMasterTokenByMasterTokenRequest_ResultTransformer_Factory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static GetClientOrMasterTokenByMasterTokenRequest.ResultTransformer newInstance() {
    return new GetClientOrMasterTokenByMasterTokenRequest.ResultTransformer();
  }

  /**
   * Java initializes this holder lazily, when create() first reads INSTANCE. Being abstract, the
   * holder itself is never instantiated.
   */
  private abstract static class InstanceHolder {
    private static final GetClientOrMasterTokenByMasterTokenRequest_ResultTransformer_Factory INSTANCE = new GetClientOrMasterTokenByMasterTokenRequest_ResultTransformer_Factory();
  }
}
