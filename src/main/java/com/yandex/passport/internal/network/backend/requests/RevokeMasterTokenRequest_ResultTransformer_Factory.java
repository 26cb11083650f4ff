/*
 * Supplies the revocation request's ResultTransformer without dependencies, sharing one factory
 * object but building a fresh transformer on every get().
 */
package com.yandex.passport.internal.network.backend.requests;

import dagger.internal.Factory;

public final class RevokeMasterTokenRequest_ResultTransformer_Factory implements Factory<RevokeMasterTokenRequest.ResultTransformer> {
  @Override
  public RevokeMasterTokenRequest.ResultTransformer get() {
    return newInstance();
  }

  public static RevokeMasterTokenRequest_ResultTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RevokeMasterTokenRequest.ResultTransformer newInstance() {
    return new RevokeMasterTokenRequest.ResultTransformer();
  }

  /**
   * Loaded lazily on the first create() call; class initialisation runs once, so INSTANCE stays
   * the single factory.
   */
  private abstract static class InstanceHolder {
    private static final RevokeMasterTokenRequest_ResultTransformer_Factory INSTANCE = new RevokeMasterTokenRequest_ResultTransformer_Factory();
  }
}
