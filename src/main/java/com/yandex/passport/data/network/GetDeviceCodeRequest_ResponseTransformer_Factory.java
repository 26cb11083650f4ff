/*
 * Supplies GetDeviceCodeRequest.ResponseTransformer, which takes no dependencies, through a single
 * shared factory.
 */
package com.yandex.passport.data.network;

import dagger.internal.Factory;

public final class GetDeviceCodeRequest_ResponseTransformer_Factory implements Factory<GetDeviceCodeRequest.ResponseTransformer> {
  @Override
  public GetDeviceCodeRequest.ResponseTransformer get() {
    return newInstance();
  }

  public static GetDeviceCodeRequest_ResponseTransformer_Factory create() {
    // The holder class is initialized by the JVM on first access, so the shared factory is created
    // lazily, once, without locking here.
    return InstanceHolder.INSTANCE;
  }

  public static GetDeviceCodeRequest.ResponseTransformer newInstance() {
    return new GetDeviceCodeRequest.ResponseTransformer();
  }

  private static final class InstanceHolder {
    private static final GetDeviceCodeRequest_ResponseTransformer_Factory INSTANCE = new GetDeviceCodeRequest_ResponseTransformer_Factory();
  }
}
