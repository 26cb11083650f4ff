/*
 * Supplies ExperimentsRequest.ResponseTransformer, which needs no dependencies, so get() builds a
 * new one on each call while create() hands back one shared factory.
 */
package com.yandex.passport.data.network;

import dagger.internal.Factory;

public final class ExperimentsRequest_ResponseTransformer_Factory implements Factory<ExperimentsRequest.ResponseTransformer> {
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
   * Holder idiom: the JVM initializes INSTANCE lazily and once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final ExperimentsRequest_ResponseTransformer_Factory INSTANCE = new ExperimentsRequest_ResponseTransformer_Factory();
  }
}
