/*
 * Supplies the verification request's ResultTransformer, which has no dependencies; the factory is
 * shared through a holder while each get() creates a new transformer.
 */
package com.yandex.passport.internal.network.backend.requests;

import dagger.internal.Factory;

public final class SmsCodeVerificationRequest_ResultTransformer_Factory implements Factory<SmsCodeVerificationRequest.ResultTransformer> {
  @Override
  public SmsCodeVerificationRequest.ResultTransformer get() {
    return newInstance();
  }

  public static SmsCodeVerificationRequest_ResultTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SmsCodeVerificationRequest.ResultTransformer newInstance() {
    return new SmsCodeVerificationRequest.ResultTransformer();
  }

  /**
   * Its class initialiser runs once, on the first create(), giving every caller the same INSTANCE.
   */
  private abstract static class InstanceHolder {
    private static final SmsCodeVerificationRequest_ResultTransformer_Factory INSTANCE = new SmsCodeVerificationRequest_ResultTransformer_Factory();
  }
}
