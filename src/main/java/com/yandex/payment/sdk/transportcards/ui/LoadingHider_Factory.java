/*
 * Dagger factory with no dependencies: each get builds a new LoadingHider, while create always
 * returns the one factory held in InstanceHolder.
 */
package com.yandex.payment.sdk.transportcards.ui;

import dagger.internal.Factory;

public final class LoadingHider_Factory implements Factory<LoadingHider> {
  @Override
  public LoadingHider get() {
    return newInstance();
  }

  public static LoadingHider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoadingHider newInstance() {
    return new LoadingHider();
  }

  private abstract static class InstanceHolder {
    static final LoadingHider_Factory INSTANCE = new LoadingHider_Factory();
  }
}
