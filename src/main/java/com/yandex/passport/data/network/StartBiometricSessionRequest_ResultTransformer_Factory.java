/*
 * Supplies StartBiometricSessionRequest.ResultTransformer instances, which take no dependencies,
 * through one shared factory object.
 */
package com.yandex.passport.data.network;

import dagger.internal.Factory;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class StartBiometricSessionRequest_ResultTransformer_Factory implements Factory<StartBiometricSessionRequest.ResultTransformer> {
  @Override
  public StartBiometricSessionRequest.ResultTransformer get() {
    // Each call constructs a new ResultTransformer; only the factory instance is reused.
    return newInstance();
  }

  public static StartBiometricSessionRequest_ResultTransformer_Factory create() {
    // Returns the single stateless factory rather than allocating a new one per caller.
    return InstanceHolder.INSTANCE;
  }

  public static StartBiometricSessionRequest.ResultTransformer newInstance() {
    return new StartBiometricSessionRequest.ResultTransformer();
  }

  // Holder idiom: INSTANCE is initialized once, on the first access, under JVM
  // class-initialization locking.
  private abstract static class InstanceHolder {
    private static final StartBiometricSessionRequest_ResultTransformer_Factory INSTANCE = new StartBiometricSessionRequest_ResultTransformer_Factory();
  }
}
