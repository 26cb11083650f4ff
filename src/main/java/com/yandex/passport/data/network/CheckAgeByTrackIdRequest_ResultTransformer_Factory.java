/*
 * Supplies CheckAgeByTrackIdRequest.ResultTransformer, which takes no dependencies, so one
 * stateless factory object serves every caller.
 */
package com.yandex.passport.data.network;

import dagger.internal.Factory;

public final class CheckAgeByTrackIdRequest_ResultTransformer_Factory implements Factory<CheckAgeByTrackIdRequest.ResultTransformer> {
  /**
   * A single static factory is enough because it holds no state. create always returns this same
   * object.
   */
  private static final CheckAgeByTrackIdRequest_ResultTransformer_Factory INSTANCE = new CheckAgeByTrackIdRequest_ResultTransformer_Factory();

  @Override
  public CheckAgeByTrackIdRequest.ResultTransformer get() {
    return newInstance();
  }

  public static CheckAgeByTrackIdRequest_ResultTransformer_Factory create() {
    return INSTANCE;
  }

  public static CheckAgeByTrackIdRequest.ResultTransformer newInstance() {
    // Still builds a new ResultTransformer on each call: the factory is shared, the transformers
    // are not.
    return new CheckAgeByTrackIdRequest.ResultTransformer();
  }
}
