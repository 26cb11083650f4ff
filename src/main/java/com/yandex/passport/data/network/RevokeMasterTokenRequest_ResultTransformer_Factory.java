/*
 * Supplies RevokeMasterTokenRequest.ResultTransformer instances with no dependencies, through a
 * single shared factory.
 */
package com.yandex.passport.data.network;

import dagger.internal.Factory;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class RevokeMasterTokenRequest_ResultTransformer_Factory implements Factory<RevokeMasterTokenRequest.ResultTransformer> {
  @Override
  public RevokeMasterTokenRequest.ResultTransformer get() {
    // Builds a new ResultTransformer on each call, even though the factory object is shared.
    return newInstance();
  }

  public static RevokeMasterTokenRequest_ResultTransformer_Factory create() {
    // The factory holds no state, so one instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static RevokeMasterTokenRequest.ResultTransformer newInstance() {
    return new RevokeMasterTokenRequest.ResultTransformer();
  }

  // INSTANCE is created on first access to this holder, which gives a lazy, once-only singleton
  // through JVM class initialization.
  private abstract static class InstanceHolder {
    private static final RevokeMasterTokenRequest_ResultTransformer_Factory INSTANCE = new RevokeMasterTokenRequest_ResultTransformer_Factory();
  }
}
