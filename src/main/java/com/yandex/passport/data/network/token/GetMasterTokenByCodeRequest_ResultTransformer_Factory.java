/*
 * Supplies GetMasterTokenByCodeRequest.ResultTransformer objects, which take no dependencies.
 * create returns one shared factory, and get returns a new transformer each time.
 */
package com.yandex.passport.data.network.token;

import dagger.internal.Factory;

public final class GetMasterTokenByCodeRequest_ResultTransformer_Factory implements Factory<GetMasterTokenByCodeRequest.ResultTransformer> {
  @Override
  public GetMasterTokenByCodeRequest.ResultTransformer get() {
    return newInstance();
  }

  public static GetMasterTokenByCodeRequest_ResultTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetMasterTokenByCodeRequest.ResultTransformer newInstance() {
    return new GetMasterTokenByCodeRequest.ResultTransformer();
  }

  /**
   * The nested holder is initialised on first access, so the single factory instance is created
   * lazily and safely across threads.
   */
  private abstract static class InstanceHolder {
    private static final GetMasterTokenByCodeRequest_ResultTransformer_Factory INSTANCE = new GetMasterTokenByCodeRequest_ResultTransformer_Factory();
  }
}
