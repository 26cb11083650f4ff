/*
 * Supplies GetChildCodeByUidParentRequest.ResultTransformer objects. These take no dependencies,
 * so create() returns one shared, stateless factory and get() makes a new transformer per call.
 */
package com.yandex.passport.internal.network.backend.requests;

import dagger.internal.Factory;

public final class GetChildCodeByUidParentRequest_ResultTransformer_Factory implements Factory<GetChildCodeByUidParentRequest.ResultTransformer> {
  @Override
  public GetChildCodeByUidParentRequest.ResultTransformer get() {
    return newInstance();
  }

  /**
   * Returns the single instance held by InstanceHolder on every call.
   */
  public static GetChildCodeByUidParentRequest_ResultTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetChildCodeByUidParentRequest.ResultTransformer newInstance() {
    return new GetChildCodeByUidParentRequest.ResultTransformer();
  }

  /**
   * Java initializes this holder, and so INSTANCE, the first time create() reads it. The class is
   * abstract and never instantiated.
   */
  private abstract static class InstanceHolder {
    private static final GetChildCodeByUidParentRequest_ResultTransformer_Factory INSTANCE = new GetChildCodeByUidParentRequest_ResultTransformer_Factory();
  }
}
