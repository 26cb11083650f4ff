/*
 * Hands out GetBadgesSpecificationRequest.ResponseTransformer objects. Each get() constructs a new
 * one with no arguments, while create() returns a single factory shared across callers.
 */
package com.yandex.passport.data.network;

import dagger.internal.Factory;

public final class GetBadgesSpecificationRequest_ResponseTransformer_Factory implements Factory<GetBadgesSpecificationRequest.ResponseTransformer> {
  @Override
  public GetBadgesSpecificationRequest.ResponseTransformer get() {
    return newInstance();
  }

  public static GetBadgesSpecificationRequest_ResponseTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetBadgesSpecificationRequest.ResponseTransformer newInstance() {
    return new GetBadgesSpecificationRequest.ResponseTransformer();
  }

  /**
   * The nested holder class delays creating INSTANCE until create() first touches it. JVM class
   * initialization makes that creation happen once.
   */
  private static final class InstanceHolder {
    private static final GetBadgesSpecificationRequest_ResponseTransformer_Factory INSTANCE = new GetBadgesSpecificationRequest_ResponseTransformer_Factory();
  }
}
