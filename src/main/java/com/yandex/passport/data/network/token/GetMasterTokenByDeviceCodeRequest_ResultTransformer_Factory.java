/*
 * Supplies GetMasterTokenByDeviceCodeRequest.ResultTransformer objects, which take no
 * dependencies. A single factory is shared through create, and get returns a new transformer every
 * time.
 */
package com.yandex.passport.data.network.token;

import dagger.internal.Factory;

public final class GetMasterTokenByDeviceCodeRequest_ResultTransformer_Factory implements Factory<GetMasterTokenByDeviceCodeRequest.ResultTransformer> {
  @Override
  public GetMasterTokenByDeviceCodeRequest.ResultTransformer get() {
    return newInstance();
  }

  public static GetMasterTokenByDeviceCodeRequest_ResultTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetMasterTokenByDeviceCodeRequest.ResultTransformer newInstance() {
    return new GetMasterTokenByDeviceCodeRequest.ResultTransformer();
  }

  /**
   * Lazy holder: class initialisation on the first create call builds INSTANCE exactly once, with
   * thread safety provided by the JVM.
   */
  private abstract static class InstanceHolder {
    private static final GetMasterTokenByDeviceCodeRequest_ResultTransformer_Factory INSTANCE = new GetMasterTokenByDeviceCodeRequest_ResultTransformer_Factory();
  }
}
