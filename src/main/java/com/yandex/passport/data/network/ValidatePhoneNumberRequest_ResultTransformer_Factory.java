/*
 * Supplies ValidatePhoneNumberRequest.ResultTransformer, which has no dependencies, so get()
 * simply calls its no-argument constructor.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.ValidatePhoneNumberRequest.ResultTransformer;

import dagger.internal.Factory;

public final class ValidatePhoneNumberRequest_ResultTransformer_Factory implements Factory<ResultTransformer> {
  @Override
  public ResultTransformer get() {
    return newInstance();
  }

  public static ValidatePhoneNumberRequest_ResultTransformer_Factory create() {
    // With no providers to hold, every caller receives the same factory.
    return InstanceHolder.INSTANCE;
  }

  public static ResultTransformer newInstance() {
    return new ResultTransformer();
  }

  /**
   * The holder creates INSTANCE once, on first use by create(), relying on JVM class
   * initialization.
   */
  private abstract static class InstanceHolder {
    private static final ValidatePhoneNumberRequest_ResultTransformer_Factory INSTANCE = new ValidatePhoneNumberRequest_ResultTransformer_Factory();
  }
}
