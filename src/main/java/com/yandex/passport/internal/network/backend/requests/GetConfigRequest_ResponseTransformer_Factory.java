/*
 * Supplies the no-argument ResponseTransformer of GetConfigRequest. get delegates to newInstance,
 * which calls the constructor, so each get yields a new transformer.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.backend.requests.GetConfigRequest.ResponseTransformer;

import dagger.internal.Factory;

public final class GetConfigRequest_ResponseTransformer_Factory implements Factory<ResponseTransformer> {
  @Override
  public ResponseTransformer get() {
    return newInstance();
  }

  public static GetConfigRequest_ResponseTransformer_Factory create() {
    // Shares one stateless factory instead of allocating a new one per create call.
    return InstanceHolder.INSTANCE;
  }

  public static ResponseTransformer newInstance() {
    return new ResponseTransformer();
  }

  /**
   * Class initialisation makes the shared factory lazy and builds it only once, even when the
   * first calls arrive concurrently.
   */
  private abstract static class InstanceHolder {
    private static final GetConfigRequest_ResponseTransformer_Factory INSTANCE = new GetConfigRequest_ResponseTransformer_Factory();
  }
}
