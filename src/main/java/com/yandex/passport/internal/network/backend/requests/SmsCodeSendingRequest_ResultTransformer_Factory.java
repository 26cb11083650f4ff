/*
 * Supplies the SMS-sending request's ResultTransformer, which takes no constructor arguments; the
 * factory itself is shared.
 */
package com.yandex.passport.internal.network.backend.requests;

import dagger.internal.Factory;

public final class SmsCodeSendingRequest_ResultTransformer_Factory implements Factory<SmsCodeSendingRequest.ResultTransformer> {
  @Override
  public SmsCodeSendingRequest.ResultTransformer get() {
    return newInstance();
  }

  public static SmsCodeSendingRequest_ResultTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SmsCodeSendingRequest.ResultTransformer newInstance() {
    return new SmsCodeSendingRequest.ResultTransformer();
  }

  /**
   * Lazy holder: initialised once when create() first touches INSTANCE, after which all callers
   * get that same object.
   */
  private abstract static class InstanceHolder {
    private static final SmsCodeSendingRequest_ResultTransformer_Factory INSTANCE = new SmsCodeSendingRequest_ResultTransformer_Factory();
  }
}
