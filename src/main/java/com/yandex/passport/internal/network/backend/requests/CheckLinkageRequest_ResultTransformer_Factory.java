/*
 * Supplies CheckLinkageRequest.ResultTransformer instances through one shared, dependency-free
 * factory whose single instance lives in a lazily initialized holder class.
 */
package com.yandex.passport.internal.network.backend.requests;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CheckLinkageRequest_ResultTransformer_Factory implements Factory<CheckLinkageRequest.ResultTransformer> {
  @Override
  public CheckLinkageRequest.ResultTransformer get() {
    // The shared factory keeps no state, yet every get() returns a new transformer, so sharing the
    // factory does not share transformers.
    return newInstance();
  }

  public static CheckLinkageRequest_ResultTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CheckLinkageRequest.ResultTransformer newInstance() {
    return new CheckLinkageRequest.ResultTransformer();
  }

  private abstract static class InstanceHolder {
    private static final CheckLinkageRequest_ResultTransformer_Factory INSTANCE = new CheckLinkageRequest_ResultTransformer_Factory();
  }
}
