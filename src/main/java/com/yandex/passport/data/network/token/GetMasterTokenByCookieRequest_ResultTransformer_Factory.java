/*
 * Supplies GetMasterTokenByCookieRequest.ResultTransformer objects with no dependencies. create
 * hands out one shared factory, and get constructs a new transformer per call.
 */
package com.yandex.passport.data.network.token;

import dagger.internal.Factory;

public final class GetMasterTokenByCookieRequest_ResultTransformer_Factory implements Factory<GetMasterTokenByCookieRequest.ResultTransformer> {
  @Override
  public GetMasterTokenByCookieRequest.ResultTransformer get() {
    return newInstance();
  }

  public static GetMasterTokenByCookieRequest_ResultTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetMasterTokenByCookieRequest.ResultTransformer newInstance() {
    return new GetMasterTokenByCookieRequest.ResultTransformer();
  }

  /**
   * Lazy holder: INSTANCE is created once, when create first touches this class, under the JVM's
   * class-initialisation lock.
   */
  private abstract static class InstanceHolder {
    private static final GetMasterTokenByCookieRequest_ResultTransformer_Factory INSTANCE = new GetMasterTokenByCookieRequest_ResultTransformer_Factory();
  }
}
