/*
 * Creates StubPassportBiometricApi objects, which need no dependencies. create() returns one
 * shared factory held by a holder class, while get() and newInstance() build a new API object on
 * each call.
 */
package com.yandex.passport.internal.ui.sloth.ebs;

import dagger.internal.Factory;

public final class StubPassportBiometricApi_Factory implements Factory<StubPassportBiometricApi> {
  @Override
  public StubPassportBiometricApi get() {
    return newInstance();
  }

  public static StubPassportBiometricApi_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StubPassportBiometricApi newInstance() {
    return new StubPassportBiometricApi();
  }

  /**
   * The JVM initializes this holder once, on first access to INSTANCE, so the shared factory is
   * created lazily and only once even under concurrent calls to create().
   */
  private abstract static class InstanceHolder {
    private static final StubPassportBiometricApi_Factory INSTANCE = new StubPassportBiometricApi_Factory();
  }
}
