/*
 * Produces BouncerReducer objects through a single lazily created factory; the reducer takes no
 * dependencies, so each get() or newInstance() call simply constructs a new one.
 */
package com.yandex.passport.internal.ui.bouncer.model;

import dagger.internal.Factory;

public final class BouncerReducer_Factory implements Factory<BouncerReducer> {
  @Override
  public BouncerReducer get() {
    return newInstance();
  }

  public static BouncerReducer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BouncerReducer newInstance() {
    return new BouncerReducer();
  }

  private static final class InstanceHolder {
    private static final BouncerReducer_Factory INSTANCE = new BouncerReducer_Factory();
  }
}
