/*
 * Gives a new ResultTransformer for GetMasterTokenByCodeRequest on every get, using its
 * no-argument constructor. The factory itself is a single shared instance reached through create.
 */
package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest.ResultTransformer;

import dagger.internal.Factory;

public final class GetMasterTokenByCodeRequest_ResultTransformer_Factory implements Factory<ResultTransformer> {
  @Override
  public ResultTransformer get() {
    return newInstance();
  }

  public static GetMasterTokenByCodeRequest_ResultTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResultTransformer newInstance() {
    return new ResultTransformer();
  }

  /**
   * INSTANCE is created lazily the first time create reads it. Every later create call returns
   * that same object, while get still builds a new transformer each time.
   */
  private abstract static class InstanceHolder {
    private static final GetMasterTokenByCodeRequest_ResultTransformer_Factory INSTANCE = new GetMasterTokenByCodeRequest_ResultTransformer_Factory();
  }
}
