/*
 * Supplies SmsCodeSendingRequest.ResultTransformer instances, which take no dependencies, through
 * one shared factory.
 */
package com.yandex.passport.data.network;

import dagger.internal.Factory;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class SmsCodeSendingRequest_ResultTransformer_Factory implements Factory<SmsCodeSendingRequest.ResultTransformer> {
  @Override
  public SmsCodeSendingRequest.ResultTransformer get() {
    // A new ResultTransformer is constructed on every call; only the factory is shared.
    return newInstance();
  }

  public static SmsCodeSendingRequest_ResultTransformer_Factory create() {
    // The factory is stateless, so the same instance is handed out each time.
    return InstanceHolder.INSTANCE;
  }

  public static SmsCodeSendingRequest.ResultTransformer newInstance() {
    return new SmsCodeSendingRequest.ResultTransformer();
  }

  // Lazy holder: INSTANCE is created once, on first access, under JVM class-initialization rules.
  private abstract static class InstanceHolder {
    private static final SmsCodeSendingRequest_ResultTransformer_Factory INSTANCE = new SmsCodeSendingRequest_ResultTransformer_Factory();
  }
}
