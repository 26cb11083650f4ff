/*
 * Supplies SmsCodeVerificationRequest.ResultTransformer instances, which have no dependencies,
 * through a single shared factory object.
 */
package com.yandex.passport.data.network;

import dagger.internal.Factory;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class SmsCodeVerificationRequest_ResultTransformer_Factory implements Factory<SmsCodeVerificationRequest.ResultTransformer> {
  @Override
  public SmsCodeVerificationRequest.ResultTransformer get() {
    // Creates a new ResultTransformer on each call, although the factory itself is a singleton.
    return newInstance();
  }

  public static SmsCodeVerificationRequest_ResultTransformer_Factory create() {
    // Hands out the same stateless factory instance every time.
    return InstanceHolder.INSTANCE;
  }

  public static SmsCodeVerificationRequest.ResultTransformer newInstance() {
    return new SmsCodeVerificationRequest.ResultTransformer();
  }

  // The JVM initializes this holder on first use of INSTANCE, so the singleton factory is built
  // lazily and only once.
  private abstract static class InstanceHolder {
    private static final SmsCodeVerificationRequest_ResultTransformer_Factory INSTANCE = new SmsCodeVerificationRequest_ResultTransformer_Factory();
  }
}
