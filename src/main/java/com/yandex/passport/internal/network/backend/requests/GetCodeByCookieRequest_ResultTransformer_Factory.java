/*
 * Supplies the no-argument ResultTransformer of GetCodeByCookieRequest. Both get and newInstance
 * call its constructor, so each get returns a new transformer while the factory itself is shared.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.backend.requests.GetCodeByCookieRequest.ResultTransformer;

import dagger.internal.Factory;

public final class GetCodeByCookieRequest_ResultTransformer_Factory implements Factory<ResultTransformer> {
  @Override
  public ResultTransformer get() {
    return newInstance();
  }

  public static GetCodeByCookieRequest_ResultTransformer_Factory create() {
    // Returns the single factory held by InstanceHolder instead of allocating one per call, which
    // works because the factory has no fields.
    return InstanceHolder.INSTANCE;
  }

  public static ResultTransformer newInstance() {
    return new ResultTransformer();
  }

  /**
   * The JVM initialises this holder on the first create call, so the shared factory is built
   * lazily and exactly once, even under concurrent calls.
   */
  private abstract static class InstanceHolder {
    private static final GetCodeByCookieRequest_ResultTransformer_Factory INSTANCE = new GetCodeByCookieRequest_ResultTransformer_Factory();
  }
}
