/*
 * Supplies the no-argument ResponseTransformer of GetDeviceCodeRequest. get calls newInstance,
 * which calls the constructor, so each get yields a new transformer from one shared factory.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.backend.requests.GetDeviceCodeRequest.ResponseTransformer;

import dagger.internal.Factory;

public final class GetDeviceCodeRequest_ResponseTransformer_Factory implements Factory<ResponseTransformer> {
  @Override
  public ResponseTransformer get() {
    return newInstance();
  }

  public static GetDeviceCodeRequest_ResponseTransformer_Factory create() {
    // The factory has no fields, so a single shared instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static ResponseTransformer newInstance() {
    return new ResponseTransformer();
  }

  /**
   * The holder is initialised on first access to INSTANCE, so the shared factory is created lazily
   * and only once.
   */
  private abstract static class InstanceHolder {
    private static final GetDeviceCodeRequest_ResponseTransformer_Factory INSTANCE = new GetDeviceCodeRequest_ResponseTransformer_Factory();
  }
}
