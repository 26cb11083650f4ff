/*
 * Supplies the revocation request's ResponseTransformer, which needs no dependencies; one factory
 * object is shared, while each get() still builds a new transformer.
 */
package com.yandex.passport.internal.network.backend.requests;

import dagger.internal.Factory;

public final class RevokeMasterTokenRequest_ResponseTransformer_Factory implements Factory<RevokeMasterTokenRequest.ResponseTransformer> {
  @Override
  public RevokeMasterTokenRequest.ResponseTransformer get() {
    return newInstance();
  }

  public static RevokeMasterTokenRequest_ResponseTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RevokeMasterTokenRequest.ResponseTransformer newInstance() {
    return new RevokeMasterTokenRequest.ResponseTransformer();
  }

  /**
   * The JVM initialises this holder once, on first access from create(), so every create() returns
   * the same INSTANCE.
   */
  private abstract static class InstanceHolder {
    private static final RevokeMasterTokenRequest_ResponseTransformer_Factory INSTANCE = new RevokeMasterTokenRequest_ResponseTransformer_Factory();
  }
}
