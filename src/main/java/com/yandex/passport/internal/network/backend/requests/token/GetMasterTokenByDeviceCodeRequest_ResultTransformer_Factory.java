/*
 * Creates a new no-argument ResultTransformer for GetMasterTokenByDeviceCodeRequest on every get.
 * A single shared factory instance is returned by create.
 */
package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.ResultTransformer;

import dagger.internal.Factory;

public final class GetMasterTokenByDeviceCodeRequest_ResultTransformer_Factory implements Factory<ResultTransformer> {
  @Override
  public ResultTransformer get() {
    return newInstance();
  }

  public static GetMasterTokenByDeviceCodeRequest_ResultTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResultTransformer newInstance() {
    return new ResultTransformer();
  }

  /**
   * Lazy, thread-safe singleton holder. The factory is built when create first reads INSTANCE,
   * while transformers are still made fresh per get.
   */
  private abstract static class InstanceHolder {
    private static final GetMasterTokenByDeviceCodeRequest_ResultTransformer_Factory INSTANCE = new GetMasterTokenByDeviceCodeRequest_ResultTransformer_Factory();
  }
}
