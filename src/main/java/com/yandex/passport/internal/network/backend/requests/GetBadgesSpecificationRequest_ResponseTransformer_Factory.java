/*
 * Supplies GetBadgesSpecificationRequest.ResponseTransformer objects. These need no inputs, so
 * create() returns one shared, stateless factory while get() still builds a new transformer each
 * time.
 */
package com.yandex.passport.internal.network.backend.requests;

import dagger.internal.Factory;

public final class GetBadgesSpecificationRequest_ResponseTransformer_Factory implements Factory<GetBadgesSpecificationRequest.ResponseTransformer> {
  @Override
  public GetBadgesSpecificationRequest.ResponseTransformer get() {
    return newInstance();
  }

  /**
   * Always returns the same instance, held by InstanceHolder.
   */
  public static GetBadgesSpecificationRequest_ResponseTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetBadgesSpecificationRequest.ResponseTransformer newInstance() {
    return new GetBadgesSpecificationRequest.ResponseTransformer();
  }

  /**
   * Java initializes this holder lazily, when create() first reads INSTANCE. Being abstract, it is
   * never instantiated.
   */
  private abstract static class InstanceHolder {
    private static final GetBadgesSpecificationRequest_ResponseTransformer_Factory INSTANCE = new GetBadgesSpecificationRequest_ResponseTransformer_Factory();
  }
}
