/*
 * Hands out a fresh no-argument ResultTransformer for ValidatePhoneNumberRequest on every get. The
 * factory object itself is one shared instance returned by create.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.backend.requests.ValidatePhoneNumberRequest.ResultTransformer;

import dagger.internal.Factory;

public final class ValidatePhoneNumberRequest_ResultTransformer_Factory implements Factory<ResultTransformer> {
  @Override
  public ResultTransformer get() {
    return newInstance();
  }

  public static ValidatePhoneNumberRequest_ResultTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResultTransformer newInstance() {
    return new ResultTransformer();
  }

  /**
   * The holder's static field is set only when create first touches it. JVM class initialization
   * makes that single creation thread-safe without locking.
   */
  private abstract static class InstanceHolder {
    private static final ValidatePhoneNumberRequest_ResultTransformer_Factory INSTANCE = new ValidatePhoneNumberRequest_ResultTransformer_Factory();
  }
}
