/*
 * TldResolver needs no dependencies, so one stateless factory instance is shared by every caller
 * of create.
 */
package com.yandex.passport.internal.common;

import dagger.internal.Factory;

public final class TldResolver_Factory implements Factory<TldResolver> {
  @Override
  public TldResolver get() {
    return newInstance();
  }

  public static TldResolver_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TldResolver newInstance() {
    return new TldResolver();
  }

  /**
   * The JVM initialises this holder class on the first access to INSTANCE, which creates the
   * factory lazily and only once, without locking.
   */
  private static final class InstanceHolder {
    private static final TldResolver_Factory INSTANCE = new TldResolver_Factory();
  }
}
