/*
 * Supplies GetDeviceCodeRequest.ResultTransformer, which takes no dependencies, through one shared
 * factory.
 */
package com.yandex.passport.data.network;

import dagger.internal.Factory;

public final class GetDeviceCodeRequest_ResultTransformer_Factory implements Factory<GetDeviceCodeRequest.ResultTransformer> {
  @Override
  public GetDeviceCodeRequest.ResultTransformer get() {
    return newInstance();
  }

  public static GetDeviceCodeRequest_ResultTransformer_Factory create() {
    // The factory is a lazily created singleton, but get still returns a new transformer on every
    // call.
    return InstanceHolder.INSTANCE;
  }

  public static GetDeviceCodeRequest.ResultTransformer newInstance() {
    return new GetDeviceCodeRequest.ResultTransformer();
  }

  private static final class InstanceHolder {
    private static final GetDeviceCodeRequest_ResultTransformer_Factory INSTANCE = new GetDeviceCodeRequest_ResultTransformer_Factory();
  }
}
