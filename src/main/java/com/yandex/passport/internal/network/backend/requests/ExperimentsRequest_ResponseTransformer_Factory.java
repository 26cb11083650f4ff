/*
 * Supplies ExperimentsRequest.ResponseTransformer objects, which take no dependencies, so one
 * stateless factory instance is shared by every caller of create().
 */
package com.yandex.passport.internal.network.backend.requests;

import dagger.internal.Factory;

public final class ExperimentsRequest_ResponseTransformer_Factory implements Factory<ExperimentsRequest.ResponseTransformer> {
  /**
   * Still builds a new transformer on each call; only the factory itself is shared.
   */
  @Override
  public ExperimentsRequest.ResponseTransformer get() {
    return newInstance();
  }

  public static ExperimentsRequest_ResponseTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExperimentsRequest.ResponseTransformer newInstance() {
    return new ExperimentsRequest.ResponseTransformer();
  }

  /**
   * Java initializes this holder, and with it INSTANCE, the first time create() touches it. The
   * class is abstract, so it is never instantiated.
   */
  private abstract static class InstanceHolder {
    private static final ExperimentsRequest_ResponseTransformer_Factory INSTANCE = new ExperimentsRequest_ResponseTransformer_Factory();
  }
}
